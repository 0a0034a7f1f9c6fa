// Stand-in for the dedicated server: loads the mods and the world, then reads typed commands from standard input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.javafmlmod.ModLoader;

public class Main {
    private static final Path WORLD = Path.of("world.dat");

    /**
     * Unlike Minecraft's dedicated server Main, nothing runs on a clock: no server thread ticks,
     * time passes only through the tick command, and the world is written once, when stop is typed
     * or input ends.
     */
    public static void main(String[] args) throws Exception {
        ModLoader.loadMods();
        MinecraftServer server = new MinecraftServer();
        if (Files.exists(WORLD)) server.load(WORLD);
        System.out.println("Server started; type a command (join, move, attack, place, break, spawn, tick, list, data, stop)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        ServerPlayer player = null;
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            String[] words = line.trim().split("\\s+");
            try {
                player = run(server, player, words);
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                System.out.println("Wrong arguments: " + line);
            }
        }
        server.save(WORLD);
        System.out.println("World saved to " + WORLD);
    }

    // Runs one command and returns the player that the next commands act for.
    private static ServerPlayer run(MinecraftServer server, ServerPlayer player, String[] words) {
        ServerLevel level = server.m_129783_();
        switch (words[0]) {
            case "" -> { }
            case "join" -> {
                player = server.m_6846_().join(words[1]);
                System.out.println(words[1] + " joined at 0 64 0");
            }
            case "tick" -> {
                int count = count(words);
                for (int i = 0; i < count; i++) server.tick();
                System.out.println(count + " ticks passed");
            }
            case "list" -> list(server);
            case "data" -> {
                level.m_8895_().save();
                level.m_8895_().tags.forEach((name, tag) -> System.out.println(name + ": " + tag));
            }
            case "move", "attack", "place", "break", "spawn" -> {
                if (player == null) System.out.println("No player has joined yet: join NAME first");
                else act(player, words);
            }
            default -> System.out.println("Unknown command: " + words[0]);
        }
        return player;
    }

    private static void act(ServerPlayer player, String[] words) {
        ServerLevel level = player.m_284548_();
        if (words[0].equals("move")) {
            player.m_6027_(Double.parseDouble(words[1]), 64, Double.parseDouble(words[2]));
        } else if (words[0].equals("spawn")) {
            Zombie zombie = EntityType.f_20501_.m_20615_(level);
            zombie.m_6027_(player.m_20185_() + 8, player.m_20186_(), player.m_20189_());
            level.spawnNaturally(zombie);
        } else {
            int count = count(words);
            for (int i = 0; i < count; i++) {
                if (words[0].equals("place")) {
                    MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, player));
                } else if (words[0].equals("break")) {
                    MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, player));
                } else {
                    Mob mob = level.entities.stream().filter(e -> e instanceof Mob && e.m_6084_()).map(Mob.class::cast)
                            .min(Comparator.comparingDouble(player::m_20280_)).orElse(null);
                    if (mob == null) {
                        System.out.println("No living mob to attack");
                        return;
                    }
                    player.attack(mob);
                }
            }
        }
        System.out.println(player.name + " did " + String.join(" ", words));
    }

    private static int count(String[] words) {
        return words.length > 1 ? Integer.parseInt(words[1]) : 1;
    }

    private static void list(MinecraftServer server) {
        for (Entity entity : server.m_129783_().entities) {
            String name = entity instanceof Player p ? p.name : entity.customName == null ? "" : entity.customName.text();
            StringBuilder line = new StringBuilder(String.format("%s \"%s\" at %.1f %.1f %.1f", entity.type.name, name,
                    entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
            if (entity instanceof LivingEntity living) {
                line.append(String.format(" health %.1f/%.1f speed %.3f", living.m_21223_(), living.m_21233_(),
                        living.m_21133_(Attributes.f_22279_)));
                for (MobEffectInstance effect : living.effects.values())
                    line.append(" ").append(effect.effect().name()).append(" ").append(effect.amplifier() + 1);
            }
            if (entity instanceof Mob mob && mob.m_5448_() instanceof Player target) line.append(" target ").append(target.name);
            System.out.println(line);
        }
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.bossBars.forEach(bar -> System.out.printf("%s sees \"%s\" at %.2f%n", player.name, bar.name.text(), bar.progress));
        }
    }
}
