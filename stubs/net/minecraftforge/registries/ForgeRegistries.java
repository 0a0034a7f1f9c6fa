// Stand-in for Forge's registries, with the vanilla zombie already in place.
package net.minecraftforge.registries;

import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new IForgeRegistry<>();

    static {
        ENTITY_TYPES.put("minecraft:zombie", EntityType.f_20501_);
    }
}
