// Stand-in for Minecraft's PortalForcer: builds a plain 2 by 3 portal in an obsidian frame at the given position.
package net.minecraft.world.level.portal;

import java.util.Optional;

import net.minecraft.BlockUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;

public class PortalForcer {
    private final ServerLevel level;

    public PortalForcer(ServerLevel level) {
        this.level = level;
    }

    public Optional<BlockUtil.FoundRectangle> createPortal(BlockPos pos, Direction.Axis axis) {
        Direction.Axis along = axis == Direction.Axis.Z ? Direction.Axis.Z : Direction.Axis.X;
        // Unlike Minecraft, which searches nearby for open ground and may add a floor, this stub
        // builds the frame right at pos.
        for (int w = -1; w <= 2; w++) {
            for (int h = -1; h <= 3; h++) {
                if (w == -1 || w == 2 || h == -1 || h == 3) {
                    level.setBlockAndUpdate(pos.relative(along, w).relative(Direction.Axis.Y, h), Blocks.OBSIDIAN.defaultBlockState());
                }
            }
        }
        BlockState portal = Blocks.NETHER_PORTAL.defaultBlockState().setValue(NetherPortalBlock.AXIS, axis);
        for (int w = 0; w < 2; w++) {
            for (int h = 0; h < 3; h++) {
                level.setBlock(pos.relative(along, w).relative(Direction.Axis.Y, h), portal, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }
        }
        return Optional.of(new BlockUtil.FoundRectangle(pos.immutable(), 2, 3));
    }
}
