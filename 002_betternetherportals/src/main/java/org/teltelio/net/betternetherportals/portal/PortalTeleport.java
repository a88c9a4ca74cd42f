/*
 * Works out where an entity entering a portal should arrive in the paired dimension, and returns
 * null when no destination can be found or built. It tries three sources in order: first a
 * remembered link from the entrance's root, then the nearest existing portal around the scaled
 * coordinates, then a newly created portal. The last two are recorded as links when link data is
 * in use. Every route ends in buildTransition, which measures where the entity stands inside the
 * entrance. createDimensionTransition then places the entity at the same relative spot in the exit
 * rectangle, turned to match the exit's axis.
 */
package org.teltelio.net.betternetherportals.portal;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.BlockUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiRecord;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.level.portal.PortalShape;
import net.minecraft.world.phys.Vec3;

public final class PortalTeleport {
    /**
     * Limits on squared distance for reusing a portal that has no owner: 16 allows about 4 blocks
     * from the scaled target in the Nether, and 1024 about 32 blocks in the Overworld.
     */
    private static final int REUSE_UNLINKED_NETHER = 16;
    private static final int REUSE_UNLINKED_OVERWORLD = 1024;

    private PortalTeleport() {}

    // This method handles finding or creating the destination portal and calculates dimension transition.
    public static DimensionTransition getPortalDestination(ServerLevel currentLevel, Entity entity, BlockPos portalEntryPos) {
        // Only the Nether leads to the Overworld; every other dimension, the End included, targets
        // the Nether.
        ResourceKey<Level> newDimension = currentLevel.dimension() == Level.NETHER ? Level.OVERWORLD : Level.NETHER;
        ServerLevel newLevel = currentLevel.getServer().getLevel(newDimension);
        if (newLevel == null) return null;

        boolean toNether = newLevel.dimension() == Level.NETHER;
        WorldBorder newWorldBorder = newLevel.getWorldBorder();
        double scale = DimensionType.getTeleportationScale(currentLevel.dimensionType(), newLevel.dimensionType());

        // Horizontal coordinates are multiplied by the scale ratio, so Overworld x=800 becomes
        // Nether x=100. Height is kept, and the result is clamped inside the target world border.
        BlockPos approximateExitPos = newWorldBorder.clampToBounds(entity.getX() * scale, entity.getY(), entity.getZ() * scale);

        BlockPos entranceRoot = CustomPortalHelper.findPortalRoot(currentLevel, portalEntryPos);
        boolean sourceIsPortal = CustomPortalHelper.isNetherPortal(currentLevel, entranceRoot);
        // Links are read and written only when the entrance root is a portal. Without them, any
        // found portal is accepted and nothing is recorded.
        PortalLinkData links = sourceIsPortal ? PortalLinkData.get(currentLevel.getServer()) : null;

        if (links != null) {
            Optional<BlockPos> linked = links.getLinkedPos(currentLevel.dimension(), entranceRoot, newDimension);
            // A link whose target no longer holds a portal is skipped, and the code falls through
            // to the search below.
            if (linked.isPresent() && CustomPortalHelper.isNetherPortal(newLevel, linked.get())) {
                BlockPos linkedRoot = CustomPortalHelper.findPortalRoot(newLevel, linked.get());
                return buildTransition(entity, portalEntryPos, newLevel, rectangleAt(newLevel, linkedRoot),
                        DimensionTransition.PLAY_PORTAL_SOUND.then(e -> e.placePortalTicket(linkedRoot)));
            }
        }

        Optional<BlockPos> foundPos = findClosestPortalPosition(newLevel, approximateExitPos, toNether, newWorldBorder);
        int maxReuse = toNether ? REUSE_UNLINKED_NETHER : REUSE_UNLINKED_OVERWORLD;

        if (foundPos.isPresent()) {
            BlockPos foundRoot = CustomPortalHelper.findPortalRoot(newLevel, foundPos.get());
            boolean accept = true;
            if (links != null) {
                Optional<PortalLinkData.PortalRef> owner = links.getLinkedRef(newDimension, foundRoot);
                boolean ownedByOther = owner.isPresent() && !owner.get().matches(currentLevel.dimension(), entranceRoot);
                // Two cases reject the portal and lead to creating a new one: it is linked to a
                // different entrance, or it is unlinked and too far away. For example, an unlinked
                // Nether portal 5 blocks off along one axis has a squared distance of 25, which
                // exceeds 16.
                boolean tooFarUnlinked = owner.isEmpty() && foundRoot.distSqr(approximateExitPos) > maxReuse;
                if (ownedByOther || tooFarUnlinked) accept = false;
            }
            if (accept) {
                if (links != null) links.link(currentLevel.dimension(), entranceRoot, newDimension, foundRoot);
                return buildTransition(entity, portalEntryPos, newLevel, rectangleAt(newLevel, foundRoot),
                        DimensionTransition.PLAY_PORTAL_SOUND.then(e -> e.placePortalTicket(foundRoot)));
            }
        }

        // The new portal copies the entrance block's axis, and falls back to X when that block has
        // no axis property.
        Direction.Axis axis = PortalAxes.sanitize(
                currentLevel.getBlockState(portalEntryPos).getOptionalValue(NetherPortalBlock.AXIS).orElse(Direction.Axis.X));
        Optional<BlockUtil.FoundRectangle> created = newLevel.getPortalForcer().createPortal(approximateExitPos, axis);
        // If no portal can be built at the target, there is no transition and the method returns
        // null.
        if (created.isEmpty()) return null;

        BlockUtil.FoundRectangle exit = created.get();
        if (links != null) {
            // The link stores the root of the built rectangle, so later lookups match the root
            // that findPortalRoot yields for this portal.
            BlockPos createdRoot = CustomPortalHelper.findPortalRoot(newLevel, exit.minCorner);
            links.link(currentLevel.dimension(), entranceRoot, newDimension, createdRoot);
        }
        return buildTransition(entity, portalEntryPos, newLevel, exit,
                DimensionTransition.PLAY_PORTAL_SOUND.then(DimensionTransition.PLACE_PORTAL_TICKET));
    }

