// Stand-in for Minecraft's LookControl: remembers the point looked at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    public Vec3 lookAt;

    public void m_24960_(Entity entity, float maxYaw, float maxPitch) {
        lookAt = entity.m_20182_().m_82520_(0, entity.m_20192_(), 0);
    }
}
