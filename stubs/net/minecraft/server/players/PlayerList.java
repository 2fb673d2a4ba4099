// Stand-in for Minecraft's list of players online.
package net.minecraft.server.players;

import java.util.List;

import net.minecraft.world.entity.player.Player;

public record PlayerList(List<Player> getPlayers) {
}
