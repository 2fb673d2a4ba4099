// Stand-in for Minecraft's heightmaps: only their types.
package net.minecraft.world.level.levelgen;

public interface Heightmap {
	enum Types {
		WORLD_SURFACE
	}
}
