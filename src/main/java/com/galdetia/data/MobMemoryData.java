/*
 * Stores, per player UUID, a queue of remembered mob entries (mob UUID plus base health and speed)
 * as server saved data. addMemory appends to the player's list and consumeMemory takes from the
 * front, so entries come back in the order they were added. Both calls m_77762_ so the change gets
 * written out. Saving puts each player's list directly at the root tag under the UUID string, and
 * load reverses that.
 */
package com.galdetia.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class MobMemoryData extends SavedData {

    /**
     * Plain mutable holder whose public fields are read directly by whoever consumes a memory.
     */
    public static class MemoryEntry {
        public UUID mobUUID;
        public double baseHealth;
        public double baseSpeed;

        public MemoryEntry(UUID mobUUID, double baseHealth, double baseSpeed) {
            this.mobUUID = mobUUID;
            this.baseHealth = baseHealth;
            this.baseSpeed = baseSpeed;
        }
    }

    private final Map<UUID, List<MemoryEntry>> memories = new HashMap<>();

    public MobMemoryData() {
        super();
    }

    public void addMemory(UUID playerUUID, UUID mobUUID, double baseHealth, double baseSpeed) {
        // The list is created on a player's first memory; the same mob UUID added twice is kept as
        // two separate entries.
        memories.computeIfAbsent(playerUUID, k -> new ArrayList<>()).add(new MemoryEntry(mobUUID, baseHealth, baseSpeed));
        this.m_77762_();
    }

    public boolean hasMemories(UUID playerUUID) {
        List<MemoryEntry> list = memories.get(playerUUID);
        return list != null && !list.isEmpty();
    }

    /**
     * Works first in, first out: after adding A then B, calls return A, then B, then null. An
     * emptied list stays in the map, which hasMemories treats the same as no list.
     */
    public MemoryEntry consumeMemory(UUID playerUUID) {
        List<MemoryEntry> list = memories.get(playerUUID);
        if (list != null && !list.isEmpty()) {
            MemoryEntry entry = list.remove(0);
            this.m_77762_();
            return entry;
        }
        return null;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        for (Map.Entry<UUID, List<MemoryEntry>> entry : memories.entrySet()) {
            ListTag listTag = new ListTag();
            for (MemoryEntry memory : entry.getValue()) {
                CompoundTag memoryTag = new CompoundTag();
                memoryTag.m_128362_("mobUUID", memory.mobUUID);
                memoryTag.m_128347_("baseHealth", memory.baseHealth);
                memoryTag.m_128347_("baseSpeed", memory.baseSpeed);
                listTag.add(memoryTag);
            }
            // There is no wrapping compound, so every root key is expected to be a player UUID
            // string.
            tag.m_128365_(entry.getKey().toString(), listTag);
        }
        return tag;
    }

    public static MobMemoryData load(CompoundTag tag) {
        MobMemoryData data = new MobMemoryData();
        for (String key : tag.m_128431_()) {
            try {
                UUID playerUUID = UUID.fromString(key);
                // 10 is the compound tag type, so only a list of compound elements is read for
                // each key.
                ListTag listTag = tag.m_128437_(key, 10);
                List<MemoryEntry> entries = new ArrayList<>();
                for (int i = 0; i < listTag.size(); i++) {
                    CompoundTag memoryTag = listTag.m_128728_(i);
                    entries.add(new MemoryEntry(
                            memoryTag.m_128342_("mobUUID"),
                            memoryTag.m_128459_("baseHealth"),
                            memoryTag.m_128459_("baseSpeed")
                    ));
                }
                data.memories.put(playerUUID, entries);
            } catch (IllegalArgumentException ignored) {}
        }
        return data;
    }

    public static MobMemoryData get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_().m_164861_(
                MobMemoryData::load,
                MobMemoryData::new,
                "minecraftevolutions_mobmemory");
    }
}
