// Stand-in for Minecraft's PlayerList: the players online.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final ServerLevel level;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(ServerLevel level) {
        this.level = level;
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public ServerPlayer m_11259_(UUID uuid) {
        return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    // The player appears at 0 64 0 and starts seeing every entity there.
    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.m_6027_(0, 64, 0);
        players.add(player);
        // Every entity is paired at once, with no tracking range as in Minecraft.
        level.entities.forEach(entity -> entity.m_6457_(player));
        level.entities.add(player);
        return player;
    }
}
