// Stand-in for Minecraft's DimensionDataStorage: one saved data per name, loaded from its saved tag.
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    public final Map<String, CompoundTag> tags = new LinkedHashMap<>();
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> tags.containsKey(key) ? load.apply(tags.get(key)) : create.get());
    }

    // Writes the tag of each dirty data and clears its flag; clean data keeps its last tag.
    public void save() {
        cache.forEach((name, data) -> {
            if (!data.dirty) return;
            tags.put(name, data.m_7176_(new CompoundTag()));
            data.dirty = false;
        });
    }
}
