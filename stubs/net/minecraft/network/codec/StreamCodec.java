// Stand-in for Minecraft's codec of a payload: a type only, no networking here.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
}
