package com.galdetia.entity;

import com.galdetia.ai.AdaptiveBossGoal;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A boss that hunts one specific player.
 *
 * Shows a purple boss bar to every player that can see it, and keeps
 * re-acquiring the hunted player as its target while that player is
 * online and alive. Combat behaviour is driven by AdaptiveBossGoal.
 */
public class AdaptiveBossEntity extends Monster {

    /** UUID of the player this boss is hunting */
    private UUID targetPlayerUUID;

    /** The boss bar shown to nearby players */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237113_("The World Remembers"),
            BossEvent.BossBarColor.PURPLE,
            BossEvent.BossBarOverlay.PROGRESS
    );

    /**
     * The boss bar is created per boss, so each boss has its own bar; every bar shows the same
     * fixed title.
     */
    public AdaptiveBossEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * High base HP, damage and armor.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 200.0)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22284_, 10.0)
                .m_22268_(Attributes.f_22277_, 48.0); // sees players from far away
    }

    @Override
    protected void m_8099_() {
        // Lower numbers are higher priority. Floating comes first, then the combat goal, and
        // looking at players comes last.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new AdaptiveBossGoal(this));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
        // This targets the nearest player. It is not limited to the hunted one, so the hunted
        // player only wins when no target is set.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // This pairs with the removal below. Every player added to the bar must be taken off
        // again, or the bar stays on their screen.
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    public void setTargetPlayerUUID(UUID uuid) {
        this.targetPlayerUUID = uuid;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // With no UUID set, nothing is written. After loading, the field stays null and
        // re-targeting never runs.
        if (this.targetPlayerUUID != null)
            tag.m_128362_("TargetPlayer", this.targetPlayerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The key must match the one written above.
        if (tag.m_128403_("TargetPlayer"))
            this.targetPlayerUUID = tag.m_128342_("TargetPlayer");
    }

    /**
     * Updates the boss bar and re-targets the hunted player whenever
     * the boss has no target.
     */
    @Override
    public void m_8024_() {
        super.m_8024_();
        // The bar progress is the ratio of the two values; for example, 50 / 200 gives 0.25.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());

        // If the hunted player is online and alive, go back to chasing them
        if (this.targetPlayerUUID != null && this.m_9236_() instanceof ServerLevel sl) {
            ServerPlayer target = sl.m_7654_().m_6846_().m_11259_(this.targetPlayerUUID);
            // This only fills an empty target. A target picked by other goals is kept. A null
            // result means the hunted player is offline.
            if (target != null && target.m_6084_() && this.m_5448_() == null)
                this.m_6710_(target);
        }
    }
}
