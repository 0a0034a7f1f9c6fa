/*
 * A combat goal for AdaptiveBossEntity that runs one of four tactics each tick while the boss
 * holds a live target. Every 40 ticks the tactic is chosen again: low health forces FLEE, and for
 * a player target the counters in that player's stored PlayerProfile pick RANGED or STRAFE over
 * MELEE. The goal's own counters are its only state, and reevaluateTicker also paces ranged shots.
 */
package com.galdetia.ai;

import com.galdetia.data.EvolutionSavedData;
import com.galdetia.data.PlayerProfile;
import com.galdetia.entity.AdaptiveBossEntity;

import java.util.EnumSet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.phys.Vec3;

public class AdaptiveBossGoal extends Goal {

    private final AdaptiveBossEntity boss;

    private enum Tactic {
        MELEE, STRAFE, RANGED, FLEE
    }

    private Tactic currentTactic = Tactic.MELEE;
    private int reevaluateTicker = 0;
    private int strafeTicker = 0;

    public AdaptiveBossGoal(AdaptiveBossEntity boss) {
        this.boss = boss;
        // Claiming MOVE and LOOK means other goals using those flags can't run alongside this one.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // The null check must come first because m_6084_ is called on the same result.
        return boss.m_5448_() != null && boss.m_5448_().m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = boss.m_5448_();
        if (target == null) return;

        // With a 40-tick period, the initial MELEE tactic holds for the first 39 ticks before any
        // profile is consulted.
        reevaluateTicker++;
        if (reevaluateTicker >= 40) {
            reevaluateTicker = 0;
            updateTactic(target);
        }

        switch (currentTactic) {
            case MELEE -> executeMelee(target);
            case STRAFE -> executeStrafe(target);
            case RANGED -> executeRanged(target);
            case FLEE -> executeFlee(target);
        }
    }

    /**
     * Blocks placed are checked before attacks, so a profile with 90 placed and 200 attacks gets
     * RANGED, while 50 placed and 101 attacks gets STRAFE; a missing profile or a non-player
     * target falls back to MELEE.
     */
    private void updateTactic(LivingEntity target) {
        if (boss.m_21223_() < boss.m_21233_() * 0.3f) {
            currentTactic = Tactic.FLEE;
            return;
        }

        if (target instanceof ServerPlayer player) {
            EvolutionSavedData data = EvolutionSavedData.get(player.m_284548_());
            PlayerProfile profile = data.get(player.m_20148_());
            
            if (profile != null) {
                if (profile.blocksPlaced > 80) {
                    currentTactic = Tactic.RANGED;
                } else if (profile.attackCount > 100) {
                    currentTactic = Tactic.STRAFE;
                } else {
                    currentTactic = Tactic.MELEE;
                }
            } else {
                currentTactic = Tactic.MELEE;
            }
        } else {
            currentTactic = Tactic.MELEE;
        }
    }

    private void executeMelee(LivingEntity target) {
        boss.m_21563_().m_24960_(target, 30f, 30f);
        boss.m_21573_().m_5624_(target, 1.2D);
    }

    private void executeStrafe(LivingEntity target) {
        strafeTicker++;
        boss.m_21563_().m_24960_(target, 30f, 30f);
        // The angle grows 0.08 radians per call, so one full circle of radius 6 around the target
        // takes about 79 calls (2π / 0.08 ≈ 78.5).
        double angle = strafeTicker * 0.08;
        double radius = 6.0;
        double targetX = target.m_20185_() + radius * Math.cos(angle);
        double targetZ = target.m_20189_() + radius * Math.sin(angle);
        boss.m_21573_().m_26519_(targetX, boss.m_20186_(), targetZ, 1.1D);
        
        // The value from m_20280_ is compared as a squared distance, so 9.0 means within 3 blocks.
        if (boss.m_20280_(target) < 9.0) {
            boss.m_7327_(target);
        }
    }

    private void executeRanged(LivingEntity target) {
        boss.m_21563_().m_24960_(target, 30f, 30f);
        double distSq = boss.m_20280_(target);
        // Within 10 blocks (100 squared) the boss backs off 5 blocks along the horizontal line
        // away from the target, keeping its own Y.
        if (distSq < 100.0) {
            Vec3 dir = boss.m_20182_().m_82546_(target.m_20182_()).m_82541_();
            boss.m_21573_().m_26519_(boss.m_20185_() + dir.f_82479_ * 5.0, boss.m_20186_(), boss.m_20189_() + dir.f_82481_ * 5.0, 1.0D);
        }

        // After the reset above, the ticker here runs 1 to 39 and then 0, so the multiple-of-30
        // test fires at 30 and 0: two shots per 40 ticks, 30 then 10 ticks apart, and only within
        // 20 blocks.
        if (reevaluateTicker % 30 == 0 && distSq < 400.0) {
            Arrow arrow = new Arrow(boss.m_9236_(), boss);
            // The aim vector points from the boss to the target's position raised by m_20192_,
            // normalized, and 0.1 is added to its Y component.
            Vec3 dir = target.m_20182_().m_82520_(0, target.m_20192_(), 0).m_82546_(boss.m_20182_()).m_82541_();
            arrow.m_6686_(dir.f_82479_, dir.f_82480_ + 0.1, dir.f_82481_, 1.6f, 1.0f);
            boss.m_9236_().m_7967_(arrow);
        }
    }

    private void executeFlee(LivingEntity target) {
        boss.m_21563_().m_24960_(target, 30f, 30f);
        Vec3 dir = boss.m_20182_().m_82546_(target.m_20182_()).m_82541_();
        boss.m_21573_().m_26519_(boss.m_20185_() + dir.f_82479_ * 5.0, boss.m_20186_(), boss.m_20189_() + dir.f_82481_ * 5.0, 1.4D);
        
        // Heals 0.5 per call while below m_21233_, which is 10 over 20 calls.
        if (boss.m_21223_() < boss.m_21233_()) {
            boss.m_5634_(0.5F);
        }

        // Leaving FLEE above 60% while entering it below 30% keeps the boss from switching back
        // and forth every reevaluation.
        if (boss.m_21223_() > boss.m_21233_() * 0.6f) {
            currentTactic = Tactic.MELEE;
        }
    }
}
