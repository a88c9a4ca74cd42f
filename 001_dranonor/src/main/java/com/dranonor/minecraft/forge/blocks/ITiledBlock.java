/*
 * Ties a block to one block-entity class. The game's newBlockEntity request is served by
 * createTile, and getTile returns the entity at a position only when it has the declared class.
 * The ticker passes each tick on to entities that implement ITickableUnit.
 */
package com.dranonor.minecraft.forge.blocks;

import com.dranonor.minecraft.forge.units.ITickableUnit;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public interface ITiledBlock<T extends BlockEntity> extends EntityBlock {

    T createTile(BlockPos pos, BlockState state);

    Class<T> getTileClass();

    /**
     * isInstance is false for null, so both a missing entity and one of another class give an
     * empty result.
     */
    default Optional<T> getTile(BlockGetter level, BlockPos pos) {
        BlockEntity tile = level.getBlockEntity(pos);
        return getTileClass().isInstance(tile)
                ? Optional.of(getTileClass().cast(tile))
                : Optional.empty();
    }

    @Override
    default <E extends BlockEntity> BlockEntityTicker<E> getTicker(Level levelIn, BlockState stateIn, BlockEntityType<E> typeIn) {
        // The same ticker is returned for every level and entity type, on client and server alike;
        // entities that are not ITickableUnit are skipped each tick.
        return (level, pos, state, tile) -> {
            if (tile instanceof ITickableUnit)
                ((ITickableUnit)tile).tick();
        };
    }

    @Nullable
    @Override
    default BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return createTile(pos, state);
    }

}
