/*
 * Finds enclosures of obsidian or crying obsidian in one plane and fills them with portal blocks,
 * and picks a canonical root block for a connected portal cluster. tryCreatePortal tries each axis
 * in turn and places the first enclosure findPortal accepts, while isPortalStillValid reruns the
 * same search for the block mixin. findPortal flood-fills replaceable blocks in the four in-plane
 * directions and fails on any other blocker or once the interior grows past
 * Constants.MAX_PORTAL_BLOCKS. findPortalRoot walks connected portal blocks in all six directions
 * and returns the smallest position. The class keeps no state between calls.
 */
package org.teltelio.net.betternetherportals.portal;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.teltelio.net.betternetherportals.Constants;

public final class CustomPortalHelper {
    private CustomPortalHelper() {
    }

    public static boolean tryCreatePortal(Level level, BlockPos pos) {
        // Portals are never lit on the client or in any dimension other than the overworld and the
        // nether.
        if (level.isClientSide() || !isPortalDimension(level)) {
            return false;
        }
        // Axes are tried in enum order X, Y, Z. For example, a single air block closed in by
        // obsidian on all sides becomes an X-axis portal.
        for (Direction.Axis axis : Direction.Axis.values()) {
            Optional<PortalFill> portal = findPortal(level, pos, axis);
            if (portal.isPresent()) {
                portal.get().place(level);
                return true;
            }
        }
        return false;
    }

    /**
     * Validity check used by updateShape so portal blocks whose enclosing
     * frame is broken disappear.
     */
    public static boolean isPortalStillValid(BlockGetter level, BlockPos portalPos, Direction.Axis axis) {
        return findPortal(level, portalPos, axis).isPresent();
    }

    public static Optional<PortalFill> findPortal(BlockGetter level, BlockPos firstPos, Direction.Axis axis) {
        // An already lit portal block counts as replaceable, so the same search also works as a
        // validity check on existing portals.
        if (!isReplaceable(level.getBlockState(firstPos))) {
            return Optional.empty();
        }

        Direction[] planeDirs = planeDirections(axis);
        Set<BlockPos> interior = new HashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();
        queue.add(firstPos.immutable());
        interior.add(firstPos.immutable());

        while (!queue.isEmpty()) {
            // Every addition to the interior also adds to the queue, so the loop cannot end with
            // more than the cap. An open area is rejected once 442 blocks have been collected
            // instead of being flooded without end.
            if (interior.size() > Constants.MAX_PORTAL_BLOCKS) {
                return Optional.empty();
            }

            BlockPos pos = queue.poll();
            for (Direction dir : planeDirs) {
                BlockPos next = pos.relative(dir);
                if (interior.contains(next)) {
                    continue;
                }

                BlockState state = level.getBlockState(next);
                if (isReplaceable(state)) {
                    interior.add(next.immutable());
                    queue.add(next.immutable());
                } else if (!isFrame(state)) {
                    return Optional.empty();
                }
            }
        }

        if (interior.isEmpty()) {
            return Optional.empty();
        }

        for (BlockPos pos : interior) {
            for (Direction dir : planeDirs) {
                BlockPos neighbor = pos.relative(dir);
                if (interior.contains(neighbor)) {
                    continue;
                }
                if (!isFrame(level.getBlockState(neighbor))) {
                    return Optional.empty();
                }
            }
        }

        return Optional.of(new PortalFill(interior, axis));
    }

    /**
     * Crying obsidian is accepted as frame alongside plain obsidian.
     */
    public static boolean isFrame(BlockState state) {
        return state.is(Blocks.OBSIDIAN) || state.is(Blocks.CRYING_OBSIDIAN);
    }

    /**
     * Fire counts so the block that was just lit is included, and portal counts so a rescan can
     * cover existing portal blocks.
     */
    public static boolean isReplaceable(BlockState state) {
        return state.isAir()
                || state.is(Blocks.FIRE)
                || state.is(Blocks.SOUL_FIRE)
                || state.is(Blocks.NETHER_PORTAL);
    }

    public static boolean isPortalDimension(Level level) {
        return level.dimension() == Level.OVERWORLD
                || level.dimension() == Level.NETHER;
    }

    /**
     * Minimum-position nether portal block in the contiguous portal cluster,
     * searched in all six directions regardless of axis.
     */
    public static BlockPos findPortalRoot(BlockGetter level, BlockPos start) {
        // A start position that is not a portal block is returned as its own root.
        if (!level.getBlockState(start).is(Blocks.NETHER_PORTAL)) {
            return start.immutable();
        }

        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();
        BlockPos root = start.immutable();
        queue.add(root);
        visited.add(root);

        while (!queue.isEmpty()) {
            BlockPos pos = queue.poll();
            // Ordering compares x first, then y, then z. For example, (3,70,5) beats (4,60,0)
            // because its x is smaller.
            if (comparePos(pos, root) < 0) {
                root = pos;
            }
            // All six directions are searched, so touching portal blocks of different axes join
            // into one cluster with one root.
            for (Direction dir : Direction.values()) {
                BlockPos next = pos.relative(dir);
                if (visited.contains(next)) {
                    continue;
                }
                if (level.getBlockState(next).is(Blocks.NETHER_PORTAL)) {
                    visited.add(next.immutable());
                    queue.add(next.immutable());
                }
            }
        }
        return root;
    }

    private static int comparePos(BlockPos a, BlockPos b) {
        if (a.getX() != b.getX()) {
            return Integer.compare(a.getX(), b.getX());
        }
        if (a.getY() != b.getY()) {
            return Integer.compare(a.getY(), b.getY());
        }
        return Integer.compare(a.getZ(), b.getZ());
    }

    public static boolean isNetherPortal(BlockGetter level, BlockPos pos) {
        return level.getBlockState(pos).is(Blocks.NETHER_PORTAL);
    }

    /**
     * These are the two directions that lie in the portal's plane for each axis. An X-axis sheet
     * spreads east, west, up and down, and a Y-axis sheet spreads across the four horizontal
     * directions.
     */
    public static Direction[] planeDirections(Direction.Axis axis) {
        return switch (axis) {
            case X -> new Direction[]{Direction.EAST, Direction.WEST, Direction.UP, Direction.DOWN};
            case Z -> new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.UP, Direction.DOWN};
            case Y -> new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};
        };
    }

    /**
     * Sets each interior position to a portal state with the given axis. Y is a legal value only
     * because the block mixin widens the axis property. UPDATE_KNOWN_SHAPE keeps neighbours'
     * updateShape from running while the sheet is only partly filled, so early blocks are not
     * rejected against a half-built interior.
     */
    public record PortalFill(Set<BlockPos> interior, Direction.Axis axis) {
        public void place(LevelAccessor level) {
            BlockState portal = Blocks.NETHER_PORTAL.defaultBlockState().setValue(NetherPortalBlock.AXIS, axis);
            for (BlockPos pos : interior) {
                level.setBlock(pos, portal, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }
        }
    }
}
