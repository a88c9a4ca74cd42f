/*
 * Loads the mods once with standard error captured, then builds frames in fresh levels and lights
 * fire inside them. The tests check when portal blocks appear, which axis they take, their
 * collision shape, and how they are removed when the frame breaks. They also cover travel between
 * the overworld and the nether, with stored links and reuse of nearby portals. light() is the
 * shared step: build a frame at ORIGIN, put fire there, and collect portal blocks within a radius
 * one larger than the frame's longer side.
 */
package org.teltelio.net.betternetherportals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.teltelio.net.betternetherportals.portal.PortalLinkData;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BetterNetherPortalsTest {
    private static final BlockPos ORIGIN = new BlockPos(0, 64, 0);
    private static String startLog;

    @BeforeAll
    static void loadMods() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Standard error is swapped only for the load and restored in finally, so a failing load
        // still leaves the stream intact.
        System.setErr(new PrintStream(captured, true));
        try {
            ModLoader.loadMods();
        } finally {
            System.setErr(err);
        }
        // Kept for loaderStartsTheMod, which looks for the startup message in it.
        startLog = captured.toString();
    }

    private static List<BlockPos> light(Level level, Direction.Axis plane, int width, int height, Block fire) {
        PortalExample.buildFrame(level, ORIGIN, plane, width, height);
        level.setBlockAndUpdate(ORIGIN, fire.defaultBlockState());
        // For a 4×5 opening the search radius is 6, which is enough to reach every block of the
        // opening from ORIGIN.
        return PortalExample.portalBlocks(level, ORIGIN, Math.max(width, height) + 1);
    }

    @Test
    void loaderStartsTheMod() {
        assertTrue(ModList.get().isLoaded(Constants.MOD_ID));
        assertTrue(startLog.contains("Better Nether Portals initialized (NeoForge 1.21.1)"), startLog);
    }

    @Test
    void portalAxisHoldsY() {
        // The portal axis is the full three-axis property, so Y, a flat portal, is a legal value.
        assertSame(BlockStateProperties.AXIS, NetherPortalBlock.AXIS);
        BlockState flat = Blocks.NETHER_PORTAL.defaultBlockState().setValue(NetherPortalBlock.AXIS, Direction.Axis.Y);
        assertEquals(Direction.Axis.Y, flat.getValue(NetherPortalBlock.AXIS));
    }

    @Test
    void fireFillsEnclosedOpeningsInEachPlane() {
        for (Direction.Axis plane : Direction.Axis.values()) {
            ServerLevel level = new MinecraftServer().overworld();
            // A 4×5 opening must fill with 20 portal blocks, all along the frame's own plane.
            List<BlockPos> portal = light(level, plane, 4, 5, Blocks.FIRE);
            assertEquals(20, portal.size(), plane.toString());
            portal.forEach(pos -> assertEquals(plane, level.getBlockState(pos).getValue(NetherPortalBlock.AXIS)));
        }
        ServerLevel nether = new MinecraftServer().getLevel(Level.NETHER);
        PortalExample.buildFrame(nether, ORIGIN, Direction.Axis.X, 21, 21);
        // One frame block is swapped for crying obsidian and soul fire is used instead of fire; a
        // 21×21 opening is still expected to fill completely (441 blocks).
        nether.setBlockAndUpdate(ORIGIN.relative(Direction.WEST), Blocks.CRYING_OBSIDIAN.defaultBlockState());
        nether.setBlockAndUpdate(ORIGIN, Blocks.SOUL_FIRE.defaultBlockState());
        assertEquals(441, PortalExample.portalBlocks(nether, ORIGIN.offset(10, 10, 0), 11).size());
    }

    @Test
    void noPortalWhereTheRulesForbidIt() {
        MinecraftServer server = new MinecraftServer();
        // No portal is expected in the End.
        assertTrue(light(server.getLevel(Level.END), Direction.Axis.X, 2, 3, Blocks.FIRE).isEmpty());
        // An opening one block wider than the 21×21 accepted above is rejected.
        assertTrue(light(server.overworld(), Direction.Axis.X, 22, 21, Blocks.FIRE).isEmpty());
        ServerLevel open = new MinecraftServer().overworld();
        PortalExample.buildFrame(open, ORIGIN, Direction.Axis.X, 2, 3);
        // Removing the top block at (0, 3, 0) opens the frame, so the fire stays as fire.
        open.removeBlock(ORIGIN.offset(0, 3, 0), false);
        open.setBlockAndUpdate(ORIGIN, Blocks.FIRE.defaultBlockState());
        assertTrue(open.getBlockState(ORIGIN).is(Blocks.FIRE));
        ServerLevel blocked = new MinecraftServer().overworld();
        PortalExample.buildFrame(blocked, ORIGIN, Direction.Axis.X, 2, 3);
        // Stone inside the opening at (1, 2, 0) stops the fill.
        blocked.setBlockAndUpdate(ORIGIN.offset(1, 2, 0), Blocks.STONE.defaultBlockState());
        assertTrue(light(blocked, Direction.Axis.X, 2, 3, Blocks.FIRE).isEmpty());
        // Client levels never create portals, whether through fire or by a direct call.
        assertTrue(light(new ClientLevel(Level.OVERWORLD, new DimensionType(1.0)), Direction.Axis.X, 2, 3, Blocks.FIRE).isEmpty());
        assertFalse(org.teltelio.net.betternetherportals.portal.CustomPortalHelper.tryCreatePortal(
                new ClientLevel(Level.OVERWORLD, new DimensionType(1.0)), ORIGIN));
    }

    @Test
    void flatPortalIsAThinSheet() {
        BlockState state = Blocks.NETHER_PORTAL.defaultBlockState();
        // Shapes are in sixteenths of a block: a flat portal is a 4-pixel horizontal sheet at
        // height 6–10, and the two upright ones are 4 pixels thick across their normal.
        assertEquals(Block.box(0, 6, 0, 16, 10, 16), state.setValue(NetherPortalBlock.AXIS, Direction.Axis.Y).getShape(null, ORIGIN));
        assertEquals(Block.box(0, 0, 6, 16, 16, 10), state.getShape(null, ORIGIN));
        assertEquals(Block.box(6, 0, 0, 10, 16, 16), state.setValue(NetherPortalBlock.AXIS, Direction.Axis.Z).getShape(null, ORIGIN));
    }

    @Test
    void breakingTheFrameRemovesThePortal() {
        ServerLevel level = new MinecraftServer().overworld();
        // A flat 3×2 opening gives 6 portal blocks.
        assertEquals(6, light(level, Direction.Axis.Y, 3, 2, Blocks.FIRE).size());
        // Swapping frame block (1, 0, 2) for crying obsidian keeps the portal, but removing it
        // removes all six blocks.
        level.setBlockAndUpdate(ORIGIN.offset(1, 0, 2), Blocks.CRYING_OBSIDIAN.defaultBlockState());
        assertEquals(6, PortalExample.portalBlocks(level, ORIGIN, 4).size());
        level.removeBlock(ORIGIN.offset(1, 0, 2), false);
        assertTrue(PortalExample.portalBlocks(level, ORIGIN, 4).isEmpty());
    }

    private static PortalExample.Traveller enter(ServerLevel level, BlockPos entry) {
        PortalExample.Traveller traveller = PortalExample.TRAVELLER.create(level);
        traveller.setPos(entry.getX() + 0.5, entry.getY(), entry.getZ() + 0.5);
        // Runs the portal contact and then the teleport at once, without waiting for game ticks.
        level.getBlockState(entry).entityInside(level, entry, traveller);
        traveller.handlePortal();
        return traveller;
    }

    private static BlockPos lightPortal(ServerLevel level, BlockPos at, Direction.Axis plane) {
        PortalExample.buildFrame(level, at, plane, 2, 3);
        level.setBlockAndUpdate(at, Blocks.FIRE.defaultBlockState());
        return at;
    }

    private static BlockPos arrival(PortalExample.Traveller traveller) {
        return BlockPos.containing(traveller.getX(), traveller.getY(), traveller.getZ());
    }

    @Test
    void travelCreatesLinksAndReusesPortals() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = server.overworld();
        ServerLevel nether = server.getLevel(Level.NETHER);
        BlockPos entrance = lightPortal(overworld, new BlockPos(800, 64, -160), Direction.Axis.Z);

        PortalExample.Traveller first = enter(overworld, entrance);
        assertSame(nether, first.level());
        BlockPos exit = arrival(first);
        // The exit is the entrance divided by 8: (800, −160) becomes (100, −20).
        assertEquals(new BlockPos(100, 64, -20), exit);
        assertTrue(nether.getBlockState(exit).is(Blocks.NETHER_PORTAL));
        PortalLinkData links = PortalLinkData.get(server);
        assertEquals(exit, links.getLinkedPos(Level.OVERWORLD, entrance, Level.NETHER).orElseThrow());

        PortalExample.Traveller back = enter(nether, exit);
        assertSame(overworld, back.level());
        assertEquals(entrance, arrival(back));

        // Another entrance whose exit falls near the linked portal gets a portal of its own.
        PortalExample.Traveller other = enter(overworld, lightPortal(overworld, new BlockPos(832, 64, -160), Direction.Axis.Z));
        // 832 / 8 = 104, so this entrance gets its own exit at 104 rather than the linked portal
        // at 100.
        assertEquals(104, arrival(other).getX());

        // An unlinked portal within 4 blocks of the exit is reused, one further away is not.
        lightPortal(nether, new BlockPos(202, 64, 100), Direction.Axis.X);
        // 1600 / 8 = 200 and 800 / 8 = 100, so the portal at x 202 is 2 blocks away and is reused.
        // In the next case 2400 / 8 = 300 and the portal at 310 is too far, so a new one is built
        // at 300.
        assertEquals(new BlockPos(202, 64, 100), arrival(enter(overworld, lightPortal(overworld, new BlockPos(1600, 64, 800), Direction.Axis.X))));
        lightPortal(nether, new BlockPos(310, 64, 100), Direction.Axis.X);
        assertEquals(new BlockPos(300, 64, 100), arrival(enter(overworld, lightPortal(overworld, new BlockPos(2400, 64, 800), Direction.Axis.X))));

        CompoundTag saved = links.save(new CompoundTag(), null);
        // Reading the saved tag back must keep the link.
        PortalLinkData loaded = PortalLinkData.FACTORY.deserializer().apply(saved, null);
        assertEquals(exit, loaded.getLinkedPos(Level.OVERWORLD, entrance, Level.NETHER).orElseThrow());
    }

    @Test
    void destinationIsClampedAndNeedsTheTargetLevel() {
        MinecraftServer server = new MinecraftServer();
        server.getLevel(Level.NETHER).getWorldBorder().setSize(100);
        // 800 / 8 = 100 lies outside a nether border shrunk to 100, so the arrival is expected to
        // clamp to 49.
        assertEquals(49, arrival(enter(server.overworld(), lightPortal(server.overworld(), new BlockPos(800, 64, 0), Direction.Axis.X))).getX());

        // With no nether level available, the traveller is expected to stay in the overworld.
        MinecraftServer noNether = new MinecraftServer() {
            @Override
            public ServerLevel getLevel(ResourceKey<Level> dimension) {
                return dimension == Level.NETHER ? null : super.getLevel(dimension);
            }
        };
        BlockPos entrance = lightPortal(noNether.overworld(), ORIGIN, Direction.Axis.X);
        PortalExample.Traveller traveller = enter(noNether.overworld(), entrance);
        assertSame(noNether.overworld(), traveller.level());
    }

    @Test
    void createdPortalsNeverLieFlat() {
        ServerLevel nether = new MinecraftServer().getLevel(Level.NETHER);
        // Asking for a flat portal is expected to produce an upright X-axis portal that extends
        // east.
        nether.getPortalForcer().createPortal(ORIGIN, Direction.Axis.Y);
        assertEquals(Direction.Axis.X, nether.getBlockState(ORIGIN).getValue(NetherPortalBlock.AXIS));
        assertTrue(nether.getBlockState(ORIGIN.east()).is(Blocks.NETHER_PORTAL));
    }
}
