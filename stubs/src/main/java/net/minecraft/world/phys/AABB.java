// Stand-in for Minecraft's AABB: an axis-aligned box, with ray clipping against boxes.
package net.minecraft.world.phys;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    private static final double EPSILON = 1.0E-7;

    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    public double min(Direction.Axis axis) {
        return axis.choose(minX, minY, minZ);
    }

    public double max(Direction.Axis axis) {
        return axis.choose(maxX, maxY, maxZ);
    }

    public Vec3 getCenter() {
        return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    public boolean contains(Vec3 p) {
        return p.x >= minX && p.x < maxX && p.y >= minY && p.y < maxY && p.z >= minZ && p.z < maxZ;
    }

    public double distanceToSqr(Vec3 p) {
        double dx = Math.max(Math.max(minX - p.x, p.x - maxX), 0.0);
        double dy = Math.max(Math.max(minY - p.y, p.y - maxY), 0.0);
        double dz = Math.max(Math.max(minZ - p.z, p.z - maxZ), 0.0);
        return dx * dx + dy * dy + dz * dz;
    }

    public AABB move(double dx, double dy, double dz) {
        return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    public AABB inflate(double amount) {
        return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    public AABB expandTowards(Vec3 v) {
        return new AABB(minX + Math.min(v.x, 0), minY + Math.min(v.y, 0), minZ + Math.min(v.z, 0),
                maxX + Math.max(v.x, 0), maxY + Math.max(v.y, 0), maxZ + Math.max(v.z, 0));
    }

    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] t = {1.0};
        Vec3 delta = to.subtract(from);
        return entry(this, from, delta, t, null) == null ? Optional.empty() : Optional.of(from.add(delta.scale(t[0])));
    }

    @Nullable
    public static BlockHitResult clip(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        double[] t = {1.0};
        Vec3 delta = to.subtract(from);
        Direction face = null;
        for (AABB box : boxes) {
            face = entry(box.move(pos.getX(), pos.getY(), pos.getZ()), from, delta, t, face);
        }
        return face == null ? null : new BlockHitResult(from.add(delta.scale(t[0])), face, pos, false);
    }

    // Lowers t[0] to the fraction at which the segment enters the box and returns the face entered then.
    @Nullable
    private static Direction entry(AABB box, Vec3 from, Vec3 delta, double[] t, @Nullable Direction face) {
        for (Direction.Axis axis : Direction.Axis.values()) {
            double d = delta.get(axis);
            if (Math.abs(d) < EPSILON) {
                continue;
            }
            double at = ((d > 0 ? box.min(axis) : box.max(axis)) - from.get(axis)) / d;
            // A fraction of exactly 0 is accepted here, so a segment starting on a face hits it at
            // its start; Minecraft requires the fraction to be above 0.
            if (at < 0 || at >= t[0]) {
                continue;
            }
            Vec3 point = from.add(delta.scale(at));
            boolean within = true;
            for (Direction.Axis other : Direction.Axis.values()) {
                if (other != axis && (point.get(other) < box.min(other) - EPSILON
                        || point.get(other) > box.max(other) + EPSILON)) {
                    within = false;
                }
            }
            if (within) {
                t[0] = at;
                face = Direction.getNearest(axis.choose(-d, 0, 0), axis.choose(0, -d, 0), axis.choose(0, 0, -d));
            }
        }
        return face;
    }

    @Override
    public boolean equals(Object o) {
        // Compares with ==, so -0.0 equals 0.0 and a NaN bound never equals itself; Minecraft
        // compares each bound with Double.compare.
        return o instanceof AABB b && minX == b.minX && minY == b.minY && minZ == b.minZ
                && maxX == b.maxX && maxY == b.maxY && maxZ == b.maxZ;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ);
    }

    @Override
    public String toString() {
        return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
