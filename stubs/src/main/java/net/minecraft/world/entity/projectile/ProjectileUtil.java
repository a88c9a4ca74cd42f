// Stand-in for Minecraft's ProjectileUtil: finds the entity a line from a shooter hits first.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /**
     * The closest entity in the area whose box the line from start to end crosses within the squared distance; an
     * entity whose box holds the start wins at once. Null when none is hit.
     */
    @Nullable
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 start, Vec3 end, AABB area,
                                                     Predicate<Entity> filter, double maxDistanceSqr) {
        double closest = maxDistanceSqr;
        Entity hitEntity = null;
        Vec3 hitLocation = null;
        for (Entity entity : shooter.level().getEntities(shooter, area, filter)) {
            AABB box = entity.getBoundingBox();
            Optional<Vec3> crossing = box.clip(start, end);
            if (box.contains(start)) {
                if (closest >= 0.0) {
                    hitEntity = entity;
                    hitLocation = crossing.orElse(start);
                    closest = 0.0;
                }
            } else if (crossing.isPresent()) {
                double distance = start.distanceToSqr(crossing.get());
                if (distance < closest || closest == 0.0) {
                    hitEntity = entity;
                    hitLocation = crossing.get();
                    closest = distance;
                }
            }
        }
        return hitEntity == null ? null : new EntityHitResult(hitEntity, hitLocation);
    }
}
