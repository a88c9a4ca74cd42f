/*
 * Exercises the library's block helpers on a test pole block: building and breaking columns
 * through IPole, waterlogging through IWaterLoggable, tile ticking through ITiledBlock, and the
 * ISmokeContainer and RelatedBlock defaults. The pole, its BlockItem and its block entity type are
 * static and shared by all tests. Every test gets its own server and overworld, since JUnit makes
 * a new instance for each test method. The put and col helpers write and read the column at x=0,
 * z=0 as a string, one character per height, so each scenario is set up and checked as text.
 */
package com.dranonor.minecraft.forge.blocks;

import com.dranonor.minecraft.forge.ForgeDranonorStartTest;
import com.dranonor.minecraft.forge.configs.ColorARGB;
import com.dranonor.minecraft.forge.math.GameTime;
import com.dranonor.minecraft.forge.tiles.ForgeTile;
import com.dranonor.minecraft.forge.units.ITickableUnit;
import com.dranonor.minecraft.forge.units.UnitId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BlocksTest {
    static final Pole pole = new Pole();
    static final Item item = new BlockItem(pole, new Item.Properties());
    /**
     * Registered under test:pole before any Tile exists, since each Tile's constructor hands this
     * type to ForgeTile.
     */
    static final BlockEntityType<Tile> type = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("test", "pole"), ForgeTile.builder(Tile::new, pole).build(null));

    /** A mod's pole, capped by glass. */
    static class Pole extends Block implements IPole, ITiledBlock<Tile> {
        Pole() {
            // Volume 0.5 and pitch 1.5 with the glass place sound; a placement is heard as (0.5 +
            // 1) / 2 = 0.75 and 1.5 × 0.8 = 1.2, the pair the build test expects.
            super(Properties.of().sound(new SoundType(0.5F, 1.5F, null, null, SoundEvents.GLASS_PLACE, null, null)));
            // Every pole starts dry; WATERLOGGED has to be in the state definition, or setValue
            // here would throw.
            registerDefaultState(defaultBlockState().setValue(WATERLOGGED, false));
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(WATERLOGGED); }

        @Override
        protected FluidState getFluidState(BlockState state) { return IWaterLoggable.getFluidState(state, false); }

        public boolean isPole(BlockState state) { return state.is(this); }

        /**
         * Glass counts as the apex, the cap above a column of poles.
         */
        public boolean isApex(BlockState state) { return state.is(Blocks.GLASS); }

        public Tile createTile(BlockPos pos, BlockState state) { return new Tile(pos, state); }

        public Class<Tile> getTileClass() { return Tile.class; }
    }

    /**
     * n is the shared data, written and read under the key "n"; updates counts onUpdate calls, and
     * exists lets a test stop the ticking.
     */
    static class Tile extends ForgeTile implements ITickableUnit {
        int n, updates;
        boolean exists = true;

        Tile(BlockPos pos, BlockState state) { super(type, pos, state); }

        public void readSharedData(CompoundTag tag, HolderLookup.Provider registries) { n = tag.getInt("n"); }

        public CompoundTag writeSharedData(CompoundTag tag, HolderLookup.Provider registries) { tag.putInt("n", n); return tag; }

        public Level getWorldLevel() { return level; }

        public boolean exists() { return exists; }

        /**
         * A quarter second is 5 game ticks at 20 ticks per second.
         */
        public GameTime getUpdateInterval() { return GameTime.quaterSecond(); }

        public void onUpdate() { updates++; }
    }

    final MinecraftServer server = new MinecraftServer();
    final ServerLevel l = server.overworld();
    final BlockState stone = Blocks.STONE.defaultBlockState(), dry = pole.defaultBlockState(), wet = dry.setValue(IPole.WATERLOGGED, true);
    /**
     * The order matches the characters "#~.APp", so a character's index in that string is the
     * index of its state here.
     */
    final List<BlockState> states = List.of(stone, Blocks.WATER.defaultBlockState(), Blocks.AIR.defaultBlockState(),
            Blocks.GLASS.defaultBlockState(), dry, wet);

    static BlockPos at(int y) {
        return new BlockPos(0, y, 0);
    }

    /** Column 0 from y=0 in the states' order: # stone, ~ water, . air, A apex, P pole, p waterlogged pole. */
    void put(String col) {
        // A character outside "#~.APp" gives index -1, and states.get then throws.
        for (int y = 0; y < col.length(); y++)
            l.setBlockAndUpdate(at(y), states.get("#~.APp".indexOf(col.charAt(y))));
    }

    /** The column as put takes it, then the items dropped. */
    String col() {
        String col = "";
        // Reads nine heights, y 0 to 8; a state not in states gives index -1, and charAt then
        // throws.
        for (int y = 0; y < 9; y++)
            col += "#~.APp".charAt(states.indexOf(l.getBlockState(at(y))));
        // The box around y 0 grows by 9 on each side, spanning -9 to 10 on each axis, so the
        // player at z 99 is not counted among the drops.
        return col + l.getEntities(null, new AABB(at(0)).inflate(9), e -> true).size();
    }

    int n(int y) {
        // Fails the test if no tile is at that height.
        return pole.getTile(l, at(y)).orElseThrow().n;
    }

    /** Uses count poles on the pole at y=1 of the player's level: the result, the poles left and the top. */
    List<Object> use(Player player, Direction side, int count, int quantity) {
        ItemStack hand = new ItemStack(item, count);
        player.getInventory().items.set(0, hand);
        BlockPos pos = at(1);
        // The hit is at the center of y 1, on the given side.
        Object result = pole.buildBy(player, player.level(), pos, InteractionHand.MAIN_HAND, new BlockHitResult(pos.getCenter(), side, pos, false), quantity);
        // Returns the result's name, what is left in the hand stack, and the y of the column's
        // top, read from the player's own level.
        return List.of(result.toString(), hand.getCount(), pole.getTop(player.level(), pos).getY());
    }

    @BeforeAll
    static void start() throws Exception {
        ForgeDranonorStartTest.startLibrary();
    }

    @Test
    void polesMoveWithTheirTilesAndWaterWhenPlayersBuildOrBreakThem() {
        ServerPlayer player = new ServerPlayer(server, l);
        ClientLevel c = new ClientLevel(Level.OVERWORLD, l.dimensionType());
        LocalPlayer cp = new LocalPlayer(c);
        player.setPos(0, 0, 99); // a client tracking the column, away from its drops
        l.addFreshEntity(player);
        // Joins the server player to the client player, so tile data from the server can reach the
        // client level checked below.
        new Connection(player, cp);
        // The client level gets its own pole at y 5, giving it a tile there whose n shows what the
        // server sent.
        c.setBlockAndUpdate(at(5), dry);
        List<String> heard = new ArrayList<>();
        // Records the volume and pitch of every positioned sound posted from here on.
        NeoForge.EVENT_BUS.addListener((PlayLevelSoundEvent.AtPosition e) -> heard.add(e.getNewVolume() + " " + e.getNewPitch()));
        // From y 0: stone, a waterlogged pole, two poles, the glass apex, water, two air, stone.
        put("#pPPA~..#");
        // The tile at y 3 gets n = 3 so that its move up the column can be followed.
        pole.getTile(l, at(3)).orElseThrow().n = 3;
        // The client only predicts: the place sound plays, nothing is built or used up.
        assertEquals(List.of("SUCCESS", 2, 1), use(cp, Direction.EAST, 2, 5));
        assertTrue(pole.isPole(l, at(1)) && pole.isApex(l, at(4)) && pole.canBuildUp(l, at(2)));
        // From y 1 the top pole is at y 3, and from y 3 the bottom is at y 1; a pole can stay at y
        // 7 but not east of it.
        assertEquals(List.of(at(3), at(1), true, true, false), List.of(pole.getTop(l, at(1)), pole.getBottom(l, at(3)),
                pole.canStayAt(l, at(1)), pole.canStayAt(l, at(7)), pole.canStayAt(l, at(7).east())));

        // Two of the three free places are filled: a pole lifted out of water dries, one lifted into it fills.
        assertEquals(List.of("PASS_TO_DEFAULT_BLOCK_INTERACTION", 2, 3), use(player, Direction.UP, 2, 5));
        // From the side both poles go in: the top rises from 3 to 5, the glass moves from 4 to 6,
        // and only y 7 stays free.
        assertEquals(List.of("CONSUME", 0, 5), use(player, Direction.EAST, 2, 5));
        // The tile with n = 3 moved with its pole from y 3 to y 5, and the client's tile there
        // reads 3 as well.
        assertEquals(List.of("#pPPPpA.#0", 3, 3), List.of(col(), n(5), ((Tile) c.getBlockEntity(at(5))).n));
        player.setGameMode(GameType.CREATIVE);
        // In creative mode the single pole stays in hand; with only y 7 free, the top rises by one
        // to 6 even though quantity is 2.
        assertEquals(List.of("CONSUME", 1, 6), use(player, Direction.EAST, 1, 2));
        assertEquals(Collections.nCopies(3, "0.75 1.2"), heard); // volume averaged with 1, pitch lowered

        // Breaking one pole down from y 5 with true returns 1, lowers the apex from 7 to 6 and
        // leaves one drop.
        assertEquals(1, pole.breakDown(l, at(5), 1, true));
        assertEquals(List.of("#pPPPpA.#1", 3), List.of(col(), n(5)));
        // GameType's order is survival, creative, adventure, spectator, so the breaks hit y 5, 4,
        // 3 and 2 in turn.
        for (GameType mode : GameType.values()) {
            player.setGameMode(mode);
            pole.breakBy(player, l, at(5 - mode.ordinal()), 1);
        }
        // Four poles are gone, the apex falls to y 2, and the drop count goes from 1 to 3.
        assertEquals("#pA.....#3", col());
        // Three poles under stone, with no apex.
        put("#PPP#....");
        assertEquals(2, pole.breakDown(l, at(1), 2, false)); // the stone above the column stays
        // With false no drop is added, so the count stays 3.
        assertEquals("#P..#....3", col());
    }

    @Test
    void waterLoggableTakesWaterOnlyAtASource() {
        // Stone at y 0 and a water source at y 1; the click below hits the top of the stone, so
        // the placement lands in the water.
        put("#~");
        UseOnContext click = new UseOnContext(new ServerPlayer(server, l), InteractionHand.MAIN_HAND,
                new BlockHitResult(at(0).getCenter(), Direction.UP, at(0), false));
        // A waterlogged state placed at y 5 schedules a water tick there, which is checked last
        // below.
        IWaterLoggable.updateFluidPostPlacement(l, at(5), wet);
        // A state without the waterlogged property, such as stone, is returned as given and reads
        // as not waterlogged; getFluidState with true yields the falling water source.
        assertEquals(List.of(wet, wet, stone, Fluids.WATER.getSource(true), false, true),
                List.of(IWaterLoggable.getStateForPlacement(new BlockPlaceContext(click), dry),
                        IWaterLoggable.getStateForPlacementAt(l, at(1).east(), wet), IWaterLoggable.getStateForPlacementAt(l, at(1), stone),
                        IWaterLoggable.getFluidState(wet, true), IWaterLoggable.isWaterlogged(stone), l.getFluidTicks().hasScheduledTick(at(5), Fluids.WATER)));
    }

    @Test
    void tiledBlockTicksItsTileEachIntervalWhileItExistsInALevel() {
        put("P");
        Tile tile = pole.getTile(l, at(0)).orElseThrow();
        // The tile exists for the first 10 of the 15 ticks; at 5 ticks per update that gives 2
        // updates, and the last 5 ticks add none.
        for (int i = 0; i < 15; i++) {
            tile.exists = i < 10;
            l.tick(() -> true);
        }
        // Nothing was put at y 1, so no tile is found there.
        assertEquals(List.of(2, true), List.of(tile.updates, pole.getTile(l, at(1)).isEmpty()));
    }

    @Test
    void smokeContainerAnswersByItsType() {
        // Only the type is given; isChimney, isVent, isPump, isPipe and is all answer from it, and
        // with nothing around, the closest active pumps list is empty.
        ISmokeContainer pump = new ISmokeContainer() {
            public ColorARGB getColor() { return null; }
            public Type getType() { return Type.PUMP; }
            public boolean isActive(BlockGetter level, BlockPos pos) { return true; }
        };
        assertEquals(List.of(false, false, true, false, true, List.of()), List.of(pump.isChimney(), pump.isVent(), pump.isPump(),
                pump.isPipe(), pump.is(ISmokeContainer.Type.PUMP), pump.getClosestActiveExhaustPumps(l, at(0))));
    }

    @Test
    void relatedBlockBorrowsFromItsRelatedBlockIfItExists() {
        RelatedBlock.Properties<?> props = RelatedBlock.Properties.of("turf", UnitId.from("grass_block"));
        // The sound set here is glass, yet the state reports grass, taken from the grass block
        // that turf relates to.
        props.vanillaProps.sound(SoundType.GLASS);
        // lone relates to an id with no registered block, so exists is false, and it keeps the
        // stone sound and does not tick randomly.
        RelatedBlock turf = new RelatedBlock(null, props), lone = new RelatedBlock(null, RelatedBlock.Properties.of("lone", UnitId.from("test:lone")));
        BlockState s = turf.defaultBlockState(), t = lone.defaultBlockState();
        assertEquals(List.of(true, false, true, false, SoundType.GRASS, SoundType.GRASS, SoundType.STONE, SoundType.STONE),
                List.of(s.isRandomlyTicking(), t.isRandomlyTicking(), turf.exists(), lone.exists(),
                        s.getSoundType(), s.getSoundType(l, at(0), null), t.getSoundType(), t.getSoundType(l, at(0), null)));
    }
}
