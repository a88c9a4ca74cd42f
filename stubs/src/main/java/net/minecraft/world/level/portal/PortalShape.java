// Stand-in for Minecraft's PortalShape: the host's placement of an entity relative to a portal.
package net.minecraft.world.level.portal;

import net.minecraft.BlockUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class PortalShape {
    private PortalShape() {
    }

    /** Across the width and up the height as fractions of the room left, and the offset through the portal. */
    public static Vec3 getRelativePosition(BlockUtil.FoundRectangle rect, Direction.Axis axis, Vec3 pos,
                                           EntityDimensions dimensions) {
        double room = rect.axis1Size - dimensions.width();
        double headroom = rect.axis2Size - dimensions.height();
        BlockPos corner = rect.minCorner;
        double across = room > 0 ? Mth.clamp(Mth.inverseLerp(pos.get(axis) - (corner.get(axis) + dimensions.width() / 2.0), 0.0, room), 0.0, 1.0) : 0.5;
        double up = headroom > 0 ? Mth.clamp(Mth.inverseLerp(pos.y - corner.getY(), 0.0, headroom), 0.0, 1.0) : 0.0;
        Direction.Axis through = axis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X;
        return new Vec3(across, up, pos.get(through) - (corner.get(through) + 0.5));
    }

    /** Lifts the position until the entity's box meets no solid block, at most a few blocks. */
    public static Vec3 findCollisionFreePosition(Vec3 pos, ServerLevel level, Entity entity, EntityDimensions dimensions) {
        Vec3 result = pos;
        // Only lifts straight up, at most four times, and after the fourth lift returns that spot
        // without testing it again; Minecraft instead searches around the spot for free room.
        for (int lift = 0; lift < 4 && collides(level, result, dimensions); lift++) {
            result = result.add(0.0, 1.0, 0.0);
        }
        return result;
    }

    private static boolean collides(ServerLevel level, Vec3 pos, EntityDimensions dimensions) {
        double half = dimensions.width() / 2.0;
        AABB box = new AABB(pos.x - half, pos.y, pos.z - half, pos.x + half, pos.y + dimensions.height(), pos.z + half);
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++) {
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++) {
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++) {
                    BlockPos at = new BlockPos(x, y, z);
                    for (AABB part : level.getBlockState(at).getCollisionShape(level, at).toAabbs()) {
                        if (part.move(x, y, z).intersects(box)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
