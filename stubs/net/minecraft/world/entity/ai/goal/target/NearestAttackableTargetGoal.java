// Stand-in for Minecraft's NearestAttackableTargetGoal: a mob with no target takes the nearest one in range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;

    /**
     * mustSee is ignored; in Minecraft it limits targets to those the mob can see.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
    }

    @Override
    public boolean m_8036_() {
        return mob.m_5448_() == null && nearest() != null;
    }

    @Override
    public void m_8037_() {
        mob.m_6710_(nearest());
    }

    private LivingEntity nearest() {
        double range = mob.m_21133_(Attributes.f_22277_);
        return mob.m_9236_().entities.stream()
                .filter(e -> e != mob && targetType.isInstance(e) && e.m_6084_() && mob.m_20280_(e) <= range * range)
                .map(targetType::cast)
                .min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
    }
}
