package com.dranonor.minecraft.forge.entities;

import com.dranonor.minecraft.forge.math.Vect3d;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BrushItem;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ForgeEntity extends Entity {

    public ForgeEntity(EntityType<?> type, Level world) {
        super(type, world);
    }

    /**
     * The position that puts this entity's bounding box in the middle of the block at pos.
     */
    public Vect3d getCenteredPosTo(BlockPos pos) {
        return Vect3d.from(pos.getX() + 0.5, pos.getY() + (1.0 - this.getBbHeight()) / 2.0, pos.getZ() + 0.5);
    }

    /**
     * Sets the previous positions too, so the entity does not appear to move there from elsewhere.
     */
    public void setAllPositions(Vect3d pos) {
        this.setPos(pos.x, pos.y, pos.z);
        this.setOldPosAndRot();
    }

    /**
     * Traces from the entity's eyes along its view for distance blocks. A trace that hits nothing
     * gives a MISS result.
     */
    public static Optional<BlockHitResult> rayTraceBlockBeingLookedAt(Entity entity, ClipContext.Block blockMode,
                                                                     ClipContext.Fluid fluidMode, float partialTicks,
                                                                     float distance) {
        Vec3 start = entity.getEyePosition(partialTicks);
        Vec3 end = start.add(entity.getViewVector(partialTicks).scale(distance));
        return Optional.of(entity.level().clip(new ClipContext(start, end, blockMode, fluidMode, entity)));
    }

    /**
     * The closest pickable entity along the view within distance blocks. Blocks in the way
     * shorten the trace. Empty for a null entity or when nothing is hit.
     */
    public static Optional<EntityHitResult> rayTraceEntityBeingLookedAt(@Nullable Entity entity, float partialTicks,
                                                                       float distance) {
        if (entity == null) return Optional.empty();

        Vec3 start = entity.getEyePosition(partialTicks);
        double reach = rayTraceBlockBeingLookedAt(entity, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE,
                partialTicks, distance)
                .filter(hit -> hit.getType() != HitResult.Type.MISS)
                .map(hit -> hit.getLocation().distanceTo(start))
                .orElse((double) distance);
        Vec3 view = entity.getViewVector(partialTicks).scale(reach);
        AABB area = entity.getBoundingBox().expandTowards(view).inflate(1.0);
        return Optional.ofNullable(ProjectileUtil.getEntityHitResult(entity, start, start.add(view), area,
                target -> !target.isSpectator() && target.isPickable(), reach * reach));
    }

    /**
     * Rain is checked at the feet and at the top of the bounding box, so an entity standing in
     * water still counts when rain reaches its head.
     */
    public static boolean isUnderRain(Entity entity) {
        Level level = entity.level();
        BlockPos feet = entity.blockPosition();
        BlockPos head = BlockPos.containing(entity.getX(), entity.getBoundingBox().maxY, entity.getZ());
        return level.isRainingAt(feet) || level.isRainingAt(head);
    }

    public static ResourceLocation getRegistryName(Entity entity) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
    }

    public static Vect3d getCenterPosition(Entity entity) {
        return Vect3d.from(entity.getBoundingBox().getCenter());
    }

    public static boolean hasBrushInHand(LivingEntity entity, InteractionHand hand) {
        return entity.getItemInHand(hand).getItem() instanceof BrushItem;
    }

    public static InteractionHand otherHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }
}
