package net.mcreator.fangs;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Tuple;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.util.thread.SidedThreadGroups;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("fangs")
public class FangsMod {
	public static final Logger LOGGER = LogManager.getLogger(FangsMod.class);
	public static final String MODID = "fangs";
	private static final Map<String, Integer> cooldowns = new ConcurrentHashMap<>();
	private static final Map<String, Integer> actionBarMessageTicks = new HashMap<>();
	private static final int COOLDOWN_TICKS = 100; // 5 seconds at 20 ticks per second
	private static final int MESSAGE_DURATION = 60; // Duration to show "Fangs Ready!" message

	public FangsMod(IEventBus modEventBus) {
		LOGGER.info("FangsMod initializing...");

		// Register the networking for all our messages
		modEventBus.addListener(this::registerNetworking);

		// Register basic event listener for right-click detection
		NeoForge.EVENT_BUS.register(new Object() {
			@SubscribeEvent
			public void onRightClick(PlayerInteractEvent.RightClickItem event) {
				// Only the main-hand event is handled, so a right click that also fires for the
				// off hand cannot trigger fangs or cooldown checks twice.
				if (event.getHand() == InteractionHand.MAIN_HAND) {
					ItemStack stack = event.getItemStack();
					String playerUUID = event.getEntity().getUUID().toString();

					LOGGER.info("[FANGS] Right click detected for player " + playerUUID);
					LOGGER.info("[FANGS] Item in hand: " + stack.getItem().toString());

					// Drop an expired cooldown; a live one blocks only the fangs item, below
					if (cooldowns.containsKey(playerUUID)) {
						int cooldownLeft = cooldowns.get(playerUUID);
						LOGGER.info("[FANGS] Player " + playerUUID + " has " + cooldownLeft + " ticks left on cooldown");
						if (cooldownLeft <= 0) {
							LOGGER.info("[FANGS] Removing expired cooldown for player " + playerUUID);
							cooldowns.remove(playerUUID);
						}
					}

					// Single-element array so the enchantment lambda below can write the level
					// back.
					int[] level = {0};
					ResourceLocation fangsId = ResourceLocation.tryParse("fangs:fangs");
					LOGGER.info("[FANGS] Checking for enchantment: " + fangsId);

					// Find the fangs enchantment level on the held item
					EnchantmentHelper.runIterationOnItem(stack, (enchantment, enchantmentLevel) -> {
						// Enchantments without a registry key are skipped, because only a key
						// location can match "fangs:fangs".
						enchantment.unwrapKey().ifPresent(key -> {
							LOGGER.info("[FANGS] Found enchantment: " + key.location());
							if (key.location().equals(fangsId)) {
								level[0] = enchantmentLevel;
								LOGGER.info("[FANGS] Found fangs enchantment level: " + enchantmentLevel);
							}
						});
					});

					if (level[0] > 0) {
						// Display cooldown message if player is on cooldown
						if (cooldowns.containsKey(playerUUID)) {
							int cooldownLeft = cooldowns.get(playerUUID);
							if (cooldownLeft > 0) {
								// Ceiling division, for example 41 ticks gives (41 + 19) / 20 = 3
								// seconds.
								int secondsLeft = (cooldownLeft + 19) / 20; // Round up to nearest second
								StringBuilder progressBar = new StringBuilder("§c[");
								// Filled bars grow as the cooldown drains from COOLDOWN_TICKS: 100
								// left gives 0 bars, 50 left gives 5, 10 left gives 9.
								int bars = (COOLDOWN_TICKS - cooldownLeft) * 10 / COOLDOWN_TICKS;
								for (int i = 0; i < 10; i++) {
									if (i < bars) {
										progressBar.append("§a█"); // Green filled bars
									} else {
										progressBar.append("§7█"); // Gray empty bars
									}
								}
								progressBar.append("§c] ").append(secondsLeft).append("s");

								event.getEntity().displayClientMessage(Component.literal(progressBar.toString()), true);
								event.setCanceled(true);
								return;
							}
						}

						LOGGER.info("[FANGS] Spawning fangs for player " + playerUUID + " with level " + level[0]);
						Vec3 pos = event.getEntity().getPosition(0);
						double x = pos.x;
						double z = pos.z;
						Vec3 look = event.getEntity().getLookAngle();

						LOGGER.info("[FANGS] Player look vector: " + look);

						// Track if we successfully spawned any fangs
						boolean anyFangsSpawned = false;

						// One fang per enchantment level, each placed (i + 1) * 2 blocks along the
						// horizontal look vector; level 3 gives fangs at 2, 4 and 6.
						for (int i = 0; i < level[0]; i++) {
							double dx = look.x * (i + 1) * 2;
							double dz = look.z * (i + 1) * 2;

							// Get the exact block position for more reliable spawning
							int blockX = (int) Math.floor(x + dx);
							int blockZ = (int) Math.floor(z + dz);
							// The WORLD_SURFACE heightmap gives the first free Y above the top
							// non-air block, so fangs land on the surface rather than at the
							// player's own height.
							int blockY = event.getEntity().level().getHeight(Heightmap.Types.WORLD_SURFACE, blockX, blockZ);

							LOGGER.info("[FANGS] Attempting to spawn fang at block position: X=" + blockX + ", Y=" + blockY + ", Z=" + blockZ);
							LOGGER.info("[FANGS] Exact spawn position: X=" + (x + dx) + ", Y=" + (blockY + 0.1) + ", Z=" + (z + dz));

							// Spawn with no warmup delay
							EvokerFangs fangs = new EvokerFangs(event.getEntity().level(), x + dx,
									blockY + 0.1, // Slightly above the ground
									z + dz, event.getEntity().getYRot(), 0, event.getEntity());

							if (event.getEntity().level() == null) {
								LOGGER.error("[FANGS] Level is null!");
								continue;
							}

							// Set additional properties
							fangs.setOwner(event.getEntity());

							// No initial movement
							fangs.setDeltaMovement(0, 0, 0);

							// addFreshEntity returns false when the level rejects the entity, and
							// that fang then does not count toward starting the cooldown.
							boolean spawnSuccess = event.getEntity().level().addFreshEntity(fangs);
							if (!spawnSuccess) {
								LOGGER.error("[FANGS] Failed to spawn fangs entity!");
							} else {
								LOGGER.info("[FANGS] Successfully spawned fangs entity");
								anyFangsSpawned = true;
							}
						}

						// Only start cooldown if we successfully spawned fangs
						if (anyFangsSpawned) {
							cooldowns.put(playerUUID, COOLDOWN_TICKS);

							// Display initial cooldown progress bar
							StringBuilder progressBar = new StringBuilder("§c[");
							for (int i = 0; i < 10; i++) {
								progressBar.append("§7█"); // All gray for start of cooldown
							}
							progressBar.append("§c] 5s");
							event.getEntity().displayClientMessage(Component.literal(progressBar.toString()), true);
						}

						// Cancelled whenever the enchantment is present, even if nothing spawned,
						// so the item's normal use never runs alongside the fangs.
						event.setCanceled(true);
					} else {
						LOGGER.info("[FANGS] No fangs enchantment found on item");
					}
				}
			}

			@SubscribeEvent
			public void onServerTick(ServerTickEvent.Post event) {
				// Decrement cooldowns
				java.util.List<String> toRemove = new java.util.ArrayList<>();
				// put on a key already in the map only replaces its value, so it is allowed inside
				// forEach; removals are collected and done after the loop.
				cooldowns.forEach((uuid, ticks) -> {
					// An entry set to 100 reaches 1 after 99 decrements and is dropped on the
					// following tick.
					if (ticks <= 1) {
						LOGGER.info("[FANGS] Cooldown expired for player " + uuid);
						toRemove.add(uuid);
					} else {
						cooldowns.put(uuid, ticks - 1);

						// Update action bar message every 20 ticks (1 second) with the seconds left
						if (ticks % 20 == 0) {
							int secondsLeft = (ticks + 19) / 20; // Round up to nearest second

							// Send cooldown message to player
							event.getServer().getPlayerList().getPlayers().stream()
								.filter(p -> p.getUUID().toString().equals(uuid))
								.findFirst()
								.ifPresent(p -> p.displayClientMessage(Component.literal("§cFangs on cooldown: " + secondsLeft + " seconds"), true));
						}
					}
				});

				// Remove expired cooldowns and start ready message timer
				toRemove.forEach(uuid -> {
					LOGGER.info("[FANGS] Removing cooldown for player " + uuid);
					cooldowns.remove(uuid);
					// Send ready message when cooldown expires
					event.getServer().getPlayerList().getPlayers().stream()
						.filter(p -> p.getUUID().toString().equals(uuid))
						.findFirst()
						.ifPresent(p -> {
							p.displayClientMessage(Component.literal("§aFangs Ready!"), true);
							// Only players who are online when the cooldown expires get the ready
							// message and its timer.
							actionBarMessageTicks.put(uuid, MESSAGE_DURATION);
						});
				});

				// Manage ready message duration
				java.util.List<String> messagesToRemove = new java.util.ArrayList<>();
				// Same pattern as the cooldown loop: update values in place, remove afterwards.
				actionBarMessageTicks.forEach((uuid, ticks) -> {
					if (ticks <= 1) {
						messagesToRemove.add(uuid);
					} else {
						actionBarMessageTicks.put(uuid, ticks - 1);
					}
				});

				// Clear expired ready messages
				messagesToRemove.forEach(actionBarMessageTicks::remove);

				// Count queued server work down, then run and drop what is due
				java.util.List<Tuple<Runnable, Integer>> due = new java.util.ArrayList<>();
				workQueue.forEach(work -> {
					work.setB(work.getB() - 1);
					if (work.getB() <= 0)
						due.add(work);
				});
				workQueue.removeAll(due);
				due.forEach(work -> work.getA().run());
			}
		});
		LOGGER.info("FangsMod initialization complete");
	}

