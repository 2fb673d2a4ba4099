// Stand-in for Minecraft's level: a surface height for each column (x, z), and the entities it accepts.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntBinaryOperator;

import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.level.levelgen.Heightmap;

public class Level {
	public final List<EvokerFangs> entities = new ArrayList<>();
	private final IntBinaryOperator surface;

	public Level(IntBinaryOperator surface) {
		this.surface = surface;
	}

	public int getHeight(Heightmap.Types type, int x, int z) {
		return surface.applyAsInt(x, z);
	}

	public boolean addFreshEntity(EvokerFangs entity) {
		return entities.add(entity);
	}
}
