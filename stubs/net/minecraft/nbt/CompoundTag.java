// Stand-in for Minecraft's compound NBT tag: named values in insertion order.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Returns the tag just put, whereas Minecraft's put returns the previous one.
     */
    public Tag m_128365_(String key, Tag tag) {
        values.put(key, tag);
        return tag;
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128347_(String key, double value) {
        values.put(key, value);
    }

    public void m_128362_(String key, UUID value) {
        values.put(key, value);
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public double m_128459_(String key) {
        return values.get(key) instanceof Double value ? value : 0.0;
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /**
     * A missing key gives null here, whereas Minecraft's getUUID throws.
     */
    public UUID m_128342_(String key) {
        return values.get(key) instanceof UUID value ? value : null;
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof UUID;
    }

    public Set<String> m_128431_() {
        return values.keySet();
    }

    public ListTag m_128437_(String key, int elementType) {
        // 10 is the compound type and 9 the list type; a list of any other elements reads as empty.
        Class<?> type = elementType == 10 ? CompoundTag.class : elementType == 9 ? ListTag.class : Void.class;
        if (values.get(key) instanceof ListTag list && list.stream().allMatch(type::isInstance)) return list;
        return new ListTag();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
