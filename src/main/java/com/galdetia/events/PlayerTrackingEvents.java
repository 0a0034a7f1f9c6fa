package com.galdetia.events;

import com.galdetia.MinecraftEvolutionsMod;
import com.galdetia.data.EvolutionSavedData;
import com.galdetia.data.MobMemoryData;
import com.galdetia.data.PlayerProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Tracks all player actions for the evolution system.
 *
 * What we track:
 *   - attacks (for attackCount - mob speed scaling)
 *   - blocks placed and broken
 *   - flee events (player runs away from mob combat)
 */
@Mod.EventBusSubscriber(modid = MinecraftEvolutionsMod.MODID,
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayerTrackingEvents {

    /**
     * The last mob each player hit, keyed by player UUID.
     * The start position is used to detect a flee; the mob's stats feed the memory mob.
     */
    public static final Map<UUID, CombatRecord> activeCombats = new HashMap<>();

    /**
     * The start position is the player's position at the hit, not the mob's, in the player's level.
     */
    public static class CombatRecord {
        public UUID mobUUID;
        public Level level;
        public double startX, startY, startZ;
        public double baseHealth;
        public double baseSpeed;

        public CombatRecord(UUID mobUUID, Level level, double x, double y, double z,
                            double baseHealth, double baseSpeed) {
            this.mobUUID = mobUUID;
            this.level = level;
            this.startX = x; this.startY = y; this.startZ = z;
            this.baseHealth = baseHealth;
            this.baseSpeed = baseSpeed;
        }
    }

    // Tracks attacks
    @SubscribeEvent
    public static void onPlayerAttacksMob(LivingAttackEvent event) {
        // This only runs on the server.
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        // Only hits on a Mob count; hits on other players or non-mob entities are ignored.
        if (!(event.getEntity() instanceof Mob mob)) return;

        EvolutionSavedData data = EvolutionSavedData.get(player.m_284548_());
        PlayerProfile profile = data.getOrCreate(player.m_20148_());
        profile.incrementAttack();
        // Called after every profile change; every handler here repeats this after its increment.
        data.m_77762_();

        // Record this combat so we can detect a flee if the player runs
        double baseHealth = mob.m_21133_(Attributes.f_22276_);
        double baseSpeed  = mob.m_21133_(Attributes.f_22279_);

        // One record per player. Each new hit replaces the last one and restarts the flee distance
        // from the player's current spot.
        activeCombats.put(player.m_20148_(), new CombatRecord(
                mob.m_20148_(), player.m_9236_(),
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                baseHealth, baseSpeed
        ));
    }

    // building tracking

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        EvolutionSavedData data = EvolutionSavedData.get(player.m_284548_());
        PlayerProfile profile = data.getOrCreate(player.m_20148_());
        profile.incrementPlaced();
        data.m_77762_();
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        EvolutionSavedData data = EvolutionSavedData.get(player.m_284548_());
        PlayerProfile profile = data.getOrCreate(player.m_20148_());
        profile.incrementMined();
        data.m_77762_();
    }

    /**
     * Called from WorldEvolutionEvents tick to check if player is fleeing.
     * If the player moved away from where they last attacked by a lot → flee.
     */
    public static void checkFleeDetection(ServerPlayer player) {
        CombatRecord record = activeCombats.get(player.m_20148_());
        if (record == null) return;
        // A death or another dimension ends the fight: positions after it are not comparable.
        if (!player.m_6084_() || player.m_9236_() != record.level) {
            activeCombats.remove(player.m_20148_());
            return;
        }

        // Height is ignored, and the squared distance avoids a square root. For example, dx 15 and
        // dz 14 give 225 + 196 = 421 > 400, which counts as a flee.
        double dx = player.m_20185_() - record.startX;
        double dz = player.m_20189_() - record.startZ;
        double distSq = dx * dx + dz * dz;

        // Player ran more than 20 blocks (horizontally) from where the fight started
        if (distSq > 400.0) {
            // they fled! record it and save this mob's stats to memory
            MobMemoryData memory = MobMemoryData.get(player.m_284548_());
            memory.addMemory(player.m_20148_(), record.mobUUID,
                    record.baseHealth, record.baseSpeed);

            EvolutionSavedData data = EvolutionSavedData.get(player.m_284548_());
            PlayerProfile profile = data.getOrCreate(player.m_20148_());
            profile.incrementFled();
            data.m_77762_();

            // Removing the record makes one fight count as at most one flee.
            activeCombats.remove(player.m_20148_());
        }
    }

    public static void clearCombat(UUID mobUUID) {
        // This scans every player's record, because several players may be fighting the same mob.
        activeCombats.entrySet().removeIf(e ->
                e.getValue().mobUUID.equals(mobUUID));
    }
}
