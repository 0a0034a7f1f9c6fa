/*
 * Exercises the mod end to end on the stub game: each test starts a new server with an empty
 * overworld, joins players, spawns zombies and bosses, posts the Forge events the game would,
 * ticks the server, then reads back player profiles, mob memories, entities and boss bars. Timed
 * spawns are reached by ticking to the next multiple of the mod's period using the static tick
 * count, since that count carries over from test to test. The restart test saves to a temporary
 * file, starts another server and loads the file into it.
 */
package com.galdetia;

import com.galdetia.data.EvolutionSavedData;
import com.galdetia.data.MobMemoryData;
import com.galdetia.data.PlayerProfile;
import com.galdetia.entity.AdaptiveBossEntity;
import com.galdetia.events.PlayerTrackingEvents;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.javafmlmod.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

// Loads the mod with the stand-in loader once and drives it through a stand-in server, as the game does.
class MinecraftEvolutionsTest {
    // Every server tick of the run: WorldEvolutionEvents counts them all in one static counter.
    private static int ticks;
    private MinecraftServer server;
    private ServerLevel level;

    /**
     * Runs once for the whole class, before any server exists; every later test reuses what it
     * registered.
     */
    @BeforeAll
    static void loadMods() throws Exception {
        ModLoader.loadMods();
    }

    /**
     * Runs before every test and again inside the restart test. activeCombats is static, so
     * without the clear a fight begun in one test would still be open in the next.
     */
    @BeforeEach
    void startServer() {
        server = new MinecraftServer();
        level = server.m_129783_();
        PlayerTrackingEvents.activeCombats.clear();
    }

    private void tick(int count) {
        // ticks rises with every server tick, so it stays in step with the mod's own count across
        // all tests.
        for (int i = 0; i < count; i++, ticks++) server.tick();
    }

    private ServerPlayer join(String name, double x) {
        // PlayerList.join adds the player to the overworld at 0 64 0; only x is changed here, so z
        // stays 0 unless a test moves it.
        ServerPlayer player = server.m_6846_().join(name);
        player.m_6027_(x, 64, 0);
        return player;
    }

