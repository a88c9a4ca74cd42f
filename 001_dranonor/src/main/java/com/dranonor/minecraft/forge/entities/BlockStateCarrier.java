/*
 * Entity that carries an optional block state, held in synced entity data and saved in NBT under
 * "carried_state". The four-argument constructor moves the entity to a position derived from a
 * block position and stores the state. The two-argument constructor leaves the state empty, so
 * readAdditionalSaveData can fill it. Saving writes the tag only when a state is present, and
 * loading skips an absent tag, so the default stays empty.
 */
package com.dranonor.minecraft.forge.entities;

import com.dranonor.minecraft.forge.math.Vect3d;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockStateCarrier extends ForgeEntity {

    protected static final String CARRIED_STATE_TAG = "carried_state";
    /**
     * Registered with the optional-block-state serializer, so empty is a valid synced value.
     */
    private static final EntityDataAccessor<Optional<BlockState>> CARRIED_BLOCK_STATE =
            SynchedEntityData.defineId(BlockStateCarrier.class, EntityDataSerializers.OPTIONAL_BLOCK_STATE);

    /* --- INIT --- */

    public BlockStateCarrier(EntityType<?> type, Level world, BlockPos pos, BlockState carriedState) {
        super(type, world);
        // The entity is placed at the position getCenteredPosTo derives from pos, not at pos
        // itself.
        Vect3d centeredPos = this.getCenteredPosTo(pos);
        this.setAllPositions(centeredPos);
        // A null state is stored as empty.
        this.setCarriedBlockState(Optional.ofNullable(carriedState));
    }

    public BlockStateCarrier(EntityType<?> type, Level world) {
        super(type, world);
    }

    /* --- DATA --- */

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(CARRIED_BLOCK_STATE, Optional.empty());
    }

    public Optional<BlockState> getCarriedBlockState() {
        return this.getEntityData().get(CARRIED_BLOCK_STATE);
    }

    protected void setCarriedBlockState(Optional<BlockState> newState) {
        this.getEntityData().set(CARRIED_BLOCK_STATE, newState);
    }

    /**
     * Compares Optional of the carried block with the argument: both empty gives true, and a
     * carried stone state matches Optional.of(stone).
     */
    public boolean carriesSameBlock(Optional<? extends Block> block) {
        return this.getCarriedBlockState()
                .map(state -> state.getBlock())
                .equals(block);
    }

    /* --- SERIALIZATION --- */

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        this.getCarriedBlockState().ifPresent(state -> compound.put(CARRIED_STATE_TAG, NbtUtils.writeBlockState(state)));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        if (!compound.contains(CARRIED_STATE_TAG)) return;
        // The block is resolved through the level's block registry lookup, so the level must be
        // set before loading.
        var state = NbtUtils.readBlockState(this.level().holderLookup(Registries.BLOCK), compound.getCompound(CARRIED_STATE_TAG));
        this.getEntityData().set(CARRIED_BLOCK_STATE, Optional.of(state));
    }
}
