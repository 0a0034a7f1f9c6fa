// Stand-in for Minecraft's SavedData: data that is written out only while marked dirty.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    public boolean dirty;

    public void m_77762_() {
        dirty = true;
    }

    public abstract CompoundTag m_7176_(CompoundTag tag);
}
