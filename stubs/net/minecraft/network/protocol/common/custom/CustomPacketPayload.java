// Stand-in for Minecraft's custom payload and its type, named by id.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

public interface CustomPacketPayload {
	record Type<T extends CustomPacketPayload>(ResourceLocation id) {
	}
}
