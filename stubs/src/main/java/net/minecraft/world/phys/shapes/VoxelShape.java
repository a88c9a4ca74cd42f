// Stand-in for Minecraft's VoxelShape: a union of boxes in block space.
package net.minecraft.world.phys.shapes;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    /**
     * Minecraft rebuilds this list from the shape's voxel grid, so boxes may come back merged or
     * split; this stub returns the boxes exactly as they were built.
     */
    public List<AABB> toAabbs() {
        return boxes;
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public AABB bounds() {
        if (isEmpty()) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        AABB first = boxes.get(0);
        double[] b = {first.minX, first.minY, first.minZ, first.maxX, first.maxY, first.maxZ};
        for (AABB box : boxes) {
            b[0] = Math.min(b[0], box.minX);
            b[1] = Math.min(b[1], box.minY);
            b[2] = Math.min(b[2], box.minZ);
            b[3] = Math.max(b[3], box.maxX);
            b[4] = Math.max(b[4], box.maxY);
            b[5] = Math.max(b[5], box.maxZ);
        }
        return new AABB(b[0], b[1], b[2], b[3], b[4], b[5]);
    }

    boolean contains(Vec3 point) {
        return boxes.stream().anyMatch(box -> box.contains(point));
    }

    // The parts that reach the face, drawn through the whole block along the face's axis.
    public VoxelShape getFaceShape(Direction direction) {
        Direction.Axis axis = direction.getAxis();
        boolean positive = direction.getAxisDirection() == Direction.AxisDirection.POSITIVE;
        return new VoxelShape(boxes.stream()
                .filter(box -> positive ? box.min(axis) < 1 && box.max(axis) >= 1 : box.min(axis) <= 0 && box.max(axis) > 0)
                .map(box -> new AABB(axis == Direction.Axis.X ? 0 : box.minX, axis == Direction.Axis.Y ? 0 : box.minY,
                        axis == Direction.Axis.Z ? 0 : box.minZ, axis == Direction.Axis.X ? 1 : box.maxX,
                        axis == Direction.Axis.Y ? 1 : box.maxY, axis == Direction.Axis.Z ? 1 : box.maxZ))
                .toList());
    }

    @Nullable
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        Vec3 delta = to.subtract(from);
        if (isEmpty() || delta.lengthSqr() < 1.0E-7) {
            return null;
        }
        Vec3 start = from.add(delta.scale(0.001));
        if (contains(start.subtract(new Vec3(pos.getX(), pos.getY(), pos.getZ())))) {
            return new BlockHitResult(start, Direction.getNearest(delta.x, delta.y, delta.z).getOpposite(), pos, true);
        }
        return AABB.clip(boxes, from, to, pos);
    }

    @Override
    public boolean equals(Object o) {
        // Minecraft's VoxelShape keeps identity equality; here two shapes are equal when their box
        // lists match in order.
        return o instanceof VoxelShape s && boxes.equals(s.boxes);
    }

    @Override
    public int hashCode() {
        return boxes.hashCode();
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
