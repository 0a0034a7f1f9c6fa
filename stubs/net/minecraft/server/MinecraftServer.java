// Stand-in for Minecraft's server: the overworld, its players, the tick, and the world file.
package net.minecraft.server;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList(overworld);

    public ServerLevel m_129783_() {
        return overworld;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /**
     * Only the overworld ticks, between the START and END events; any other ServerLevel is never
     * ticked, unlike Minecraft, which ticks every loaded level.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    // The world file holds the saved data tags, then each registered entity that is not a player.
    public void save(Path file) throws IOException {
        overworld.m_8895_().save();
        List<SavedEntity> entities = new ArrayList<>();
        for (Entity entity : overworld.entities) {
            String id = ForgeRegistries.ENTITY_TYPES.getKey(entity.type);
            if (id == null || entity instanceof Player) continue;
            CompoundTag tag = new CompoundTag();
            tag.m_128362_("UUID", entity.m_20148_());
            tag.m_128347_("X", entity.m_20185_());
            tag.m_128347_("Y", entity.m_20186_());
            tag.m_128347_("Z", entity.m_20189_());
            if (entity instanceof LivingEntity living) tag.m_128347_("Health", living.m_21223_());
            entity.m_7380_(tag);
            entities.add(new SavedEntity(id, entity.customName == null ? null : entity.customName.text(), tag));
        }
        // Written with Java object serialization, instead of Minecraft's NBT level and region
        // files.
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file))) {
            out.writeObject(new LinkedHashMap<>(overworld.m_8895_().tags));
            out.writeObject(entities);
        }
    }

    @SuppressWarnings("unchecked")
    public void load(Path file) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
            overworld.m_8895_().tags.putAll((Map<String, CompoundTag>) in.readObject());
            for (SavedEntity saved : (List<SavedEntity>) in.readObject()) {
                CompoundTag tag = saved.tag();
                Entity entity = ForgeRegistries.ENTITY_TYPES.get(saved.id()).m_20615_(overworld);
                entity.uuid = tag.m_128342_("UUID");
                entity.m_6027_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
                if (entity instanceof LivingEntity living) living.m_21153_((float) tag.m_128459_("Health"));
                if (saved.name() != null) entity.m_6593_(Component.m_237113_(saved.name()));
                entity.m_7378_(tag);
                overworld.m_7967_(entity);
            }
        }
    }

    private record SavedEntity(String id, String name, CompoundTag tag) implements Serializable {
    }
}
