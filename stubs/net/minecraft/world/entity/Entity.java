// Stand-in for Minecraft's Entity: identity, position and name in a level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public final EntityType<?> type;
    public UUID uuid = UUID.randomUUID();
    public boolean removed;
    public Component customName;
    public boolean customNameVisible, glowing;
    private final Level level;
    private final RandomSource random = new RandomSource();
    private double x, y, z;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /**
     * Only the coordinates change; Minecraft's setPos also moves the bounding box.
     */
    public void m_6027_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20280_(Entity other) {
        double length = m_20182_().m_82546_(other.m_20182_()).length();
        return length * length;
    }

    public float m_20192_() {
        return type.height * 0.85f;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public void m_6593_(Component name) {
        customName = name;
    }

    public void m_20340_(boolean visible) {
        customNameVisible = visible;
    }

    public void m_146915_(boolean glowing) {
        this.glowing = glowing;
    }

    public void m_6457_(ServerPlayer player) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    public void m_7380_(CompoundTag tag) {
    }

    public void m_7378_(CompoundTag tag) {
    }

    /**
     * Ticking does nothing here, while Minecraft's Entity tick runs base upkeep such as fire, air
     * and portal time.
     */
    public void tick() {
    }
}