	private static boolean networkingRegistered = false;
	private static final Map<CustomPacketPayload.Type<?>, NetworkMessage<?>> MESSAGES = new HashMap<>();

	private record NetworkMessage<T extends CustomPacketPayload>(
		StreamCodec<? super RegistryFriendlyByteBuf, T> reader,
		IPayloadHandler<T> handler
	) { }

	public static <T extends CustomPacketPayload> void addNetworkMessage(
		CustomPacketPayload.Type<T> id,
		StreamCodec<? super RegistryFriendlyByteBuf, T> reader,
		IPayloadHandler<T> handler
	) {
		// Messages must be added before RegisterPayloadHandlersEvent fires, because
		// registerNetworking copies the map only once.
		if (networkingRegistered)
			throw new IllegalStateException("Cannot register new network messages after networking has been registered");
		MESSAGES.put(id, new NetworkMessage<>(reader, handler));
	}

	@SubscribeEvent
	private void registerNetworking(final RegisterPayloadHandlersEvent event) {
		final PayloadRegistrar registrar = event.registrar(MODID);
		// Each message is registered for both directions with the same codec and handler. The map's
		// wildcards can't be matched, so raw types stand for the one T that addNetworkMessage checked.
		MESSAGES.forEach((id, networkMessage) -> registrar.playBidirectional(
			(CustomPacketPayload.Type) id, (StreamCodec) networkMessage.reader, networkMessage.handler
		));
		networkingRegistered = true;
	}

	private static final Collection<Tuple<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();
	public static void queueServerWork(int tick, Runnable action) {
		// Work is queued only from the server thread group; calls from any other thread are
		// dropped silently.
		if (Thread.currentThread().getThreadGroup() == SidedThreadGroups.SERVER)
			workQueue.add(new Tuple<>(action, tick));
	}
}
