// Stand-in for Minecraft's BlockGetter: read access to blocks, block entities and fluids, and ray traces through them.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter extends LevelHeightAccessor {
    BlockState getBlockState(BlockPos pos);

    @Nullable
    BlockEntity getBlockEntity(BlockPos pos);

    default FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    // Walks the blocks along the segment in order; the first block or fluid shape entered is the hit.
    default BlockHitResult clip(ClipContext context) {
        // Unlike Minecraft, both ends are used exactly, not nudged by a tiny margin. When they
        // coincide, the start block still goes to the shape test, where Minecraft returns a miss
        // at once.
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        Vec3 delta = to.subtract(from);
        int[] at = new int[3];
        double[] next = new double[3];
        for (Direction.Axis axis : Direction.Axis.values()) {
            int i = axis.ordinal();
            double d = delta.get(axis);
            at[i] = (int) Math.floor(from.get(axis));
            next[i] = d == 0 ? Double.POSITIVE_INFINITY : ((d > 0 ? at[i] + 1 : at[i]) - from.get(axis)) / d;
        }
        while (true) {
            BlockPos pos = new BlockPos(at[0], at[1], at[2]);
            BlockHitResult blockHit = context.getBlockShape(getBlockState(pos), this, pos).clip(from, to, pos);
            BlockHitResult fluidHit = context.getFluidShape(getFluidState(pos), this, pos).clip(from, to, pos);
            if (fluidHit != null && (blockHit == null
                    || from.distanceToSqr(fluidHit.getLocation()) < from.distanceToSqr(blockHit.getLocation()))) {
                return fluidHit;
            }
            if (blockHit != null) {
                return blockHit;
            }
            int i = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[i] > 1.0) {
                return BlockHitResult.miss(to, Direction.getNearest(-delta.x, -delta.y, -delta.z), BlockPos.containing(to));
            }
            double d = delta.get(Direction.Axis.values()[i]);
            at[i] += d > 0 ? 1 : -1;
            next[i] += Math.abs(1.0 / d);
        }
    }
}