    private static Optional<BlockPos> findClosestPortalPosition(ServerLevel level, BlockPos approximateExitPos, boolean toNether, WorldBorder worldBorder) {
        PoiManager poiManager = level.getPoiManager();
        // The search radius is the half-width of a square: 16 blocks in the Nether and 128 in the
        // Overworld, in line with the 8:1 coordinate scale.
        int radius = toNether ? 16 : 128;

        // Point-of-interest data around the target is loaded and validated before the query;
        // otherwise, portals in sections that are not yet loaded would be missed.
        poiManager.ensureLoadedAndValid(level, approximateExitPos, radius);
        // Records are kept only if they lie inside the border and their block still has a portal
        // axis, which drops stale entries.
        return poiManager.getInSquare(type -> type.is(PoiTypes.NETHER_PORTAL), approximateExitPos, radius, PoiManager.Occupancy.ANY)
                .map(PoiRecord::getPos)
                .filter(worldBorder::isWithinBounds)
                .filter(pos -> level.getBlockState(pos).hasProperty(NetherPortalBlock.AXIS))
                .min(Comparator.<BlockPos>comparingDouble(p -> p.distSqr(approximateExitPos)).thenComparingInt(Vec3i::getY));
    }

    // Builds the portal block rectangle around the given portal position
    private static BlockUtil.FoundRectangle rectangleAt(ServerLevel level, BlockPos root) {
        BlockState state = level.getBlockState(root);
        // A root that is not a portal block yields a 1x1 rectangle, so the exit position still has
        // a valid frame.
        if (!state.is(Blocks.NETHER_PORTAL)) {
            return new BlockUtil.FoundRectangle(root.immutable(), 1, 1);
        }
        Direction.Axis axis = PortalAxes.getSupportedPortalAxis(state);
        // The rectangle grows up to 21 blocks along the portal axis and 21 upward. It includes
        // only blocks whose state exactly equals the root's, so the axis must match as well.
        return BlockUtil.getLargestRectangleAround(root, axis, 21, Direction.Axis.Y, 21, pos -> level.getBlockState(pos) == state);
    }

