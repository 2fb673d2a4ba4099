// Stand-in for Minecraft's evoker fangs: where they stand and who owns them; no physics here.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EvokerFangs {
	public final Vec3 position;
	public Player owner;

	public EvokerFangs(Level level, double x, double y, double z, float yRot, int warmup, Player owner) {
		this.position = new Vec3(x, y, z);
		this.owner = owner;
	}

	public void setOwner(Player owner) {
		this.owner = owner;
	}

	public void setDeltaMovement(double x, double y, double z) {
	}
}
