package com.galdetia.events;

import com.galdetia.MinecraftEvolutionsMod;
import com.galdetia.data.EvolutionSavedData;
import com.galdetia.data.PlayerProfile;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Mob adaptation system.
 *
 * When mobs spawn near players who have evolved, they inherit traits:
 *   - speed boost (stage 2+ and more than 50 attacks)
 *   - Speed II or Strength effect for a minute (stage 3+)
 */
@Mod.EventBusSubscriber(modid = MinecraftEvolutionsMod.MODID,
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MobEvolutionEvents {

    /**
     * Hook into mob spawning to grant adaptive traits based on the nearest
     * player within 64 blocks. Only server-side.
     */
    @SubscribeEvent
    public static void onMobSpawn(MobSpawnEvent.FinalizeSpawn event) {
        // This only runs on the server.
        if (event.getLevel().m_5776_()) return;

        Mob mob = event.getEntity();
        // Null when no player is within 64 blocks, in which case the spawn is left unchanged.
        ServerPlayer nearestPlayer = (ServerPlayer)
                mob.m_9236_().m_45930_(mob, 64.0);

        if (nearestPlayer == null) return;

        EvolutionSavedData data = EvolutionSavedData.get(nearestPlayer.m_284548_());
        PlayerProfile profile = data.get(nearestPlayer.m_20148_());

        // Uses get, not getOrCreate, so a spawn never creates a profile. Players with no recorded
        // actions have no effect on mobs.
        if (profile == null) return;

        applyAdaptiveTrait(mob, profile);
    }

    /**
     * When a mob dies, drop any combat record that points to it.
     */
    @SubscribeEvent
    public static void onMobDeath(LivingDeathEvent event) {
        // Any mob's death removes every player's combat record that points to it. Those players
        // can then no longer be counted as fleeing from it.
        if (event.getEntity() instanceof Mob mob) {
            // Clean up tracking map for any player who was in combat
            PlayerTrackingEvents.clearCombat(mob.m_20148_());
        }
    }

    /**
     * Apply adaptive traits to a spawning mob based on the evolved player.
     */
    private static void applyAdaptiveTrait(Mob mob, PlayerProfile profile) {
        // Stage 2+ with more than 50 attacks: flat 20% speed boost
        if (profile.evolutionStage >= 2 && profile.attackCount > 50) {
            // Fixed UUID so the boost is never applied twice to the same mob
            UUID speedModifierUUID =
                    UUID.fromString("1a2b3c4d-1a2b-1a2b-1a2b-1a2b3c4d5e6f");

            AttributeInstance speedAttr = mob.m_21051_(Attributes.f_22279_);
            // Checking first means a second pass over the same mob adds no second boost.
            if (speedAttr != null && speedAttr.m_22111_(speedModifierUUID) == null) {
                // MULTIPLY_BASE adds 20% of the base value; for example, a base of 0.23 gains
                // 0.046.
                speedAttr.m_22125_(new AttributeModifier(
                        speedModifierUUID,
                        "Evolution speed boost",
                        0.2,
                        AttributeModifier.Operation.MULTIPLY_BASE
                ));
            }
        }

        // Stage 3+: 30% chance of Speed II, otherwise 20% chance of Strength
        if (profile.evolutionStage >= 3) {
            float random = mob.m_217043_().m_188501_();
            // Draws below 0.3 give the first effect and draws from 0.3 up to 0.5 give the second.
            // Draws of 0.5 or more give nothing.
            if (random < 0.3f) {
                // 20 * 60 = 1200 ticks. Amplifier 1 is level II, and the two false flags hide the
                // effect's particles.
                mob.m_7292_(new MobEffectInstance(
                        MobEffects.f_19596_, 20 * 60, 1, false, false));
            } else if (random < 0.5f) {
                // Amplifier 0 is level I.
                mob.m_7292_(new MobEffectInstance(
                        MobEffects.f_19600_, 20 * 60, 0, false, false));
            }
        }
    }
}
