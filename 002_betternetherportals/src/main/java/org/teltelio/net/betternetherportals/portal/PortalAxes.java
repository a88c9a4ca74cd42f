/*
 * Collapses the Y portal axis to X for code that only handles vertical portals, and tests whether
 * a block state carries a portal axis other than Y. PortalForcerMixin uses sanitize so newly
 * generated destination portals are never horizontal.
 */
package org.teltelio.net.betternetherportals.portal;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class PortalAxes {
    private PortalAxes() {
    }

    /**
     * Maps the Y axis to X; X and Z are returned unchanged.
     */
    public static Direction.Axis sanitize(Direction.Axis axis) {
        return axis == Direction.Axis.Y ? Direction.Axis.X : axis;
    }

    /**
     * Returns false both for states without the axis property and for Y-axis portals.
     */
    public static boolean hasSupportedPortalAxis(BlockState state) {
        if (!state.hasProperty(NetherPortalBlock.AXIS)) {
            return false;
        }
        return state.getValue(NetherPortalBlock.AXIS) != Direction.Axis.Y;
    }

    public static Direction.Axis getSupportedPortalAxis(BlockState state) {
        // getValue throws if the state has no portal axis property, so check
        // hasSupportedPortalAxis first.
        return sanitize(state.getValue(NetherPortalBlock.AXIS));
    }
}
