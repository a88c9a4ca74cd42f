/*
 * Provides water-logging helpers for blocks that carry the vanilla WATERLOGGED property. They set
 * the flag at placement when the target position holds a water source, report the matching fluid
 * state, and schedule water ticks after updates. States without the property pass through all of
 * them unchanged and read as dry.
 */
package com.dranonor.minecraft.forge.blocks;

import com.dranonor.minecraft.forge.world.GameWorld;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

@SuppressWarnings("deprecation")
public interface IWaterLoggable extends SimpleWaterloggedBlock {

    BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * A waterlogged block reports a water source, with the falling flag passed through, and any
     * other block reports no fluid.
     */
    static FluidState getFluidState(BlockState state, boolean falling) {
        return isWaterlogged(state)
                ? Fluids.WATER.getSource(falling)
                : Fluids.EMPTY.defaultFluidState();
    }

    static BlockState getStateForPlacementAt(LevelReader level, BlockPos pos, BlockState originalState) {
        // The flag is only ever set to true here, never cleared, so a state that is already
        // waterlogged stays that way even at a dry position; IPole clears it itself before
        // calling.
        if (originalState.hasProperty(WATERLOGGED) && GameWorld.isWaterSource(level, pos))
            return originalState.setValue(WATERLOGGED, true);
        else
            return originalState;
    }

    static BlockState getStateForPlacement(BlockPlaceContext context, BlockState originalState) {
        LevelReader level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        return getStateForPlacementAt(level, pos, originalState);
    }

    static BlockState updateFluidPostPlacement(LevelAccessor level, BlockPos currentPos, BlockState stateIn) {
        // Scheduling a water tick at the block's own position lets the contained water spread
        // after neighbour changes, and the state itself is returned unchanged.
        if (isWaterlogged(stateIn))
            level.scheduleTick(currentPos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        return stateIn;
    }

    static boolean isWaterlogged(BlockState state) {
        // Checking hasProperty first avoids the exception getValue raises for states that lack the
        // property.
        return state.hasProperty(WATERLOGGED) && state.getValue(WATERLOGGED);
    }

}
