// Stand-in for Forge's event posted when a living entity is hurt.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingAttackEvent extends LivingEvent {

    public LivingAttackEvent(LivingEntity entity, DamageSource source) {
        super(entity, source);
    }
}
