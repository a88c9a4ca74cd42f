/*
 * Patches the vanilla nether portal block so it can hold a Y (horizontal sheet) axis, gives those
 * blocks a flat shape, ties each block's survival to a fresh frame check, and sends teleport
 * destinations to PortalTeleport. The static-initializer redirect swaps the axis property before
 * the block's states are built, so the shadowed AXIS field and every placed state accept X, Y and
 * Z. updateShape and getPortalDestination are replaced outright: each sets a return value at HEAD,
 * so the vanilla bodies never run. Frame checks go through CustomPortalHelper.isPortalStillValid,
 * which repeats the flood fill used when a portal is lit.
 */
package org.teltelio.net.betternetherportals.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.teltelio.net.betternetherportals.portal.CustomPortalHelper;
import org.teltelio.net.betternetherportals.portal.PortalTeleport;

@Mixin(NetherPortalBlock.class)
public abstract class NetherPortalBlockMixin {
    /**
     * Spans the full block on x and z but only from 6 to 10 pixels on y, a slab four pixels thick
     * centred in the block.
     */
    @Unique
    private static final VoxelShape betterNetherPortals$Y_AXIS_SHAPE =
            Block.box(0.0D, 6.0D, 0.0D, 16.0D, 10.0D, 16.0D);

    @Shadow
    @Final
    public static EnumProperty<Direction.Axis> AXIS;

    /**
     * Vanilla restricts nether portals to HORIZONTAL_AXIS (X/Z). Point the block
     * state at the full AXIS property so Y-axis portals can exist.
     */
    @Redirect(
            method = "<clinit>",
            at = @At(
                    value = "FIELD",
                    target = "Lnet/minecraft/world/level/block/state/properties/BlockStateProperties;HORIZONTAL_AXIS:"
                            + "Lnet/minecraft/world/level/block/state/properties/EnumProperty;"
            )
    )
    private static EnumProperty<Direction.Axis> betterNetherPortals$useFullAxis() {
        return BlockStateProperties.AXIS;
    }

    /** Thin horizontal sheet for floor/ceiling portals. */
    @Inject(method = "getShape", at = @At("HEAD"), cancellable = true)
    private void betterNetherPortals$flatShape(
            BlockState state,
            BlockGetter level,
            BlockPos pos,
            CollisionContext context,
            CallbackInfoReturnable<VoxelShape> cir
    ) {
        // X and Z states leave the callback unset, so vanilla getShape supplies their shape.
        if (state.getValue(AXIS) == Direction.Axis.Y) {
            cir.setReturnValue(betterNetherPortals$Y_AXIS_SHAPE);
        }
    }

    /** Keeps the portal block only while a complete frame still encloses it. */
    @Inject(method = "updateShape", at = @At("HEAD"), cancellable = true)
    private void betterNetherPortals$updateShape(
            BlockState state,
            Direction direction,
            BlockState neighborState,
            LevelAccessor level,
            BlockPos pos,
            BlockPos neighborPos,
            CallbackInfoReturnable<BlockState> cir
    ) {
        // Runs for every neighbour change, whatever the direction. The flood fill starts from this
        // block on its own axis, so a missing frame block anywhere around the sheet, or an
        // interior larger than the size cap, turns this block to air. The neighbouring portal
        // blocks then get their own updates and fail the same way.
        Direction.Axis axis = state.getValue(AXIS);
        if (CustomPortalHelper.isPortalStillValid(level, pos, axis)) {
            cir.setReturnValue(state);
        } else {
            cir.setReturnValue(Blocks.AIR.defaultBlockState());
        }
    }

    /**
     * Delegates the destination of every nether portal block to PortalTeleport.
     */
    @Inject(method = "getPortalDestination", at = @At("HEAD"), cancellable = true)
    private void betterNetherPortals$getPortalDestination(
            ServerLevel currentLevel,
            Entity entity,
            BlockPos portalEntryPos,
            CallbackInfoReturnable<DimensionTransition> cir
    ) {
        // Whatever PortalTeleport returns is used as is for every entity and portal block.
        cir.setReturnValue(PortalTeleport.getPortalDestination(currentLevel, entity, portalEntryPos));
    }
}
