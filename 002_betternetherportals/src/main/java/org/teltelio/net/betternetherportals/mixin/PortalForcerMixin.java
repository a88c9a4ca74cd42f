package org.teltelio.net.betternetherportals.mixin;

import net.minecraft.core.Direction;
import net.minecraft.world.level.portal.PortalForcer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.teltelio.net.betternetherportals.portal.PortalAxes;

/**
 * Disables new Y-axis portals: the axis passed to createPortal() is
 * sanitized at HEAD, so a Y axis becomes X.
 */
@Mixin(PortalForcer.class)
public abstract class PortalForcerMixin {
    /**
     * Only the axis parameter is replaced; the rest of createPortal runs as vanilla, always with X
     * or Z.
     */
    @ModifyVariable(
            method = "createPortal",
            at = @At("HEAD"),
            argsOnly = true
    )
    private Direction.Axis betterNetherPortals$sanitizeCreateAxis(Direction.Axis axis) {
        return PortalAxes.sanitize(axis);
    }
}
