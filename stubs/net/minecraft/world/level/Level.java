// Stand-in for Minecraft's Level: the entities and players in one world.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class Level {
    public final List<Entity> entities = new ArrayList<>();

    public boolean m_5776_() {
        return false;
    }

    public Player m_45930_(Entity from, double distance) {
        return players().filter(p -> p.m_6084_() && p.m_20280_(from) <= distance * distance)
                .min(Comparator.comparingDouble(p -> p.m_20280_(from))).orElse(null);
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        players().forEach(entity::m_6457_);
        return true;
    }

    public void remove(Entity entity) {
        entity.removed = true;
        entities.remove(entity);
        players().forEach(entity::m_6452_);
    }

    /**
     * Only ServerPlayer instances count, so a plain Player in the level is never found or
     * notified.
     */
    public Stream<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast);
    }
}
