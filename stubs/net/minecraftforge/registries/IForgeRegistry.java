// Stand-in for Forge's registry: entries under "modid:name" keys.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

public class IForgeRegistry<V> extends LinkedHashMap<String, V> {

    public String getKey(V value) {
        return entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
