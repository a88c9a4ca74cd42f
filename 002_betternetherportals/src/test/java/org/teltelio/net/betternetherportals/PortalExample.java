/*
 * Builds a rectangular obsidian ring in the overworld, lights fire in the opening's corner cell
 * and counts the nether portal blocks that then lie in a cube around that cell. buildFrame and
 * portalBlocks share the same origin, so main can find exactly the blocks the frame encloses. main
 * then places one Traveller entity in the first portal block found, lets that block's state and
 * handlePortal act on it, and prints the dimension and position it ends up with. Last it removes
 * one side block of the frame and counts the portal blocks again, so the two counts show whether
 * the portal outlives its broken frame.
 */
package org.teltelio.net.betternetherportals;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.neoforged.fml.ModLoader;

/**
 * Plays the host: loads the mod, lights a fire in an obsidian frame, travels through the portal
 * and breaks the frame. Arguments: plane (X, Y or Z), inner width, inner height.
 */
public final class PortalExample {
    /**
     * The travelling entity's type, built once with a 0.6 by 1.8 box; main creates the single
     * instance from it.
     */
    public static final EntityType<Traveller> TRAVELLER =
            EntityType.Builder.of(Traveller::new, MobCategory.MISC).sized(0.6F, 1.8F).build("traveller");

    public static final class Traveller extends Entity {
        public Traveller(EntityType<Traveller> type, Level level) {
            super(type, level);
        }
    }

    private PortalExample() {
    }

    /** Surrounds the width by height opening at origin with obsidian; the opening spans the plane's two axes. */
    public static void buildFrame(Level level, BlockPos origin, Direction.Axis plane, int width, int height) {
        // X and Z planes stand upright, running along that axis and up Y; a Y plane lies flat,
        // spanning X across and Z up.
        Direction.Axis across = plane == Direction.Axis.Z ? Direction.Axis.Z : Direction.Axis.X;
        Direction.Axis up = plane == Direction.Axis.Y ? Direction.Axis.Z : Direction.Axis.Y;
        for (int i = -1; i <= width; i++) {
            for (int j = -1; j <= height; j++) {
                // Only the ring one block outside the opening gets obsidian, corners included:
                // width 2 and height 3 give 4 by 5 cells less the 2 by 3 opening, 14 blocks, and
                // the opening itself is left as it was.
                if (i == -1 || i == width || j == -1 || j == height) {
                    level.setBlockAndUpdate(origin.relative(across, i).relative(up, j), Blocks.OBSIDIAN.defaultBlockState());
                }
            }
        }
    }

    public static List<BlockPos> portalBlocks(Level level, BlockPos origin, int reach) {
        // Scans the cube of side 2·reach+1 centred on origin; the stream reuses one mutable
        // position, so each match is copied before it is kept.
        return BlockPos.betweenClosedStream(origin.offset(-reach, -reach, -reach), origin.offset(reach, reach, reach))
                .filter(pos -> level.getBlockState(pos).is(Blocks.NETHER_PORTAL))
                .map(BlockPos::immutable)
                .collect(Collectors.toList());
    }

    public static void main(String[] args) throws Exception {
        // Fewer than three arguments end in ArrayIndexOutOfBoundsException; valueOf needs the
        // plane written exactly as X, Y or Z, and a non-number fails parseInt.
        Direction.Axis plane = Direction.Axis.valueOf(args[0]);
        int width = Integer.parseInt(args[1]);
        int height = Integer.parseInt(args[2]);
        ModLoader.loadMods();

        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = server.overworld();
        BlockPos origin = new BlockPos(80, 64, 40);
        buildFrame(overworld, origin, plane, width, height);
        // Origin is the opening's cell at offset 0,0, next to the bottom and side of the frame.
        overworld.setBlockAndUpdate(origin, Blocks.FIRE.defaultBlockState());
        // Reach max(width, height)+1 covers the whole frame from that corner cell, e.g. width 2
        // and height 3 give reach 4, a 9-block cube.
        List<BlockPos> portal = portalBlocks(overworld, origin, Math.max(width, height) + 1);
        System.out.println("Portal blocks made: " + portal.size());
        portal.forEach(pos -> System.out.println("  " + pos + " axis=" + overworld.getBlockState(pos).getValue(NetherPortalBlock.AXIS)));
        // Without portal blocks there is nothing to travel through or break, so the run stops
        // after the count.
        if (portal.isEmpty()) {
            return;
        }

        Traveller traveller = TRAVELLER.create(overworld);
        BlockPos entry = portal.get(0);
        // Centred horizontally in the first portal block, standing on its floor.
        traveller.setPos(entry.getX() + 0.5, entry.getY(), entry.getZ() + 0.5);
        overworld.getBlockState(entry).entityInside(overworld, entry, traveller);
        traveller.handlePortal();
        System.out.println("Traveller arrived in " + traveller.level().dimension().location() + " at " + traveller.position());

        // The side frame block beside the fire cell: offset -1 along the same across axis that
        // buildFrame chose for this plane.
        BlockPos frameBlock = origin.relative(plane == Direction.Axis.Z ? Direction.Axis.Z : Direction.Axis.X, -1);
        overworld.removeBlock(frameBlock, false);
        System.out.println("Broke the frame block at " + frameBlock + "; portal blocks left: "
                + portalBlocks(overworld, origin, Math.max(width, height) + 1).size());
    }
}
