// Stand-in for Minecraft's Arrow: starts at the shooter's eyes and keeps the motion it was shot with.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Arrow extends Entity {
    public Vec3 motion;

    public Arrow(Level level, LivingEntity shooter) {
        super(EntityType.ARROW, level);
        m_6027_(shooter.m_20185_(), shooter.m_20186_() + shooter.m_20192_(), shooter.m_20189_());
    }

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        motion = new Vec3(x, y, z).m_82541_().scale(velocity);
    }
}
