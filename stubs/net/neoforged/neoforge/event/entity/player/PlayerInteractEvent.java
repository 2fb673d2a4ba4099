// Stand-in for NeoForge's player interaction events: only the right click with an item.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends Event {
	public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
		private final Player player;
		private final InteractionHand hand;
		private final ItemStack stack;

		public RightClickItem(Player player, InteractionHand hand, ItemStack stack) {
			this.player = player;
			this.hand = hand;
			this.stack = stack;
		}

		public Player getEntity() {
			return player;
		}

		public InteractionHand getHand() {
			return hand;
		}

		/**
		 * This stub returns the stack given to its constructor. NeoForge's RightClickItem has no
		 * such argument and reads the stack from the player's hand, so here the stack and the hand
		 * can disagree.
		 */
		public ItemStack getItemStack() {
			return stack;
		}
	}
}
