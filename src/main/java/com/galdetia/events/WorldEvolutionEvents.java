package com.galdetia.events;

import com.galdetia.MinecraftEvolutionsMod;
import com.galdetia.data.EvolutionSavedData;
import com.galdetia.data.MobMemoryData;
import com.galdetia.data.PlayerProfile;
import com.galdetia.entity.AdaptiveBossEntity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * World-level evolution triggers:
 *   - Flee detection (every tick)
 *   - Memory mob spawning (from fleeing)
 *   - Adaptive boss spawning (stage 4+ players)
 *
 * Spawning is only checked every N ticks rather than every tick.
 */
@Mod.EventBusSubscriber(modid = MinecraftEvolutionsMod.MODID,
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WorldEvolutionEvents {

    // counter so we can throttle the spawn checks
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so the counter rises once per server tick.
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;

        MinecraftServer server = event.getServer();

        // Check flee detection every tick (cheap)
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            PlayerTrackingEvents.checkFleeDetection(player);

            // Every ~5 minutes (6000 ticks), see if we should spawn a memory mob
            if (tickCounter % 6000 == 0) {
                // The mob spawns in the player's own level, next to them.
                trySpawnMemoryMob(player, player.m_284548_());
            }

            // Every ~20 minutes, see if this player deserves the adaptive boss
            if (tickCounter % 24000 == 0) {
                trySpawnAdaptiveBoss(player, player.m_284548_());
            }
        }
    }

    /**
     * Spawn a "memory" zombie near the player who fled,
     * strengthened by the stats of the mob they fled from.
     */
    private static void trySpawnMemoryMob(ServerPlayer player, ServerLevel level) {
        MobMemoryData memory = MobMemoryData.get(level);
        MobMemoryData.MemoryEntry entry = memory.consumeMemory(player.m_20148_());
        // A null entry means there is nothing to spawn for this player.
        if (entry == null) return;

        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        if (zombie == null) return;

        // Spawn within 5 blocks of the player on each horizontal axis
        double offsetX = (player.m_217043_().m_188500_() * 10) - 5;
        double offsetZ = (player.m_217043_().m_188500_() * 10) - 5;
        zombie.m_6027_(player.m_20185_() + offsetX, player.m_20186_(),
                player.m_20189_() + offsetZ);

        // Extra health of 1.5x the remembered mob's max health
        AttributeInstance hpAttr = zombie.m_21051_(Attributes.f_22276_);
        // ADDITION of 1.5x the remembered value; for example, a remembered 20 adds 30.
        hpAttr.m_22125_(new AttributeModifier(
                UUID.fromString("aa000001-0000-0000-0000-000000000000"),
                "Memory Health",
                entry.baseHealth * 1.5,
                AttributeModifier.Operation.ADDITION
        ));
        // This runs after the health modifier, so the value read includes it.
        zombie.m_21153_(zombie.m_21233_());

        // +30% base movement speed
        AttributeInstance speedAttr = zombie.m_21051_(Attributes.f_22279_);
        // MULTIPLY_BASE adds 30% of the base; for example, a base of 0.23 gains 0.069.
        speedAttr.m_22125_(new AttributeModifier(
                UUID.fromString("aa000002-0000-0000-0000-000000000000"),
                "Memory Speed",
                0.3,
                AttributeModifier.Operation.MULTIPLY_BASE
        ));

        // Name it so the player knows what it is
        zombie.m_6593_(Component.m_237113_("...I remember you"));
        zombie.m_20340_(true);
        zombie.m_146915_(true);

        level.m_47205_(zombie);
    }

    /**
     * Spawn the adaptive boss near the player if they're ready.
     * Only triggers at stage 4+.
     */
    private static void trySpawnAdaptiveBoss(ServerPlayer player, ServerLevel level) {
        EvolutionSavedData data = EvolutionSavedData.get(level);
        PlayerProfile profile = data.get(player.m_20148_());
        // Uses get, so players without a profile never get a boss and none is created.
        if (profile == null) return;

        if (profile.evolutionStage < 4) return;

        // Every check spawns a new boss; bosses already in the world are not counted.
        AdaptiveBossEntity boss = MinecraftEvolutionsMod.ADAPTIVE_BOSS.get().m_20615_(level);
        if (boss == null) return;

        // Spawn 15 blocks away so it can approach the player
        boss.m_6027_(player.m_20185_() + 15, player.m_20186_(), player.m_20189_());
        // The UUID is set before the boss is added, so the boss already has it on its first tick.
        boss.setTargetPlayerUUID(player.m_20148_());
        level.m_47205_(boss);
    }
}
