// Stand-in for Minecraft's LivingEntity: attributes, health, effects, and hurt and death events.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    public final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for " + type.name);
        supplier.values().forEach((attribute, base) -> attributes.put(attribute, new AttributeInstance(base)));
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.get(attribute).value();
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    public void m_5634_(float amount) {
        if (m_6084_()) m_21153_(health + amount);
    }

    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    /**
     * Unlike Minecraft's hurt, this takes the full amount with no armor or hurt cooldown, and
     * cannot be stopped by cancelling the attack event as in Forge. It also removes the entity at
     * once, with no death animation.
     */
    public void hurt(DamageSource source, float amount) {
        if (!m_6084_()) return;
        MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source));
        m_21153_(health - amount);
        if (health > 0) return;
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        m_9236_().remove(this);
    }

    // Hurts a living target by this entity's attack damage.
    public boolean attack(Entity target) {
        if (!(target instanceof LivingEntity living)) return false;
        living.hurt(new DamageSource(this), (float) m_21133_(Attributes.f_22281_));
        return true;
    }
}
