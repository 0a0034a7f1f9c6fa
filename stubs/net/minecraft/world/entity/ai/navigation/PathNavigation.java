// Stand-in for Minecraft's PathNavigation: the mob walks straight to its destination.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 destination;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_5624_(Entity entity, double speed) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        destination = new Vec3(x, y, z);
        this.speed = speed;
        // Always true, with no path search; Minecraft's navigation gives false when no path is
        // found.
        return true;
    }

    public void tick() {
        if (destination == null) return;
        Vec3 way = destination.m_82546_(mob.m_20182_());
        double step = speed * mob.m_21133_(Attributes.f_22279_);
        Vec3 move = way.length() <= step ? way : way.m_82541_().scale(step);
        mob.m_6027_(mob.m_20185_() + move.f_82479_, mob.m_20186_() + move.f_82480_, mob.m_20189_() + move.f_82481_);
        if (move == way) destination = null;
    }
}
