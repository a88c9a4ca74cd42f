/*
 * Holds a mod's emitter units and links each one to the game objects it relates to. Entity
 * emitters are indexed by EntityType in a map, and other emitters are attached to block states,
 * item states and fluids through the inherited attach methods. attachToStates rebuilds all of
 * these links from scratch, and the lookups by entity or by world position read them back. After
 * post-init, every non-air block an emitter matches is made to tick randomly by writing a
 * BlockBehaviour field through reflection.
 */
package com.dranonor.minecraft.forge.units;

import com.dranonor.minecraft.forge.blocks.BlockStatesSet;
import com.dranonor.minecraft.forge.blocks.IEmitter;
import com.dranonor.minecraft.forge.configs.IForgeEnum;
import com.dranonor.minecraft.forge.core.AbstractForgeMod;
import com.dranonor.minecraft.forge.data.INBTSource;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.util.ObfuscationReflectionHelper;

public abstract class EmittersInit<T extends IEmitter, E extends Enum<?> & IForgeEnum> extends RelatedUnitsInit<T, E>
{
    /**
     * Rebuilt by attachToStates; a ConcurrentHashMap allows reads from other threads during a
     * rebuild and rejects null keys and values.
     */
    protected final Map<EntityType<?>, T> entities = new ConcurrentHashMap<>();
    /**
     * Empty when the reflective lookup in the constructor failed, in which case
     * setIsRandomlyTicking does nothing.
     */
    protected final Optional<Field> isRandomlyTicking;

    public EmittersInit(AbstractForgeMod mod, Class<E> builtIn) {
        super(mod, builtIn);

        Field field = null;
        try {
            // Looks the field up by name; setAccessible lets the later writes bypass its access
            // modifiers.
            field = ObfuscationReflectionHelper.findField(BlockBehaviour.class, "isRandomlyTicking");
            field.setAccessible(true);
        }
        catch (Exception e) {
            // A failed lookup is only printed, and construction goes on without the field.
            e.printStackTrace();
        }
        this.isRandomlyTicking = Optional.ofNullable(field);
    }

    @Override
    protected void clearAttachedStates()
    {
        entities.clear();
        super.clearAttachedStates();
    }

    @Override
    protected void attachToStates()
    {
        // Clearing first means a repeated call replaces the links instead of adding duplicates.
        clearAttachedStates();

        streamAll().forEach(emitter ->
        {
            if (emitter.getType().isEntity()) {
                UnitId id = emitter.getRelatedId();
                // An entity emitter is linked only when its related mod is loaded and its id names
                // a registered entity type; otherwise it is skipped without notice.
                if (AbstractForgeMod.isLoaded(id.getModId())) {
                    BuiltInRegistries.ENTITY_TYPE.getOptional(id.toResLoc()).ifPresent((type) -> {
                    entities.put(type, emitter);
                    });
                }
            }
            else {
                attachToBlockStates(emitter);
                attachToItemStates(emitter);
                attachToFluids(emitter);
            }
        });
    }

    public Optional<T> get(Entity entity) {
        return Optional.ofNullable(entities.get(entity.getType()));
    }

    /**
     * Finds the emitter for a block position. Returns empty when the chunk is not loaded, when no
     * emitter is attached to the block state, or when the emitter rejects the NBT source built
     * from the block entity at that position.
     */
    public Optional<T> get(LevelReader reader, BlockPos pos)
    {
        // Checking the chunk first means getBlockState and getBlockEntity are only asked about
        // loaded positions.
        if (reader.hasChunkAt(pos)) {
            BlockState state = reader.getBlockState(pos);
            T emitter = get(state).orElse(null);
            if (emitter != null) {
                BlockEntity tile = reader.getBlockEntity(pos);
                if (emitter.isIdentified(INBTSource.of(tile))) {
                    return Optional.of(emitter);
                }
            }
        }
        return Optional.empty();
    }

    @Override
    public void onPostInit()
    {
        super.onPostInit();

        // Each unit runs its own post-init first, then its matched blocks are made randomly
        // ticking.
        streamAll().forEach(unit ->
        {
            unit.onPostInit();

            BlockStatesSet states = unit.getRelatedId().getAllMatchedBlockStates();
            if (states != null) {
                // Blocks matched in every state are handled whole here, and the loop below covers
                // blocks matched in only some states; a block reached by both loops is simply set
                // to true twice.
                for (Block block : states.getBlocksWithAllStates()) {
                    // Air is skipped, so no air block is ever marked as randomly ticking.
                    if (!block.defaultBlockState().isAir()) {
                        setIsRandomlyTicking(block);
                    }
                }
                for (BlockState state : states) {
                    if (!state.isAir()) {
                        setIsRandomlyTicking(state.getBlock());
                    }
                }
            }
        });
    }

    /**
     * Writes true into the block's isRandomlyTicking field, which the game reads to decide whether
     * the block receives random ticks; a failed write is printed and ignored.
     */
    protected void setIsRandomlyTicking(BlockBehaviour block)
    {
        if (isRandomlyTicking.isPresent()) {
            try {
                isRandomlyTicking.get().set(block, true);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
