package com.dranonor.minecraft.forge.blocks;

import com.dranonor.minecraft.forge.configs.IHaveConfig;
import com.dranonor.minecraft.forge.configs.UnitConfig;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.Tags;

/**
 * A block that keeps the config it was created with.
 */
public class ForgeBlock extends Block implements IHaveConfig {

    public static final AABB FULL_BLOCK_AABB = new AABB(0, 0, 0, 1, 1, 1);

    @Nullable
    private final UnitConfig config;

    public ForgeBlock(@Nullable UnitConfig config, BlockBehaviour.Properties props) {
        super(props);
        this.config = config;
    }

    @Override
    public UnitConfig getConfig() {
        return this.config;
    }

    /**
     * Checks the space right above the block, since a solid block never sees the sky itself.
     */
    public static boolean isUnderOpenSky(Level level, BlockPos pos) {
        return level.canSeeSky(pos.above());
    }

    /**
     * True when rain falls onto the block, i.e. into the space right above it.
     */
    public static boolean isUnderRain(Level level, BlockPos pos) {
        return level.isRainingAt(pos.above());
    }

    public static boolean isGlass(BlockState state) {
        return state.is(Tags.Blocks.GLASS_BLOCKS);
    }
}