    // Builds the teleport data for the entity
    private static DimensionTransition buildTransition(Entity entity, BlockPos portalEntryPos, ServerLevel newLevel, BlockUtil.FoundRectangle exitPortal, DimensionTransition.PostDimensionTransition post) {
        BlockState entranceState = entity.level().getBlockState(portalEntryPos);
        Direction.Axis sourceAxis;
        Vec3 offset;
        // For an entrance with an axis, the entity's fractional position inside the entrance
        // rectangle is carried over to the exit.
        if (entranceState.hasProperty(NetherPortalBlock.AXIS)) {
            sourceAxis = PortalAxes.sanitize(entranceState.getValue(NetherPortalBlock.AXIS));
            BlockUtil.FoundRectangle portalArea = BlockUtil.getLargestRectangleAround(portalEntryPos, sourceAxis, 21, Direction.Axis.Y, 21,
                    pos -> entity.level().getBlockState(pos) == entranceState);
            offset = entity.getRelativePortalPosition(sourceAxis, portalArea);
        } else {
            sourceAxis = Direction.Axis.X;
            // Without an entrance axis, the entity is centred across the width, at the bottom,
            // with no forward shift.
            offset = new Vec3(0.5, 0.0, 0.0);
        }
        return createDimensionTransition(newLevel, exitPortal, sourceAxis, offset, entity, post);
    }

    // Create a DimensionTransition based on provided arguments
    private static DimensionTransition createDimensionTransition(ServerLevel newLevel, BlockUtil.FoundRectangle foundRectangle, Direction.Axis portalAxis, Vec3 offset, Entity entity, DimensionTransition.PostDimensionTransition post) {
        BlockPos bottomLeft = foundRectangle.minCorner;

        BlockState blockState = newLevel.getBlockState(bottomLeft);
        // The exit axis is read from the exit's corner block, with X as the default when that
        // block is not a portal.
        Direction.Axis axis = PortalAxes.sanitize(
                blockState.getOptionalValue(NetherPortalBlock.AXIS).orElse(Direction.Axis.X)
        );

        double width = foundRectangle.axis1Size;
        double height = foundRectangle.axis2Size;
        EntityDimensions dimensions = entity.getDimensions(entity.getPose());

        // Facing is kept when both portals share an axis. Otherwise it turns by 90 degrees so the
        // entity still faces through the exit.
        float outputRotation = portalAxis == axis ? entity.getYRot() : entity.getYRot() + 90.0f;

        // Worked example for the horizontal position: width 2, entity width 0.6 and offset.x 0.5
        // give 0.3 + 1.4 * 0.5 = 1.0, which is the centre of the portal.
        double offsetRight = dimensions.width() / 2.0 + (width - dimensions.width()) * offset.x();
        double offsetUp = (height - dimensions.height()) * offset.y();
        // Adding 0.5 centres the entity within the portal's one-block thickness, shifted by the
        // forward offset it had on entry.
        double offsetForward = 0.5 + offset.z();

        // In an X-aligned portal the width runs along X and the depth along Z; a Z-aligned portal
        // swaps the two.
        boolean xAligned = axis == Direction.Axis.X;
        Vec3 targetPos = new Vec3(
                bottomLeft.getX() + (xAligned ? offsetRight : offsetForward),
                bottomLeft.getY() + offsetUp,
                bottomLeft.getZ() + (xAligned ? offsetForward : offsetRight)
        );

        // The computed point is nudged out of blocks so the entity's box fits. The entity arrives
        // with zero velocity and keeps its pitch.
        Vec3 collisionFreePos = PortalShape.findCollisionFreePosition(targetPos, newLevel, entity, dimensions);
        return new DimensionTransition(newLevel, collisionFreePos, Vec3.ZERO, outputRotation, entity.getXRot(), post);
    }
}
