// Stand-in for Minecraft's BlockUtil: the largest rectangle of matching positions around a centre.
package net.minecraft;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public final class BlockUtil {
    private BlockUtil() {
    }

    public static FoundRectangle getLargestRectangleAround(BlockPos center, Direction.Axis axis1, int max1,
                                                           Direction.Axis axis2, int max2, Predicate<BlockPos> predicate) {
        int back = run(center, axis1, -1, max1 - 1, predicate);
        int forth = run(center, axis1, 1, max1 - 1, predicate);
        int[] down = new int[back + forth + 1];
        int[] up = new int[back + forth + 1];
        for (int i = -back; i <= forth; i++) {
            BlockPos column = center.relative(axis1, i);
            down[i + back] = run(column, axis2, -1, max2 - 1, predicate);
            up[i + back] = run(column, axis2, 1, max2 - 1, predicate);
        }
        FoundRectangle best = new FoundRectangle(center, 1, 1);
        for (int from = -back; from <= 0; from++) {
            int below = Integer.MAX_VALUE;
            int above = Integer.MAX_VALUE;
            for (int to = from; to <= forth && to - from < max1; to++) {
                below = Math.min(below, down[to + back]);
                above = Math.min(above, up[to + back]);
                int height = Math.min(below + above + 1, max2);
                int width = to - from + 1;
                if (to >= 0 && width * height > best.axis1Size * best.axis2Size) {
                    best = new FoundRectangle(center.relative(axis1, from).relative(axis2, -Math.min(below, height - 1)), width, height);
                }
            }
        }
        return best;
    }

    /** How many positions past start, up to max, match in one direction along the axis. */
    private static int run(BlockPos start, Direction.Axis axis, int step, int max, Predicate<BlockPos> predicate) {
        int count = 0;
        while (count < max && predicate.test(start.relative(axis, step * (count + 1)))) {
            count++;
        }
        return count;
    }

    public static class FoundRectangle {
        public final BlockPos minCorner;
        public final int axis1Size;
        public final int axis2Size;

        public FoundRectangle(BlockPos minCorner, int axis1Size, int axis2Size) {
            this.minCorner = minCorner;
            this.axis1Size = axis1Size;
            this.axis2Size = axis2Size;
        }
    }
}
