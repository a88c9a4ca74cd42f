package com.dranonor.minecraft.forge.world;

import com.dranonor.minecraft.forge.compat.Weather2;
import com.dranonor.minecraft.forge.math.Vect3d;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BiPredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public final class GameWorld {

    /**
     * Used where no wind source is present.
     */
    private static final IWind CALM = new Wind.StaticWind(Vect3d.from(0, 0, 0));

    /**
     * Weak keys, so the data of an unloaded level is dropped with it.
     */
    private static final Map<Level, WorldData> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    private GameWorld() {}

    public static boolean isAirBlock(LevelReader level, BlockPos pos) {
        return level.getBlockState(pos).isAir();
    }

    /**
     * Water as a block, source or flowing; waterlogged blocks do not count.
     */
    public static boolean isWaterBlock(LevelReader level, BlockPos pos) {
        return level.getBlockState(pos).is(Blocks.WATER);
    }

    /**
     * A still water source, whether a water block or a waterlogged one.
     */
    public static boolean isWaterSource(LevelReader level, BlockPos pos) {
        return level.getFluidState(pos).getType() == Fluids.WATER;
    }

    public static boolean isBlockLoaded(Level level, BlockPos pos) {
        return level.isLoaded(pos);
    }

    public static WorldData getData(Level level) {
        return DATA.computeIfAbsent(level, key -> new WorldData());
    }

    /**
     * Weather2's wind when that mod is present and gives one, otherwise calm.
     */
    public static IWind getWindAt(Level level, BlockPos pos) {
        return Weather2.getInstance().flatMap(weather -> weather.getWindAt(level, pos)).orElse(CALM);
    }

    public static class Positions {

        /**
         * Walks from start in dir while the next position passes the test, and returns the last
         * position reached. Start itself is not tested, so it is returned when its neighbour fails.
         */
        public static BlockPos getLastInLine(LevelReader level, BlockPos start,
                                             BiPredicate<LevelReader, BlockPos> test, Direction dir) {
            BlockPos last = start;
            BlockPos next = start.relative(dir);
            while (test.test(level, next)) {
                last = next;
                next = next.relative(dir);
            }
            return last;
        }

        public static BlockPos withY(BlockPos pos, int y) {
            return new BlockPos(pos.getX(), y, pos.getZ());
        }
    }

    public static class Directions {

        /**
         * The horizontal faces in clockwise order seen from above.
         */
        public static final Direction[] CLOCKWISE_HORIZONTALS =
                {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
    }

    /**
     * Counters kept per level while the game runs; they are not saved.
     */
    public static class WorldData {

        public int smokeParticlesCount;
    }
}
