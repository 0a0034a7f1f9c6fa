// Stand-in for Minecraft's EntityType: a name, a height and a factory.
package net.minecraft.world.entity;

import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> f_20501_ = new EntityType<>("zombie", Zombie::new, 1.95f);
    public static final EntityType<Player> PLAYER = new EntityType<>("player", null, 1.8f);
    public static final EntityType<Arrow> ARROW = new EntityType<>("arrow", null, 0.5f);

    public final String name;
    public final float height;
    private final EntityFactory<T> factory;

    private EntityType(String name, EntityFactory<T> factory, float height) {
        this.name = name;
        this.factory = factory;
        this.height = height;
    }

    public T m_20615_(Level level) {
        return factory.create(this, level);
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float height;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is dropped; Minecraft's EntityType keeps one on each type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        /**
         * The width is dropped; Minecraft's entity types keep a width as well as a height.
         */
        public Builder<T> m_20699_(float width, float height) {
            this.height = height;
            return this;
        }

        // Nothing is sent to clients here, so the tracking range changes nothing.
        public Builder<T> m_20702_(int range) {
            return this;
        }

        public EntityType<T> m_20712_(String name) {
            return new EntityType<>(name, factory, height);
        }
    }
}
