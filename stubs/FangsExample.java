// Stand-in for NeoForge and the game: starts the mod as the loader would, then, on a server thread, one
// main-hand right click with an item enchanted fangs:fangs at the level given (default 3) and the ticks after it.
import java.util.List;
import java.util.Map;

import net.mcreator.fangs.FangsMod;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.util.thread.SidedThreadGroups;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class FangsExample {
	public static void main(String[] args) throws InterruptedException {
		int level = args.length > 0 ? Integer.parseInt(args[0]) : 3;
		IEventBus modBus = BusBuilder.builder().build();
		new FangsMod(modBus);
		modBus.post(new RegisterPayloadHandlersEvent());
		Thread server = new Thread(SidedThreadGroups.SERVER, () -> {
			// The ground rises one block every two blocks toward +Z, where the player looks
			Level world = new Level((x, z) -> 64 + Math.floorDiv(z, 2));
			Player player = new Player(world, new Vec3(0.5, 64, 0.5), 0);
			ItemStack sword = new ItemStack("diamond_sword", Map.of(ResourceLocation.tryParse("fangs:fangs"), level));
			NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND, sword));
			world.entities.forEach(fangs -> System.out.println("Fangs at " + fangs.position));
			MinecraftServer minecraftServer = new MinecraftServer(new PlayerList(List.of(player)));
			// 20 ticks a second for the 5-second cooldown
			for (int tick = 0; tick < 100; tick++)
				NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(minecraftServer));
		});
		server.start();
		server.join();
	}
}
