// Stand-in for Minecraft's ServerLevel: a level with saved data that ticks its entities.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public void m_47205_(Entity entity) {
        m_7967_(entity);
    }

    // A natural spawn: Forge's finalize event comes before the mob is added.
    public void spawnNaturally(Mob mob) {
        MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(mob, this));
        m_7967_(mob);
    }

    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.removed) entity.tick();
        }
    }
}
