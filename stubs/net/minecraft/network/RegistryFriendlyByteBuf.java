// Stand-in for Minecraft's network buffer with registry access: a type only, no networking here.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
