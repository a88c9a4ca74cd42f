// Stand-in for Minecraft's Entity: position, rotation, size, synched data, saving and the portal handling of the host.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.BlockUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.level.portal.PortalShape;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final int id = ENTITY_COUNTER.incrementAndGet();
    private final EntityType<?> type;
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public double xo;
    public double yo;
    public double zo;
    public float yRotO;
    public float xRotO;
    protected final SynchedEntityData entityData;
    private boolean removed;
    private boolean shiftKeyDown;
    @Nullable
    private Portal portal;
    @Nullable
    private BlockPos portalEntrancePos;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    /** Defines the entity's synched data; the base entity's own flags are not modelled. */
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /** The entity's number, unique while the game runs. */
    public int getId() {
        return id;
    }

    public EntityType<?> getType() {
        return type;
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public Level level() {
        return level;
    }

    public Component getName() {
        // Always gives the type's translated name; the game's Entity gives a custom name instead
        // when one is set.
        return Component.translatable(type.getDescriptionId());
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
        // Only replaces the position; the game's Entity also refreshes its cached block position
        // and bounding box.
        position = new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(getX(), getY(), getZ());
    }

    /** Makes the current position and rotation the previous ones too, so nothing is interpolated. */
    public void setOldPosAndRot() {
        xo = getX();
        yo = getY();
        zo = getZ();
        yRotO = yRot;
        xRotO = xRot;
    }

    public float getBbWidth() {
        return getDimensions(getPose()).width();
    }

    public float getBbHeight() {
        return getDimensions(getPose()).height();
    }

    /** The box of the entity's size standing at its position. */
    public AABB getBoundingBox() {
        double halfWidth = getBbWidth() / 2.0;
        return new AABB(getX() - halfWidth, getY(), getZ() - halfWidth, getX() + halfWidth, getY() + getBbHeight(), getZ() + halfWidth);
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85F;
    }

    public Vec3 getEyePosition() {
        return new Vec3(getX(), getY() + getEyeHeight(), getZ());
    }

    public Vec3 getEyePosition(float partialTicks) {
        double x = xo + (getX() - xo) * partialTicks;
        double y = yo + (getY() - yo) * partialTicks;
        double z = zo + (getZ() - zo) * partialTicks;
        return new Vec3(x, y + getEyeHeight(), z);
    }

    /** The unit vector the entity looks along. */
    public Vec3 getViewVector(float partialTicks) {
        float xRotation = (xRotO + (xRot - xRotO) * partialTicks) * ((float) Math.PI / 180.0F);
        float yRotation = -(yRotO + (yRot - yRotO) * partialTicks) * ((float) Math.PI / 180.0F);
        double horizontal = Math.cos(xRotation);
        return new Vec3(Math.sin(yRotation) * horizontal, -Math.sin(xRotation), Math.cos(yRotation) * horizontal);
    }

    public Direction getDirection() {
        return Direction.fromYRot(getYRot());
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isShiftKeyDown() {
        // A plain field here; the game's Entity keeps this as a flag in its synched data.
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void discard() {
        // Only sets a flag; the game's Entity records a removal reason and tells its level
        // callback.
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Writes position, rotation and the entity's own data. */
    public CompoundTag saveWithoutId(CompoundTag compound) {
        // Only Pos and Rotation are written before the subclass data; the game's Entity also saves
        // motion, UUID, fall distance and more.
        ListTag pos = new ListTag();
        pos.add(DoubleTag.valueOf(getX()));
        pos.add(DoubleTag.valueOf(getY()));
        pos.add(DoubleTag.valueOf(getZ()));
        compound.put("Pos", pos);
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.valueOf(yRot));
        rotation.add(FloatTag.valueOf(xRot));
        compound.put("Rotation", rotation);
        addAdditionalSaveData(compound);
        return compound;
    }

    /** Reads what saveWithoutId wrote. */
    public void load(CompoundTag compound) {
        // Values are taken as they stand; the game's Entity also clamps the position and rejects
        // one that is not finite.
        ListTag pos = compound.getList("Pos", Tag.TAG_DOUBLE);
        ListTag rotation = compound.getList("Rotation", Tag.TAG_FLOAT);
        setPos(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        yRot = rotation.getFloat(0);
        xRot = rotation.getFloat(1);
        setOldPosAndRot();
        readAdditionalSaveData(compound);
    }

    protected void addAdditionalSaveData(CompoundTag compound) {
    }

    protected void readAdditionalSaveData(CompoundTag compound) {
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
        // Always standing; the game's Entity reads its pose from synched data.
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
        // The portal is only stored; the game's Entity counts the ticks spent inside and applies a
        // cooldown.
        this.portal = portal;
        this.portalEntrancePos = pos.immutable();
    }

    /** Asks the portal the entity stands in for its destination and goes there. */
    public void handlePortal() {
        // The move happens on the first call; the game's Entity waits until the portal's
        // transition time has passed.
        if (portal != null && level instanceof ServerLevel serverLevel) {
            DimensionTransition transition = portal.getPortalDestination(serverLevel, this, portalEntrancePos);
            portal = null;
            if (transition != null) {
                changeDimension(transition);
            }
        }
    }

    public Entity changeDimension(DimensionTransition transition) {
        // This same entity is moved; the game's Entity, except for server players, copies it into
        // the new level, removes this one and returns the copy.
        level = transition.newLevel();
        position = transition.pos();
        yRot = transition.yRot();
        xRot = transition.xRot();
        transition.postDimensionTransition().onTransition(this);
        return this;
    }
}
