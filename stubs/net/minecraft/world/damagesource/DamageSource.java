// Stand-in for Minecraft's DamageSource: the entity that did the damage.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity attacker) {

    public Entity m_7639_() {
        return attacker;
    }
}
