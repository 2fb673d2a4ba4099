// Stand-in for NeoForge's handler of a received payload.
package net.neoforged.neoforge.network.handling;

public interface IPayloadHandler<T> {
}
