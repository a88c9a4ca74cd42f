// Stand-in for Minecraft's Shapes: shape factories and joins.
package net.minecraft.world.phys.shapes;

import java.util.List;
import java.util.TreeSet;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = box(0, 0, 0, 1, 1, 1);

    private Shapes() {
    }

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    /**
     * Minecraft's box throws IllegalArgumentException unless each min is below its max; this stub
     * accepts any bounds, including flat or inverted boxes.
     */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    // The space is cut at every box edge of both shapes and each cell is tested.
    public static boolean joinIsNotEmpty(VoxelShape first, VoxelShape second, BooleanOp op) {
        Double[][] cuts = new Double[3][];
        for (Direction.Axis axis : Direction.Axis.values()) {
            TreeSet<Double> set = new TreeSet<>();
            for (VoxelShape shape : List.of(first, second)) {
                for (AABB box : shape.toAabbs()) {
                    set.add(box.min(axis));
                    set.add(box.max(axis));
                }
            }
            cuts[axis.ordinal()] = set.toArray(new Double[0]);
        }
        for (int i = 1; i < cuts[0].length; i++) {
            for (int j = 1; j < cuts[1].length; j++) {
                for (int k = 1; k < cuts[2].length; k++) {
                    Vec3 cell = new Vec3((cuts[0][i - 1] + cuts[0][i]) / 2, (cuts[1][j - 1] + cuts[1][j]) / 2,
                            (cuts[2][k - 1] + cuts[2][k]) / 2);
                    if (op.apply(first.contains(cell), second.contains(cell))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
