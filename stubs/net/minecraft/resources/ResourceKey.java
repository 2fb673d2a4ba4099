// Stand-in for Minecraft's registry key: the id of a registered thing.
package net.minecraft.resources;

public record ResourceKey(ResourceLocation location) {
}
