/*
 * Exercises FangsMod by posting stub NeoForge events and checking what lands in a stub Level and
 * on the player's action bar. The mod is constructed once on a private mod bus, and the tests then
 * post right clicks and server ticks on the shared game bus. Each test builds a fresh level and
 * player, so only the mod's own static state is shared across tests.
 */
package net.mcreator.fangs;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EvokerFangs;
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
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FangsModTest {
	static final IEventBus modBus = BusBuilder.builder().build();
	/**
	 * Enchantment level 2 means two fangs per accepted click, which the counts below rely on.
	 */
	static final ItemStack FANGS_2 = stack("fangs:fangs", 2);

	@BeforeAll
	static void load() {
		// This runs once for the whole class, so every test posts to the same mod that registered
		// its listeners here.
		new FangsMod(modBus);
	}

	static ItemStack stack(String enchantment, int level) {
		// The item name does not matter; the mod reads only the enchantment id-to-level map,
		// through the stub EnchantmentHelper.
		return new ItemStack("iron_sword", Map.of(ResourceLocation.tryParse(enchantment), level));
	}

	// Yaw 90 looks toward -X; the surface differs in x and z so a wrong column shows
	static Player player(Level level) {
		return new Player(level, new Vec3(0.5, 64, 0.5), 90);
	}

	static Level ground() {
		// The surface height is 70 + x - 10z, so a column that is off by one in x or z gives a
		// different y.
		return new Level((x, z) -> 70 + x - 10 * z);
	}

	static PlayerInteractEvent.RightClickItem click(Player player, InteractionHand hand, ItemStack stack) {
		// The posted event is returned, so callers can check whether the mod cancelled it.
		return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand, stack));
	}

	static void ticks(int count, Player... players) {
		// Each loop is one server tick whose player list holds only the given players; with none,
		// queued work still counts down.
		for (int i = 0; i < count; i++)
			NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(new MinecraftServer(new PlayerList(List.of(players)))));
	}

	@Test
	void rightClickSummonsFangsAlongTheLookThenCoolsDown() {
		Level level = ground();
		Player player = player(level);
		PlayerInteractEvent.RightClickItem event = click(player, InteractionHand.MAIN_HAND, stack("fangs:fangs", 3));
		assertTrue(event.isCanceled());
		assertEquals(3, level.entities.size());
		for (int i = 0; i < 3; i++) {
			EvokerFangs fangs = level.entities.get(i);
			// The fangs are spaced two blocks apart along the look, starting two blocks out: x is
			// -1.5, -3.5 and -5.5.
			double x = 0.5 - 2 * (i + 1);
			assertEquals(x, fangs.position.x, 1e-9);
			// With i = 0, x is -1.5, floor(x) is -2 and the surface is 68, so y is 68.1.
			assertEquals(70 + Math.floor(x) + 0.1, fangs.position.y, 1e-9);
			assertEquals(0.5, fangs.position.z, 1e-9);
			assertSame(player, fangs.owner);
		}
		// A successful cast shows a full grey ten-cell bar with the whole 5-second cooldown.
		assertEquals(List.of("§c[" + "§7█".repeat(10) + "§c] 5s"), player.actionBar);

		// A click during the cooldown is still cancelled but spawns no more fangs.
		assertTrue(click(player, InteractionHand.MAIN_HAND, FANGS_2).isCanceled());
		assertEquals(3, level.entities.size());
	}

	@Test
	void otherItemsAndTheOffHandAreLeftAlone() {
		Level level = ground();
		Player player = player(level);
		assertFalse(click(player, InteractionHand.MAIN_HAND, stack("minecraft:sharpness", 2)).isCanceled());
		assertFalse(click(player, InteractionHand.OFF_HAND, FANGS_2).isCanceled());
		assertTrue(level.entities.isEmpty());
	}

	@Test
	void refusedFangsStartNoCooldown() {
		int[] tries = {0};
		// A flat level that refuses every entity and counts each attempt.
		Player player = player(new Level((x, z) -> 64) {
			public boolean addFreshEntity(EvokerFangs entity) {
				tries[0]++;
				return false;
			}
		});
		assertTrue(click(player, InteractionHand.MAIN_HAND, FANGS_2).isCanceled());
		click(player, InteractionHand.MAIN_HAND, FANGS_2);
		// Each click tries two fangs; both are refused, so no cooldown starts and the second click
		// tries two more, 2 + 2 = 4.
		assertEquals(4, tries[0]);
		assertTrue(player.actionBar.isEmpty());
	}

	@Test
	void serverTicksCountTheCooldownDown() {
		Level level = ground();
		Player player = player(level);
		click(player, InteractionHand.MAIN_HAND, FANGS_2);
		player.actionBar.clear();
		ticks(99, player);
		// After 99 ticks of the 100-tick cooldown, five second-count lines have been shown, from 5
		// down to 1.
		assertEquals(List.of(5, 4, 3, 2, 1).stream().map(s -> "§cFangs on cooldown: " + s + " seconds").toList(), player.actionBar);
		assertFalse(click(player, InteractionHand.MAIN_HAND, stack("minecraft:sharpness", 2)).isCanceled());
		assertTrue(click(player, InteractionHand.MAIN_HAND, FANGS_2).isCanceled());
		// Index 5 comes right after the five countdown lines, because the sharpness click added
		// none: nine green cells, one grey cell and 1s.
		assertEquals("§c[" + "§a█".repeat(9) + "§7█§c] 1s", player.actionBar.get(5));
		ticks(1, player);
		// The 100th tick ends the cooldown, so the next click casts again: 2 + 2 fangs.
		assertEquals("§aFangs Ready!", player.actionBar.get(6));
		assertTrue(click(player, InteractionHand.MAIN_HAND, FANGS_2).isCanceled());
		assertEquals(4, level.entities.size());
	}

	@Test
	void queuedServerWorkRunsOnceWhenDue() throws InterruptedException {
		int[] runs = {0, 0};
		// Work is queued from a thread in the SERVER group with a delay of 2 ticks. Work queued
		// from the test thread below never runs.
		Thread server = new Thread(SidedThreadGroups.SERVER, () -> FangsMod.queueServerWork(2, () -> runs[0]++));
		server.start();
		server.join();
		FangsMod.queueServerWork(1, () -> runs[1]++);
		ticks(1);
		assertEquals(0, runs[0]);
		ticks(1);
		assertEquals(1, runs[0]);
		ticks(1);
		assertArrayEquals(new int[] {1, 0}, runs);
	}

	record Ping() implements CustomPacketPayload {
	}

	@Test
	void networkMessagesAreRegisteredOnceOnTheModBus() {
		CustomPacketPayload.Type<Ping> type = new CustomPacketPayload.Type<>(ResourceLocation.tryParse("fangs:ping"));
		IPayloadHandler<Ping> handler = new IPayloadHandler<>() {
		};
		FangsMod.addNetworkMessage(type, null, handler);
		RegisterPayloadHandlersEvent event = new RegisterPayloadHandlersEvent();
		// Posting the registration event makes the mod pass its stored messages to the "fangs"
		// registrar.
		modBus.post(event);
		PayloadRegistrar registrar = event.registrar("fangs");
		assertSame(handler, registrar.handlers.get(type));
		// Once the event has been handled, adding a message throws.
		assertThrows(IllegalStateException.class, () -> FangsMod.addNetworkMessage(type, null, handler));
	}
}
