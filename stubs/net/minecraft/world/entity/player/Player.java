// Stand-in for Minecraft's player: where it stands and looks, its level, and the action-bar lines it is shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player {
	public final List<String> actionBar = new ArrayList<>();
	private final UUID uuid = UUID.randomUUID();
	private final Level level;
	private final Vec3 position;
	private final float yRot;

	public Player(Level level, Vec3 position, float yRot) {
		this.level = level;
		this.position = position;
		this.yRot = yRot;
	}

	public UUID getUUID() {
		return uuid;
	}

	public Vec3 getPosition(float partialTick) {
		return position;
	}

	// Level gaze: yaw 0 looks toward +Z, yaw 90 toward -X
	public Vec3 getLookAngle() {
		double yaw = Math.toRadians(yRot);
		return new Vec3(-Math.sin(yaw), 0, Math.cos(yaw));
	}

	public float getYRot() {
		return yRot;
	}

	public Level level() {
		return level;
	}

	public void displayClientMessage(Component message, boolean actionBar) {
		System.out.println("[action bar] " + message.getString());
		this.actionBar.add(message.getString());
	}
}
