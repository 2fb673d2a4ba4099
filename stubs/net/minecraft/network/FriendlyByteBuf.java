// Stand-in for Minecraft's network buffer: a type only, no networking here.
package net.minecraft.network;

public class FriendlyByteBuf {
}
