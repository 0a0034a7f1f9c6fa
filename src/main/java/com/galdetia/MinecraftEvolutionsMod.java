/*
 * Registers one custom entity type through a deferred register on the mod event bus, and hooks
 * three event handler classes onto the game-wide Forge bus. The entity type is only built when the
 * registry fires, so ADAPTIVE_BOSS must not be resolved with get() before then. The nested
 * subscriber later supplies that type's attribute set, which also depends on the registered type.
 */
package com.galdetia;

import com.galdetia.entity.AdaptiveBossEntity;
import com.galdetia.events.MobEvolutionEvents;
import com.galdetia.events.PlayerTrackingEvents;
import com.galdetia.events.WorldEvolutionEvents;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(MinecraftEvolutionsMod.MODID)
public class MinecraftEvolutionsMod {

    public static final String MODID = "minecraftevolutions";

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);

    /**
     * The builder lambda runs lazily while the registry is populated, and the id "adaptive_boss"
     * is used both as the registry name and in m_20712_.
     */
    public static final RegistryObject<EntityType<AdaptiveBossEntity>> ADAPTIVE_BOSS =
            ENTITY_TYPES.register("adaptive_boss", () -> EntityType.Builder
                    .m_20704_(AdaptiveBossEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.9f, 2.7f)
                    .m_20702_(8)
                    .m_20712_("adaptive_boss"));

    public MinecraftEvolutionsMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register entities
        ENTITY_TYPES.register(modEventBus);

        // Register event listeners to the forge event bus
        MinecraftForge.EVENT_BUS.register(PlayerTrackingEvents.class);
        // Passing class objects rather than instances registers only their static @SubscribeEvent
        // methods, so handlers in these classes need to be static.
        MinecraftForge.EVENT_BUS.register(MobEvolutionEvents.class);
        MinecraftForge.EVENT_BUS.register(WorldEvolutionEvents.class);
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEventBusEvents {
        @SubscribeEvent
        public static void entityAttributeEvent(EntityAttributeCreationEvent event) {
            // Runs on the mod bus after entity registration, so get() is valid here; the result of
            // createAttributes().m_22265_() becomes the attribute set stored for this type.
            event.put(ADAPTIVE_BOSS.get(), AdaptiveBossEntity.createAttributes().m_22265_());
        }
    }
}
