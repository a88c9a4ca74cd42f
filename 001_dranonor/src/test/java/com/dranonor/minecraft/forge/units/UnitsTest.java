/*
 * Builds a mod on a private event bus and registers a block, its item, a block entity type, an
 * entity type and two sounds through the library's init helpers. Nothing is expected to be bound
 * until a RegisterEvent is posted for every built-in registry. After a common setup event, lamps
 * are placed in a server level and emitters are looked up for a player, an entity, block
 * positions, an item and a fluid. Post-init calls are counted along the way.
 */
package com.dranonor.minecraft.forge.units;

import com.dranonor.minecraft.forge.ForgeDranonorStartTest;
import com.dranonor.minecraft.forge.blocks.IEmitter;
import com.dranonor.minecraft.forge.core.AbstractForgeMod;
import com.dranonor.minecraft.forge.data.INBTSource;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class UnitsTest {
    /**
     * Counts onPostInit calls across all emitter instances; records cannot hold a shared counter.
     */
    static int inits;
    /**
     * Static because Lamp.newBlockEntity and the block entity factory both read it, and it is only
     * set after the holder is created.
     */
    static DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockEntity>> tile;

    /** A mod's lamp; its block entity is saved as off east of x = 0. */
    static class Lamp extends Block implements EntityBlock {
        Lamp() { super(Properties.of()); }

        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return tile.get().create(pos, state); }
    }

    /** Emits unless the data at its place says off. */
    record Emitter(IEmitter.Type getType, String id) implements IEmitter {
        public UnitId getRelatedId() { return UnitId.from(id); }

        /**
         * Reads "off" from the serialized data at the emitter's place, so a lamp saved as off is
         * not identified.
         */
        public boolean isIdentified(INBTSource<?> source) { return !source.serialize().getBoolean("off"); }

        public void onPostInit() { inits++; }
    }

    @Test
    void modUnitsRegisterOnTheHostsEventsAndEmittersAttachOnSetup() throws Exception {
        ForgeDranonorStartTest.startLibrary();
        IEventBus bus = BusBuilder.builder().build();
        AbstractForgeMod mod = new AbstractForgeMod("unitstest", bus) { };
        var lamp = new BlocksInit(mod).register("lamp", n -> new Lamp());
        var item = new ItemsInit(mod).register(lamp, b -> new BlockItem(b, new Item.Properties()));
        // The factory refers to tile itself, which is resolved only when an entity is created
        // after registration.
        tile = new TilesInit(mod).register(lamp, b -> new BlockEntityType<BlockEntity>((p, s) -> new BlockEntity(tile.get(), p, s) {
            // A lamp at x 0 is saved with off false; the one at x 1, placed east of it, is saved
            // with off true.
            protected void saveAdditional(CompoundTag tag, HolderLookup.Provider r) { tag.putBoolean("off", p.getX() > 0); }
        }, Set.of(b)));
        var critter = new EntitiesInit(mod).register("critter", n -> EntityType.Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).build(n));
        SoundsInit sounds = new SoundsInit(mod);
        var hum = sounds.registerVariableRangeEvent("hum");
        var boom = sounds.registerFixedRangeEvent("boom", 20);
        var emitters = new EmittersInit<Emitter, IEmitter.Type>(mod, IEmitter.Type.class) {
            { // as a mod adds its own; the "unitstest" mod is not loaded
                for (String id : List.of("unitstest:lamp", "minecraft:air", "minecraft:flowing_water"))
                    addUnit(id, () -> new Emitter(IEmitter.Type.BLOCK, id));
                for (String id : List.of("minecraft:player", "unitstest:critter"))
                    addUnit(id, () -> new Emitter(IEmitter.Type.ENTITY, id));
            }
        };
        // Lists the ids of the holders that are bound, so the checks before and after registration
        // can compare plain strings.
        Supplier<String> bound = () -> Stream.of(lamp, item, tile, critter, hum, boom).filter(DeferredHolder::isBound)
                .map(DeferredHolder::getId).toList().toString();
        assertEquals("[]", bound.get());

        for (Registry<?> registry : BuiltInRegistries.REGISTRY) // as the host's ModLoader.runLifecycle does
            bus.post(new RegisterEvent(registry.key(), registry));
        BlockState lit = lamp.get().defaultBlockState();
        // The lamp id appears three times because the item and the block entity type are
        // registered under the lamp's name.
        assertEquals("[unitstest:lamp, unitstest:lamp, unitstest:lamp, unitstest:critter, unitstest:hum, unitstest:boom]", bound.get());
        // The sounds must equal fresh events with the same id and range, and the lamp must not yet
        // tick randomly.
        assertEquals(List.of(lamp.get(), lamp.get(), item.get(), true, SoundEvent.createVariableRangeEvent(hum.getId()),
                        SoundEvent.createFixedRangeEvent(boom.getId(), 20), false),
                List.of(BuiltInRegistries.BLOCK.get(lamp.getId()), item.get().getBlock(), BuiltInRegistries.ITEM.get(item.getId()),
                        tile.get().isValid(lit), hum.get(), boom.get(), lit.isRandomlyTicking()));

        // After setup the lamp state is expected to tick randomly, while air stays unaffected.
        bus.post(new FMLCommonSetupEvent());
        MinecraftServer server = new MinecraftServer();
        ServerLevel l = server.overworld();
        l.setBlockAndUpdate(BlockPos.ZERO, lit);
        l.setBlockAndUpdate(BlockPos.ZERO.east(), lit);
        // Expected: the player and the lamp at x 0 match, the critter yields none, the lamp at x 1
        // is rejected as off, the empty block above matches air, the far empty position yields
        // none, and the item and fluid maps resolve to the lamp and flowing water.
        assertEquals(List.of("minecraft:player", "", "unitstest:lamp", "", "minecraft:air", "", "unitstest:lamp", "minecraft:flowing_water"),
                Stream.of(emitters.get(new ServerPlayer(server, l)), emitters.get(critter.get().create(l)), emitters.get(l, BlockPos.ZERO),
                        emitters.get(l, BlockPos.ZERO.east()), emitters.get(l, BlockPos.ZERO.above()), emitters.get(l, new BlockPos(999, 0, 0)),
                        Optional.ofNullable(emitters.items.get(item.get())), Optional.ofNullable(emitters.fluids.get(Fluids.FLOWING_WATER)))
                        .map(e -> e.map(Emitter::id).orElse("")).toList());
        // Five post-init calls, matching the five units added.
        assertEquals(List.of(5, true, false), List.of(inits, lit.isRandomlyTicking(), Blocks.AIR.defaultBlockState().isRandomlyTicking()));
    }
}
