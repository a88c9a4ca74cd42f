// Stand-in for Minecraft's DimensionTransition: where an entity goes and what follows its arrival.
package net.minecraft.world.level.portal;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record DimensionTransition(ServerLevel newLevel, Vec3 pos, Vec3 speed, float yRot, float xRot,
                                  boolean missingRespawnBlock, PostDimensionTransition postDimensionTransition) {
    /** The stand-in host plays no sounds. */
    public static final PostDimensionTransition PLAY_PORTAL_SOUND = entity -> {
    };
    public static final PostDimensionTransition PLACE_PORTAL_TICKET =
            entity -> entity.placePortalTicket(BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()));

    public DimensionTransition(ServerLevel newLevel, Vec3 pos, Vec3 speed, float yRot, float xRot,
                               PostDimensionTransition postDimensionTransition) {
        this(newLevel, pos, speed, yRot, xRot, false, postDimensionTransition);
    }

    @FunctionalInterface
    public interface PostDimensionTransition {
        void onTransition(Entity entity);

        default PostDimensionTransition then(PostDimensionTransition next) {
            return entity -> {
                onTransition(entity);
                next.onTransition(entity);
            };
        }
    }
}
