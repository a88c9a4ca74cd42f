// Stand-in for Minecraft's SupportType: how much of a face must be solid to hold something up.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Only FULL and CENTER exist in this stub; Minecraft also has RIGID.
 */
public enum SupportType {
    FULL {
        @Override
        public boolean isSupporting(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
            return Block.isShapeFullBlock(state.getCollisionShape(level, pos).getFaceShape(direction));
        }
    },
    CENTER {
        private static final VoxelShape CENTER_SUPPORT_SHAPE = Block.box(7.0, 0.0, 7.0, 9.0, 10.0, 9.0);

        @Override
        public boolean isSupporting(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
            return !Shapes.joinIsNotEmpty(state.getCollisionShape(level, pos).getFaceShape(direction),
                    CENTER_SUPPORT_SHAPE, BooleanOp.ONLY_SECOND);
        }
    };

    public abstract boolean isSupporting(BlockState state, BlockGetter level, BlockPos pos, Direction direction);
}
