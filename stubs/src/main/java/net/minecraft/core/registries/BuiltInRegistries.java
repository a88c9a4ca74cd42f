// Stand-in for Minecraft's BuiltInRegistries: the game's registries, in the order the loader fills them.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Eleven registries counting the root, a small subset of the game's; the ids and default entries
 * match Minecraft's.
 */
public final class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY =
            new MappedRegistry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")));
    public static final Registry<SoundEvent> SOUND_EVENT = register(new MappedRegistry<>(Registries.SOUND_EVENT));
    public static final DefaultedRegistry<Fluid> FLUID = register(new DefaultedMappedRegistry<>("empty", Registries.FLUID));
    public static final Registry<MobEffect> MOB_EFFECT = register(new MappedRegistry<>(Registries.MOB_EFFECT));
    public static final DefaultedRegistry<Block> BLOCK = register(new DefaultedMappedRegistry<>("air", Registries.BLOCK));
    public static final DefaultedRegistry<EntityType<?>> ENTITY_TYPE =
            register(new DefaultedMappedRegistry<>("pig", Registries.ENTITY_TYPE));
    public static final DefaultedRegistry<Item> ITEM = register(new DefaultedMappedRegistry<>("air", Registries.ITEM));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = register(new MappedRegistry<>(Registries.BLOCK_ENTITY_TYPE));
    public static final Registry<MenuType<?>> MENU = register(new MappedRegistry<>(Registries.MENU));
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE =
            register(new MappedRegistry<>(Registries.DATA_COMPONENT_TYPE));
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = register(new MappedRegistry<>(Registries.CREATIVE_MODE_TAB));

    private static boolean bootstrapped;

    private BuiltInRegistries() {
    }

    private static <R extends Registry<?>> R register(R registry) {
        return Registry.register(REGISTRY, registry.key().location(), registry);
    }

    /** Loads the vanilla content classes (they register themselves); every registry lookup calls it first. */
    public static void bootStrap() {
        // Unlike the game's bootstrap, this one never freezes the registries, so Registry.register
        // still succeeds after it returns.
        if (!bootstrapped) {
            bootstrapped = true;
            for (Class<?> content : new Class<?>[] {SoundEvents.class, Fluids.class, Blocks.class, EntityType.class,
                    Items.class, BlockEntityType.class, MenuType.class, DataComponents.class, CreativeModeTabs.class}) {
                try {
                    Class.forName(content.getName(), true, content.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
