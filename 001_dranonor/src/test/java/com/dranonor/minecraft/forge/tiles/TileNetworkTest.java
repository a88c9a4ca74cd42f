/*
 * Tests block-entity networking on a server level and a client level joined by a Connection
 * between a server player and a local player. JUnit builds a fresh instance for each test. The
 * constructor places the same block at POS on both sides, puts five coal in the server tile's only
 * slot and clears both chunk dirty flags, so later changed() calls report only what the test did.
 * Tests cover the generic message class, the shared-data message, saving and update packets, and
 * the menu, screen and reach checks.
 */
package com.dranonor.minecraft.forge.tiles;

import com.dranonor.minecraft.forge.ForgeDranonor;
import com.dranonor.minecraft.forge.ForgeDranonorStartTest;
import com.dranonor.minecraft.forge.configs.ColorARGB;
import com.dranonor.minecraft.forge.data.INetSerializable;
import com.dranonor.minecraft.forge.math.Vect3d;
import com.dranonor.minecraft.forge.network.ForgeNetMsg;
import com.dranonor.minecraft.forge.network.TileSharedDataMsg;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.wrapper.RangedWrapper;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class TileNetworkTest {
    /**
     * POS sits at x 2, and the reach checks below move the player along x away from it.
     */
    static final BlockPos POS = new BlockPos(2, 1, 0);
    static Block block;
    static BlockEntityType<Tile> type;
    /**
     * Instance fields, so each test gets its own server, client, players and tiles.
     */
    final MinecraftServer ms = new MinecraftServer();
    final Level server = ms.overworld();
    final ClientLevel client = new ClientLevel(Level.OVERWORLD, server.dimensionType());
    final ServerPlayer sp = new ServerPlayer(ms, ms.overworld());
    final LocalPlayer cp = new LocalPlayer(client);
    final HolderLookup.Provider reg = server.registryAccess();
    /**
     * tile is the server-side entity at POS and clientTile its client-side copy; each test
     * compares the two.
     */
    final Tile tile, clientTile;

    static class TileBlock extends Block implements EntityBlock {
        TileBlock() { super(Properties.of()); }
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return type.create(pos, state); }
    }

    static class Tile extends ForgeTileWithInventory {
        /**
         * A single-slot inventory; menu slot 0 maps to it.
         */
        final TileInventory inv = new TileInventory(this, 1);
        String name = "";
        Tile(BlockPos pos, BlockState state) { super(type, pos, state); }
        public TileInventory getTileInventory() { return inv; }
        public RangedWrapper getInputInventory() { return null; }
        public RangedWrapper getOutputInventory() { return null; }
        protected Menu createContainer(int id, Player player, Inventory playerInv, TileInventory tileInv) { return new Menu(id, playerInv, tileInv); }
        /**
         * Shared data is only the name string; tileData builds a tag in this same shape.
         */
        public void readSharedData(CompoundTag tag, HolderLookup.Provider r) { name = tag.getString("name"); }
        public CompoundTag writeSharedData(CompoundTag tag, HolderLookup.Provider r) { tag.putString("name", name); return tag; }
    }

    static class Menu extends TileInventory.AbstractContainer {
        Menu(int id, Inventory playerInv, TileInventory tileInv) {
            super(null, id, playerInv, tileInv);
            // The tile slot comes first, then the player slots. The test expects menu slot 1 to be
            // player slot 9 at (8, 84) and menu slot 28 to be hotbar slot 0 at (8, 142), which is
            // 84 + 3·18 + 4.
            addSlot(new TileInventory.ItemSlot(tileInv, 0, 80, 20));
            addPlayerSlots(8, 84);
        }
    }

    @BeforeAll
    static void start() throws Exception {
        // Runs once before any instance exists, so the library is up and type is registered before
        // the constructor places blocks that call Tile::new.
        ForgeDranonorStartTest.startLibrary();
        block = new TileBlock();
        type = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ResourceLocation.parse("test:tile"), ForgeTile.<Tile>builder(Tile::new, List.of(block)).build(null));
    }

    TileNetworkTest() {
        server.addFreshEntity(sp);
        // Joining the two players links the levels, so messages sent from one side reach the
        // other.
        new Connection(sp, cp);
        server.setBlockAndUpdate(POS, block.defaultBlockState());
        client.setBlockAndUpdate(POS, block.defaultBlockState());
        tile = (Tile) server.getBlockEntity(POS);
        clientTile = (Tile) client.getBlockEntity(POS);
        tile.inv.setStackInSlot(0, new ItemStack(Items.COAL, 5));
        // Clears the dirty flags left by placing the block and filling the slot.
        changed(server);
        changed(client);
    }

    /**
     * Reports the chunk's unsaved flag and then clears it, so each call covers only what happened
     * since the previous call.
     */
    static boolean changed(Level level) {
        boolean unsaved = level.getChunkAt(POS).isUnsaved();
        level.getChunkAt(POS).setUnsaved(false);
        return unsaved;
    }

    static CompoundTag tileData(String name) {
        var tag = new CompoundTag();
        tag.putString("name", name);
        return tag;
    }

    enum Mode { A, B }

    /**
     * Serialized as one int; readFrom builds a new record from the buffer and does not use the
     * receiver's own value.
     */
    record Count(int n) implements INetSerializable<Count> {
        public Count readFrom(FriendlyByteBuf buf) { return new Count(buf.readInt()); }
        public void writeTo(FriendlyByteBuf buf) { buf.writeInt(n); }
    }

    /**
     * Static and shared by all tests; every delivered Probe is appended here by handle.
     */
    static final List<Probe> got = new ArrayList<>();

    public static class Probe extends ForgeNetMsg<Probe> {
        /**
         * The public fields cover primitives, common game types, an enum, an INetSerializable
         * record, a transient field and a plain Object field, so one message exercises each kind
         * of field.
         */
        public byte a; public short s; public int i; public long l; public float f; public double d; public boolean b; public char c;
        public String text; public CompoundTag tag; public BlockPos pos; public Vect3d vec; public BlockState state;
        public ColorARGB color; public Mode mode; public Count count = new Count(0);
        public transient int trans; public Object other;
        Player by;

        public Probe create() { return new Probe(); }
        public void handle(Level level, Player player) { by = player; got.add(this); }
        /**
         * vec and other are reduced to vec.z and a null check, so the lists can be compared by
         * value.
         */
        List<Object> values() { return List.of(a, s, i, l, f, d, b, c, text, tag, pos, vec.z, state, color, mode, count, trans, other == null); }
    }

    @Test
    void messageInertUntilEnabledThenDelivered() throws Exception {
        // The message id is expected to be the lower-cased class name under the forgeendertech
        // namespace.
        assertEquals("forgeendertech:probe", new Probe().type().id().toString());
        // Resets the static synchronization switch through reflection, so this test starts from
        // the disabled state whatever earlier tests did.
        var enabled = ForgeNetMsg.class.getDeclaredField("synchronizationEnabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, false); // a fresh host
        var level = ms.overworld();
        Probe msg = new Probe();
        Runnable sendAll = () -> {
            msg.sendToPlayer(sp); msg.sendToServer(); msg.sendToAll(); msg.sendToAllInDimension(level);
            msg.sendToAllAround(level, BlockPos.ZERO, 2); msg.sendToAllAround(level, POS, 1);
            msg.sendToAllObservingChunk(level, BlockPos.ZERO);
        };
        // While synchronization is off, registering and then sending on every route delivers
        // nothing.
        msg.register(new PayloadRegistrar());
        sendAll.run();
        assertEquals(List.of(), got);

        ForgeNetMsg.enableSynchronization();
        // After enabling, a message registered before the switch cannot be sent until it is
        // registered again.
        assertThrows(UnsupportedOperationException.class, () -> msg.sendToPlayer(sp));
        msg.register(new PayloadRegistrar());
        msg.a = 1; msg.s = 2; msg.i = 3; msg.l = 4; msg.f = 1.5f; msg.d = 2.5; msg.b = true; msg.c = 'x';
        msg.text = "hi"; msg.tag = tileData("k"); msg.pos = new BlockPos(1, 2, 3); msg.vec = Vect3d.from(1, 2, 3);
        msg.state = block.defaultBlockState(); msg.color = ColorARGB.from(0x80FF0000); msg.mode = Mode.B; msg.count = new Count(9);
        msg.trans = 1; msg.other = "x";
        // Seven sends are made, but the check below expects six deliveries, so one route is
        // expected to reach nobody.
        sendAll.run();
        msg.trans = 0; // transient and handler-less fields stay out
        // Clearing both fields locally makes msg.values() match the received copies for the
        // comparison below.
        msg.other = null;
        assertEquals(List.of(cp, sp, cp, cp, cp, cp), got.stream().map(p -> p.by).filter(p -> p == cp || p == sp).toList());
        // Collapsing with distinct to a single entry proves every delivered copy carried the same
        // values as msg.
        assertEquals(List.of(msg.values()), got.stream().map(Probe::values).distinct().toList());
    }

    @Test
    void sharedDataMessageReadAndRelayed() {
        // The server tile reads the name and relays it to the client tile. Only the server chunk
        // is expected to be marked changed.
        new TileSharedDataMsg(tileData("sent"), POS).sendToServer();
        assertEquals(List.of("sent", "sent", true, false), List.of(tile.name, clientTile.name, changed(server), changed(client)));
        sp.setPos(99, 1, 0); // out of reach: the server keeps its data
        // The player is now out of reach, so neither the server tile nor the client tile takes the
        // new name.
        new TileSharedDataMsg(tileData("far"), POS).sendToServer();
        assertEquals(List.of("sent", "sent"), List.of(tile.name, clientTile.name));
    }

    @Test
    void tileSavedLoadedAndSynced() {
        tile.name = "a";
        // The saved tag is expected to equal both the update tag and the update packet's tag; the
        // inventory is stored under "inv" with Size 1.
        var saved = tile.saveWithoutMetadata(reg);
        var loaded = new Tile(POS, block.defaultBlockState());
        assertEquals(List.of("a", saved, saved, "a", true, "test:tile", 1), List.of(saved.getString("name"), tile.getUpdateTag(reg),
                tile.getUpdatePacket().getTag(), tile.getSharedData().getString("name"), loaded.getSharedData().isEmpty(),
                ForgeTile.getRegistryName(tile).get().toString(), saved.getCompound("inv").getInt("Size")));
        // Loading the full saved tag gives the fresh tile the name "a" and the five coal.
        loaded.handleUpdateTag(saved, reg);
        tile.name = "b";
        // Pushing to clients delivers "b" to clientTile and marks the server chunk changed.
        tile.syncWithClients();
        assertEquals(List.of("a", 5, "b", true), List.of(loaded.name, loaded.inv.getStackInSlot(0).getCount(), clientTile.name, changed(server)));
    }

    @Test
    void menuSlotsMovesReachAndScreen() {
        var menu = (Menu) tile.createMenu(1, sp.getInventory(), sp);
        var main = menu.slots.get(1);
        var bar = menu.slots.get(28);
        assertEquals(List.of(9, 8, 84, 0, 8, 142), List.of(main.getContainerSlot(), main.x, main.y, bar.getContainerSlot(), bar.x, bar.y));
        // Shift-clicking tile slot 0 moves all five coal into the player inventory, where it is
        // expected at index 8.
        int moved = menu.quickMoveStack(sp, 0).getCount();
        int atHotbar = sp.getInventory().items.get(8).getCount();
        boolean changed = changed(server);
        // Menu slot 36 is the last hotbar slot (container slot 8), so this moves the coal back
        // into the tile.
        menu.quickMoveStack(sp, 36);
        // A stick placed at index 9 (menu slot 1) is expected to return an empty stack when
        // shift-clicked.
        sp.getInventory().items.set(9, new ItemStack(Items.STICK));
        assertEquals(List.of(5, 5, true, 5, true), List.of(moved, atHotbar, changed, tile.inv.getStackInSlot(0).getCount(), menu.quickMoveStack(sp, 1).isEmpty()));

        var graphics = new GuiGraphics();
        // The screen is 320×240 and the texture 200×100, so the background is expected at
        // ((320−200)/2, (240−100)/2) = (60, 70). The mouse at (141, 91) lies over the tile slot at
        // (80, 20), so a tooltip is rendered last.
        new TileInventory.AbstractScreen<>(menu, sp.getInventory(), Component.empty(),
                new TileInventory.AbstractScreen.GuiTexture(ForgeDranonor.getInstance(), "tile", 200, 100)) {
            { font = new Font(); width = 320; height = 240; init(); } // as Minecraft.setScreen does
        }.render(graphics, 60 + 81, 70 + 21, 0);
        var calls = graphics.drawn.stream().map(GuiGraphics.Drawn::method).toList();
        var bg = graphics.drawn.get(calls.indexOf("blit"));
        // The GuiTexture name "tile" becomes textures/gui/tile.png, and the background must be
        // drawn before any item.
        assertEquals(List.of("forgeendertech:textures/gui/tile.png", 60, 70, 200, 100, true, "renderTooltip"), List.of(bg.subject().toString(),
                bg.x(), bg.y(), bg.width(), bg.height(), calls.indexOf("blit") < calls.indexOf("renderItem"), calls.get(calls.size() - 1)));

        boolean valid = menu.stillValid(sp);
        // At x 10.5, moving y from 2 to 1 is expected to switch the result from out of reach to in
        // reach.
        sp.setPos(10.5, 2, 0);
        boolean far = tile.canInteractWith(sp);
        sp.setPos(20, 1, 0);
        far |= menu.stillValid(sp);
        sp.setPos(10.5, 1, 0);
        boolean near = tile.canInteractWith(sp);
        sp.setPos(2, 1, 0);
        // Once the block is gone, both checks fail even with the player standing at POS.
        server.removeBlock(POS, false);
        assertEquals(List.of(true, false, true, false, false), List.of(valid, far, near, menu.stillValid(sp), tile.canInteractWith(sp)));
    }
}
