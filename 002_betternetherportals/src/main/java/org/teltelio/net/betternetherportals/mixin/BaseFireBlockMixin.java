package org.teltelio.net.betternetherportals.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.teltelio.net.betternetherportals.portal.CustomPortalHelper;

/**
 * Lighting a fire inside a frame fills the frame with portal blocks.
 */
@Mixin(BaseFireBlock.class)
public abstract class BaseFireBlockMixin {
    /** Replaces vanilla's placement only when a portal was made. */
    @Inject(method = "onPlace", at = @At("HEAD"), cancellable = true)
    private void betterNetherPortals$createPortal(
            BlockState state,
            Level level,
            BlockPos pos,
            BlockState oldState,
            boolean movedByPiston,
            CallbackInfo ci
    ) {
        if (CustomPortalHelper.tryCreatePortal(level, pos)) {
            ci.cancel();
        }
    }
}
