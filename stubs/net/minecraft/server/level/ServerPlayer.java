// Stand-in for Minecraft's ServerPlayer: a player on the server and the boss bars shown to it.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final Set<ServerBossEvent> bossBars = new LinkedHashSet<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }
}
