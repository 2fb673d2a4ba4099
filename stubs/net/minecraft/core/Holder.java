// Stand-in for Minecraft's registry holder: the key it was registered under, if any.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public record Holder(ResourceKey key) {
	public Optional<ResourceKey> unwrapKey() {
		return Optional.ofNullable(key);
	}
}
