/*
 * Keeps one PlayerProfile per player UUID as server saved data. Saving writes them into a
 * "profiles" compound keyed by UUID string, and load rebuilds the map from that compound. get
 * fetches the shared instance under the name minecraftevolutions_profiles.
 */
package com.galdetia.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class EvolutionSavedData extends SavedData {

    private final Map<UUID, PlayerProfile> profiles = new HashMap<>();

    public EvolutionSavedData() {
        super();
    }

    /**
     * Creates and stores a zeroed, stage-1 profile on first access, whereas get returns null for
     * players never seen.
     */
    public PlayerProfile getOrCreate(UUID uuid) {
        return profiles.computeIfAbsent(uuid, k -> new PlayerProfile());
    }

    public PlayerProfile get(UUID uuid) {
        return profiles.get(uuid);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag profilesTag = new CompoundTag();
        for (Map.Entry<UUID, PlayerProfile> entry : profiles.entrySet()) {
            profilesTag.m_128365_(entry.getKey().toString(), entry.getValue().save(new CompoundTag()));
        }
        tag.m_128365_("profiles", profilesTag);
        return tag;
    }

    public static EvolutionSavedData load(CompoundTag tag) {
        EvolutionSavedData data = new EvolutionSavedData();
        CompoundTag profilesTag = tag.m_128469_("profiles");
        for (String key : profilesTag.m_128431_()) {
            try {
                UUID uuid = UUID.fromString(key);
                data.profiles.put(uuid, PlayerProfile.load(profilesTag.m_128469_(key)));
            } catch (IllegalArgumentException ignored) {}
        }
        return data;
    }

    public static EvolutionSavedData get(ServerLevel level) {
        // load is used when stored data exists; otherwise the no-argument constructor makes an
        // empty instance.
        return level.m_7654_().m_129783_().m_8895_().m_164861_(
                EvolutionSavedData::load,
                EvolutionSavedData::new,
                "minecraftevolutions_profiles");
    }
}
