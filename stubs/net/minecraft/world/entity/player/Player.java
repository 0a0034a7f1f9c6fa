// Stand-in for Minecraft's Player: a named living entity whose UUID comes from its name.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final String name;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        // As in offline mode, so the same name keeps its UUID across restarts.
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
