// Stand-in for Minecraft's Entity: position, rotation, size and the portal handling of the host.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.BlockUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.level.portal.PortalShape;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    @Nullable
    private Portal portal;
    @Nullable
    private BlockPos portalEntrancePos;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Pose getPose() {
        return Pose.STANDING;
    }

    public EntityDimensions getDimensions(Pose pose) {
        return type.getDimensions();
    }

    public Vec3 getRelativePortalPosition(Direction.Axis axis, BlockUtil.FoundRectangle portal) {
        return PortalShape.getRelativePosition(portal, axis, position, getDimensions(getPose()));
    }

    /** The stand-in host keeps every chunk loaded, so a portal ticket holds nothing more. */
    public void placePortalTicket(BlockPos pos) {
    }

    public void setAsInsidePortal(Portal portal, BlockPos pos) {
        this.portal = portal;
        this.portalEntrancePos = pos.immutable();
    }

    /** Asks the portal the entity stands in for its destination and goes there. */
    public void handlePortal() {
        if (portal != null && level instanceof ServerLevel serverLevel) {
            DimensionTransition transition = portal.getPortalDestination(serverLevel, this, portalEntrancePos);
            portal = null;
            if (transition != null) {
                changeDimension(transition);
            }
        }
    }

    public Entity changeDimension(DimensionTransition transition) {
        level = transition.newLevel();
        position = transition.pos();
        yRot = transition.yRot();
        xRot = transition.xRot();
        transition.postDimensionTransition().onTransition(this);
        return this;
    }
}
