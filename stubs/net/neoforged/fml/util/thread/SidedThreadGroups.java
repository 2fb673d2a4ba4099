// Stand-in for FML's thread groups: the server's threads run in SERVER.
package net.neoforged.fml.util.thread;

public interface SidedThreadGroups {
	ThreadGroup SERVER = new ThreadGroup("SERVER");
}
