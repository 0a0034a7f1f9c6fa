// Stand-in for Minecraft's LookAtPlayerGoal: looking changes nothing here, so it never runs.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance) {
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
