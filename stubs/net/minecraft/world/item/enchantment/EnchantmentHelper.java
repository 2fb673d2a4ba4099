// Stand-in for Minecraft's enchantment helper: visits each enchantment on a stack with its level.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
	public interface EnchantmentVisitor {
		void accept(Holder enchantment, int level);
	}

	public static void runIterationOnItem(ItemStack stack, EnchantmentVisitor visitor) {
		stack.enchantments().forEach((id, level) -> visitor.accept(new Holder(new ResourceKey(id)), level));
	}
}
