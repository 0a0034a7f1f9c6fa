// Stand-in for Forge's mob spawn events.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class MobSpawnEvent extends Event {
    private final Mob mob;
    private final Level level;

    public MobSpawnEvent(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public Mob getEntity() {
        return mob;
    }

    public Level getLevel() {
        return level;
    }

    /**
     * Unlike Forge's, it carries no position, difficulty or spawn type.
     */
    public static class FinalizeSpawn extends MobSpawnEvent {

        public FinalizeSpawn(Mob mob, Level level) {
            super(mob, level);
        }
    }
}