    private Zombie spawn(double x) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6027_(x, 64, 0);
        // spawnNaturally posts FinalizeSpawn before adding the zombie, so the mod's spawn
        // adaptation runs on every zombie made here.
        level.spawnNaturally(zombie);
        return zombie;
    }

    private AdaptiveBossEntity boss(double x, double z) {
        AdaptiveBossEntity boss = MinecraftEvolutionsMod.ADAPTIVE_BOSS.get().m_20615_(level);
        boss.m_6027_(x, 64, z);
        // Added with m_7967_ directly, so unlike spawn no FinalizeSpawn event is posted for the
        // boss.
        level.m_7967_(boss);
        return boss;
    }

    private PlayerProfile profile(ServerPlayer player) {
        // Gives null for a UUID with no profile yet, which the block test relies on for the
        // zombie.
        return EvolutionSavedData.get(level).get(player.m_20148_());
    }

    private void evolve(ServerPlayer player, int stage, int attacks, int placed) {
        // Writes the counters straight into the profile, skipping the increment methods, so the
        // stage is exactly the one given even when it does not fit the counts.
        PlayerProfile profile = EvolutionSavedData.get(level).getOrCreate(player.m_20148_());
        profile.evolutionStage = stage;
        profile.attackCount = attacks;
        profile.blocksPlaced = placed;
    }

    private List<AdaptiveBossEntity> bosses() {
        // Looks only in the overworld's entity list; a boss in another level is not returned.
        return level.entities.stream().filter(AdaptiveBossEntity.class::isInstance).map(AdaptiveBossEntity.class::cast).toList();
    }

    @Test
    void loadingRegistersTheBossWithItsAttributes() {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.get("minecraftevolutions:adaptive_boss");
        assertSame(MinecraftEvolutionsMod.ADAPTIVE_BOSS.get(), type);
        LivingEntity boss = (LivingEntity) type.m_20615_(level);
        // A fresh boss has 200 health, and the two attributes read 8 and 10.
        assertEquals(200, boss.m_21223_());
        assertEquals(8, boss.m_21133_(Attributes.f_22281_));
        assertEquals(10, boss.m_21133_(Attributes.f_22284_));
    }

    @Test
    void aPlayersHitCountsOnceAndAMobsHitNothing() {
        ServerPlayer alex = join("Alex", 0);
        Zombie zombie = spawn(3);
        EvolutionSavedData data = EvolutionSavedData.get(level);
        // New saved data starts clean; the player's hit must mark it dirty so that it gets written
        // on save.
        assertFalse(data.dirty);
        alex.attack(zombie);
        assertTrue(data.dirty);
        // The zombie hitting back leaves the count at 1, since only player attackers are counted.
        zombie.m_7327_(alex);
        assertEquals(1, profile(alex).attackCount);
    }

    @Test
    void placingAndBreakingCountOnlyForPlayers() {
        ServerPlayer alex = join("Alex", 0);
        Zombie zombie = spawn(3);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, alex));
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, alex));
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, zombie));
        assertEquals(1, profile(alex).blocksPlaced);
        assertEquals(1, profile(alex).blocksMined);
        assertNull(EvolutionSavedData.get(level).get(zombie.m_20148_()));
    }

    @Test
    void runningMoreThan20BlocksFromAFightIsOneFleeUnlessTheMobOrPlayerDiedOrLeftTheLevel() {
        ServerPlayer alex = join("Alex", 0);
        Zombie zombie = spawn(3);
        alex.attack(zombie);
        alex.m_6027_(20, 64, 0);
        // At x 20 nothing is counted yet; one block further is a flee, and the second of the two
        // ticks adds nothing, so one fight is fled only once.
        tick(1);
        assertEquals(0, profile(alex).combatsFled);
        alex.m_6027_(21, 64, 0);
        tick(2);
        assertEquals(1, profile(alex).combatsFled);
        MobMemoryData memory = MobMemoryData.get(level);
        // consumeMemory hands back the zombie that was fled from and removes it, which leaves no
        // memories.
        assertEquals(zombie.m_20148_(), memory.consumeMemory(alex.m_20148_()).mobUUID);
        assertFalse(memory.hasMemories(alex.m_20148_()));

        // Once the zombie is dead, running to x 60 is no longer a flee.
        zombie.hurt(new DamageSource(alex), 100);
        alex.m_6027_(60, 64, 0);
        tick(1);
        assertEquals(1, profile(alex).combatsFled);

        // Alex dies and respawns at 0; Bob is the same player seen in another dimension.
        ServerPlayer bob = join("Bob", 60);
        // The assignment makes zombie the new mob at x 63, which both players then fight.
        alex.attack(zombie = spawn(63));
        bob.attack(zombie);
        alex.hurt(new DamageSource(zombie), 100);
        tick(1);
        // The respawned Alex stands at 0, far from the zombie, yet the count stays 1 because the
        // Alex in the fight died.
        join("Alex", 0);
        // This Bob is in a new ServerLevel, so after the tick he is outside the fight's level and
        // no flee is counted for him.
        server.m_6846_().m_11314_().add(new ServerPlayer(new ServerLevel(server), "Bob"));
        tick(1);
        assertEquals(1, profile(alex).combatsFled);
        assertEquals(0, profile(bob).combatsFled);
    }

    @Test
    void spawningMobsAdaptToTheNearestEvolvedPlayer() {
        ServerPlayer alex = join("Alex", 0);
        join("Bob", 1000);
        evolve(alex, 2, 51, 0);
        Zombie boosted = spawn(10);
        // The zombie already went through FinalizeSpawn in spawn; posting it again must not boost
        // it twice, so speed is one factor of 1.2, 0.276.
        MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(boosted, level));
        assertEquals(0.23 * 1.2, boosted.m_21133_(Attributes.f_22279_), 1e-9);
        // At x 65 the zombie is out of Alex's reach, and at x 1001 Bob is nearest but has no
        // profile, so neither zombie is boosted.
        assertEquals(0.23, spawn(65).m_21133_(Attributes.f_22279_), 1e-9);
        assertEquals(0.23, spawn(1001).m_21133_(Attributes.f_22279_), 1e-9);

        evolve(alex, 3, 0, 0);
        int speed = 0, strength = 0;
        // 200 spawns make it all but certain that both random outcomes appear, while no single
        // zombie ever gets both effects.
        for (int i = 0; i < 200; i++) {
            Zombie zombie = spawn(5);
            MobEffectInstance effect = zombie.effects.get(MobEffects.f_19596_);
            // Summing amplifiers only shows a speed effect with amplifier 1 or more, since an
            // amplifier of 0 adds nothing.
            if (effect != null) speed += effect.amplifier();
            if (zombie.effects.containsKey(MobEffects.f_19600_)) strength++;
            assertTrue(zombie.effects.size() < 2);
        }
        assertTrue(speed > 0 && strength > 0);
    }

    @Test
    void everyMemoryComesBackOldestFirstAsANamedZombieEvery6000Ticks() {
        ServerPlayer alex = join("Alex", 0);
        MobMemoryData memory = MobMemoryData.get(level);
        memory.addMemory(alex.m_20148_(), UUID.randomUUID(), 20, 0.23);
        memory.addMemory(alex.m_20148_(), UUID.randomUUID(), 40, 0.23);
        // Stops one tick before the next multiple of 6000: with ticks at 250 this runs 5749 ticks
        // to 5999, and only Alex is in the level.
        tick(5999 - ticks % 6000);
        assertEquals(1, level.entities.size());
        tick(1);
        // Index 1 is the first entity added after Alex, so the memory added first comes back
        // first.
        Zombie first = (Zombie) level.entities.get(1);
        assertEquals("...I remember you", first.customName.text());
        assertTrue(Math.abs(first.m_20185_()) <= 5 && Math.abs(first.m_20189_()) <= 5);
        // The memory added with 20 gives 50 max health, and the one added with 40 below gives 80.
        assertEquals(50, first.m_21233_());
        assertEquals(50, first.m_21223_());
        // Speed is the remembered 0.23 times 1.3, which is 0.299.
        assertEquals(0.23 * 1.3, first.m_21133_(Attributes.f_22279_), 1e-9);
        tick(6000);
        assertEquals(80, ((Zombie) level.entities.get(2)).m_21233_());
    }

    @Test
    void aStage4PlayerIsHuntedByABossEvery24000Ticks() {
        ServerPlayer alex = join("Alex", 0);
        evolve(alex, 4, 0, 0);
        // Bob is only at stage 3 and gets no boss, so the overworld holds exactly one.
        evolve(join("Bob", 1000), 3, 0, 0);
        // Cleo is in another dimension: her boss and memory zombie come there.
        ServerLevel nether = new ServerLevel(server);
        // Cleo is in the player list, but the server never ticks her level; her boss and zombie
        // must still be placed there during the server tick.
        ServerPlayer cleo = new ServerPlayer(nether, "Cleo");
        server.m_6846_().m_11314_().add(cleo);
        evolve(cleo, 4, 0, 0);
        MobMemoryData.get(level).addMemory(cleo.m_20148_(), UUID.randomUUID(), 20, 0.23);
        // 24000 is a multiple of 6000, so this tick also brings back Cleo's memory, the second of
        // the two entities in her level.
        tick(24000 - ticks % 24000);
        assertEquals(1, bosses().size());
        assertEquals(2, nether.entities.size());
        AdaptiveBossEntity boss = bosses().get(0);
        // The boss appears 15 blocks along x from Alex at the origin.
        assertEquals(15, boss.m_20185_());
        tick(1);
        // One tick after spawning, the boss has Alex as its target.
        assertSame(alex, boss.m_5448_());
    }

    @Test
    void theBossPicksItsTacticByHealthFirstThenPlacedBlocksThenAttacks() {
        ServerPlayer[] players = {join("Melee", 0), join("Strafe", 0), join("Ranged", 0), join("Flee", 0)};
        // Each row holds attacks, then blocks placed: Strafe and Ranged differ only in placed
        // blocks, and Ranged and Flee differ only in their boss's health.
        int[][] profiles = {{0, 0}, {101, 0}, {101, 81}, {101, 81}};
        AdaptiveBossEntity[] bosses = new AdaptiveBossEntity[4];
        for (int i = 0; i < 4; i++) {
            // Each pair has its own lane 1000 blocks apart along z, player at x 0 and boss at x
            // 30, so bosses and arrows never mix.
            players[i].m_6027_(0, 64, i * 1000);
            evolve(players[i], 1, profiles[i][0], profiles[i][1]);
            bosses[i] = boss(30, i * 1000);
        }
        // At 50 of 200 health the last boss flees, even though its player's counts match Ranged.
        bosses[3].m_21153_(50);
        tick(40);
        // Positions are taken after 40 ticks and compared 20 ticks later.
        double meleeX = bosses[0].m_20185_(), fleeX = bosses[3].m_20185_();
        tick(20);
        // The melee boss closes in along x toward its player and never leaves z 0.
        assertTrue(bosses[0].m_20185_() < meleeX && bosses[0].m_20189_() == 0);
        assertTrue(Math.abs(bosses[1].m_20189_() - 1000) > 1);
        List<Arrow> arrows = level.entities.stream().filter(Arrow.class::isInstance).map(Arrow.class::cast).toList();
        assertFalse(arrows.isEmpty());
        // Every arrow is in the Ranged lane at z 2000 and flies toward negative x, where its
        // player stands.
        assertTrue(arrows.stream().allMatch(a -> a.m_20189_() == 2000 && a.motion.f_82479_ < 0));
        // The fleeing boss moves away from its player and regains health above 50.
        assertTrue(bosses[3].m_20185_() > fleeX && bosses[3].m_21223_() > 50);
    }

    @Test
    void playersSeeTheBossBarAndAnIdleBossTurnsBackToItsHuntedPlayer() {
        ServerPlayer alex = join("Alex", 0);
        AdaptiveBossEntity boss = boss(100, 0);
        // Hunting Alex puts the boss bar among his bars, which the next line takes.
        boss.setTargetPlayerUUID(alex.m_20148_());
        ServerBossEvent bar = alex.bossBars.iterator().next();
        // The damage source has no attacker, so the hit gives the boss no one to target.
        boss.hurt(new DamageSource(null), 50);
        tick(1);
        // Progress is health over max health: 150 of 200 gives 0.75.
        assertEquals(0.75f, bar.progress);
        assertSame(alex, boss.m_5448_());
        boss.hurt(new DamageSource(null), 200);
        // The 250 damage in total kills the boss, and its bar is taken off Alex.
        assertTrue(alex.bossBars.isEmpty());
    }

    @Test
    void profilesMemoriesAndTheHuntedPlayerSurviveARestart(@TempDir Path dir) throws Exception {
        ServerPlayer alex = join("Alex", 0);
        alex.attack(spawn(3));
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, alex));
        UUID mob = UUID.randomUUID();
        MobMemoryData.get(level).addMemory(alex.m_20148_(), mob, 20, 0.23);
        boss(100, 0).setTargetPlayerUUID(alex.m_20148_());
        // The file holds the overworld's data tags and its non-player entities, including the boss
        // with its hunted player's UUID.
        server.save(dir.resolve("world.dat"));

        // A fresh server stands in for the restart; nothing from before is there until the file is
        // loaded.
        startServer();
        server.load(dir.resolve("world.dat"));
        // Keys that are not UUIDs are skipped on load.
        level.m_8895_().tags.get("minecraftevolutions_profiles").m_128469_("profiles").m_128365_("x", new CompoundTag());
        level.m_8895_().tags.get("minecraftevolutions_mobmemory").m_128365_("x", new ListTag());
        // The rejoined Alex is a new object, so the lookups below only pass if his UUID matches
        // the one that was saved.
        alex = join("Alex", 0);
        assertEquals(1, profile(alex).attackCount);
        assertEquals(1, profile(alex).blocksPlaced);
        assertEquals(mob, MobMemoryData.get(level).consumeMemory(alex.m_20148_()).mobUUID);
        tick(1);
        // After one tick the reloaded boss targets the new Alex, so the hunted UUID came through
        // the file.
        assertSame(alex, bosses().get(0).m_5448_());
    }

    @Test
    void stagesRiseAt100And500And1000ActionsAndFleeingDoesNotCount() {
        // A bare profile, with no server or saved data involved.
        PlayerProfile profile = new PlayerProfile();
        for (int total = 1; total <= 1000; total++) {
            // Actions cycle placed, mined, attack: at a total of 100 that is 34 placed, 33 mined
            // and 33 attacks, while the 100 flees never move the stage.
            if (total % 3 == 0) profile.incrementAttack();
            else if (total % 3 == 1) profile.incrementPlaced();
            else profile.incrementMined();
            profile.incrementFled();
            assertEquals(total >= 1000 ? 4 : total >= 500 ? 3 : total >= 100 ? 2 : 1, profile.evolutionStage, "at " + total);
        }
    }
}
