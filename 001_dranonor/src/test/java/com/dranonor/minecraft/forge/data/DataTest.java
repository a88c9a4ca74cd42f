/*
 * Covers the data helpers: GamePath builds namespaced locations and absolute paths under
 * src/main/resources, TagHelper writes and reads typed values in CompoundTag trees, INBTSource
 * serializes players and block entities or returns an empty tag, SuctionHoppers loads block ranges
 * from config lines, UserAgent builds agent strings from a seed and a version range,
 * ResponseContent wraps HTTP responses, and ServerCommand registers typed subcommands on a
 * Brigadier dispatcher. startLibrary runs once for the class, and tests that need a world build
 * their own server, level and players.
 */
package com.dranonor.minecraft.forge.data;

import com.dranonor.common.FloatBounds;
import com.dranonor.minecraft.forge.ForgeDranonorStartTest;
import com.dranonor.minecraft.forge.core.AbstractForgeMod;
import com.dranonor.minecraft.forge.data.ServerCommand.Arg;
import com.dranonor.minecraft.forge.math.Vect3d;
import com.dranonor.minecraft.forge.world.Wind;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Paths;
import java.util.*;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.apache.http.*;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.entity.*;
import org.apache.http.message.BasicStatusLine;
import org.junit.jupiter.api.*;

import static com.dranonor.common.IntBounds.between;
import static com.dranonor.minecraft.forge.data.TagHelper.*;
import static com.dranonor.minecraft.forge.data.TagHelper.Types.*;
import static org.junit.jupiter.api.Assertions.*;

class DataTest {
    @BeforeAll
    static void load() throws Exception {
        ForgeDranonorStartTest.startLibrary();
    }

    /**
     * Asserts both the namespaced location and the absolute path
     * src/main/resources/<base>/m/<location>, resolved against the working directory.
     */
    static void check(GamePath path, String base, String location) {
        assertEquals("m:" + location, path.location.toString());
        assertEquals(Paths.get("src/main/resources", base, "m", location).toAbsolutePath(), path.absolute);
    }

    @Test
    void gamePathsAndNamespace() {
        var ore = ResourceLocation.fromNamespaceAndPath("m", "ore");
        // The empty segment from the double slash is dropped, so "a//" and "b" become a/b under
        // models/block, and the shortcut leaves out models/ and .json.
        var model = GamePath.blockModel(ore, "a//", "b");
        check(model, "assets", "models/block/a/b/ore.json");
        assertEquals("m:block/a/b/ore", model.shortcut.toString());
        // The fluid name is lowercased and the flag adds the _flow suffix.
        check(GamePath.fluidTexture("m", "Oil", true), "assets", "textures/fluids/oil_flow.png");
        check(GamePath.blockLootTable(ore), "data", "loot_tables/blocks/ore.json");
        check(GamePath.langFile("m", Locale.US), "assets", "lang/en_us.json");
        // joinPath collapses repeated slashes, skips empty parts and trims leading and trailing
        // slashes.
        assertEquals("a/b/c", GamePath.joinPath("a///b/", "", "/c"));
        assertEquals("m:ore", Namespace.of("m").resolve("ore"));
    }

    @Test
    void tagHelperValuesAndRegistryTags() {
        var root = new CompoundTag();
        // A BlockPos is stored as a compound, which the key path p/y reaches into.
        putBlockPos(root, "p", new BlockPos(4, -5, 6));
        putVect3d(root, "v", Vect3d.from(1, 2.5, -3));
        putEnumValue(root, LIST);
        putStringArray(root, "s", "x", "y");
        assertEquals("-5", getTag(root, KeyPathPair.parse("p/y")).get().toString());
        // getType gives Null for an absent key; the Types constants print their tag type names,
        // with INT$$ as Int[].
        assertEquals("Compound Null int Int[]", getType(root, "p") + " " + getType(root, "x") + " " + INT + " " + INT$$);
        assertEquals(new BlockPos(4, -5, 6), getBlockPos(root, "p"));
        assertEquals(2.5, getVect3d(root, "v").y);
        // A missing vector reads as zero.
        assertEquals(0, getVect3d(root, "x").z);
        // putEnumValue takes no key, so the value is found again by its enum class alone.
        assertEquals(LIST, getEnumValue(root, Types.class));
        assertArrayEquals(new String[] {"x", "y"}, getStringArray(root, "s"));
        // getByTag resolves a tag name against the given registry; here c:glass_blocks holds only
        // glass.
        assertEquals(List.of(Blocks.GLASS), getByTag("c:glass_blocks", BuiltInRegistries.BLOCK));
    }

    /**
     * A block entity whose saveAdditional writes n=1, or throws when fails is set, so both
     * outcomes of INBTSource can be checked.
     */
    static BlockEntity tile(boolean fails) {
        return new BlockEntity(null, BlockPos.ZERO, Blocks.STONE.defaultBlockState()) {
            @Override
            protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
                if (fails) throw new IllegalStateException();
                tag.putInt("n", 1);
            }
        };
    }

    @Test
    void nbtSourcesSaveOrGiveEmpty() {
        var server = new MinecraftServer();
        // Pos is a list of doubles (NBT tag id 6); index 1 is the y coordinate, 1.0 for a new
        // player here.
        assertEquals(1.0, INBTSource.of(new ServerPlayer(server, server.overworld())).serialize().getList("Pos", 6).getDouble(1));
        var tile = tile(false);
        var failing = tile(true);
        // Without a level the block entity serializes to an empty tag; after setLevel its own data
        // appears.
        assertTrue(INBTSource.of(tile).serialize().isEmpty());
        tile.setLevel(server.overworld());
        failing.setLevel(server.overworld());
        assertEquals(1, INBTSource.of(tile).serialize().getInt("n"));
        // A throwing save, a null entity and a player whose extra save data throws each give an
        // empty tag instead of an exception.
        assertTrue(INBTSource.of(failing).serialize().isEmpty());
        assertTrue(INBTSource.of((Entity) null).serialize().isEmpty());
        assertTrue(INBTSource.of(new ServerPlayer(server, server.overworld()) {
            @Override
            protected void addAdditionalSaveData(CompoundTag tag) { throw new IllegalStateException(); }
        }).serialize().isEmpty());
    }

    @Test
    void suctionHoppersFromConfig() {
        var builder = new ModConfigSpec.Builder();
        // The spec is built and loaded before the list is set and loadData reads it.
        var hoppers = new SuctionHoppers(new AbstractForgeMod.ConfigValueBuilder(builder), "", new String[0]);
        builder.build().load();
        // Entries are an id or tag, a comma and a range, with spaces allowed around the comma;
        // obsidian with 65 is left out while stone with 64 is kept.
        hoppers.configValues.set(List.of("stone,64", "#c:glass_blocks , 2", "obsidian,65"));
        hoppers.loadData();
        assertEquals(Optional.of(2), hoppers.getSuctionRange(Blocks.GLASS.defaultBlockState()));
        assertTrue(hoppers.containsKey(Blocks.STONE.defaultBlockState()));
        assertFalse(hoppers.containsKey(Blocks.OBSIDIAN.defaultBlockState()));
    }

    @Test
    void userAgentsFromSeedAndVersions() {
        // The agent chosen depends on Wind.randomSeed, so it is pinned to 0 for fixed strings.
        Wind.randomSeed = 0;
        // With only 122 allowed the seed yields the firefox string; with 120..122 it yields the
        // chrome one, which carries 122, the upper end.
        var firefox = UserAgent.get(between(122, 122), "122.0.6").toString();
        var chrome = UserAgent.get(between(120, 122), "122.0.6").toString();
        assertEquals("Mozilla/5.0 (X11; Linux x86_64; rv:122.0) Gecko/20100101 Firefox/122.0", firefox);
        assertEquals("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/537.36", chrome);
        assertEquals(122, UserAgent.getChromeMajorVersion(chrome).get());
        // isChrome needs the whole agent string; a bare Chrome/122 token does not match.
        assertFalse(UserAgent.isChrome(firefox) || UserAgent.isChrome("Chrome/122"));
        assertTrue(UserAgent.getSecChUA(firefox).isEmpty());
        // Only the chrome agent gets a Sec-CH-UA value, listing major version 122 for both brands.
        assertEquals("\"Not A?Brand:\";v=\"47\", \"Google Chrome\";v=\"122\", \"Chromium\";v=\"122\"", UserAgent.getSecChUA(chrome).get());
    }

    /**
     * Joins status, code, data, empty flag and OK flag with spaces so each case compares as one
     * string.
     */
    static String text(ResponseContent content) {
        return content.status + " " + content.code + " " + content.dataAsString() + " " + content.isEmpty() + " " + content.isStatusOK();
    }

    /**
     * The dynamic proxy returns the entity for getEntity and the status line for every other
     * method, so only those two values reach ResponseContent.of.
     */
    static ResponseContent read(StatusLine status, HttpEntity entity) {
        return ResponseContent.of(null, null, (CloseableHttpResponse) Proxy.newProxyInstance(DataTest.class.getClassLoader(),
            new Class<?>[] {CloseableHttpResponse.class}, (proxy, method, args) -> method.getName().equals("getEntity") ? entity : status));
    }

    @Test
    void responseContentsFromHttpclient() throws Exception {
        var ok = read(new BasicStatusLine(HttpVersion.HTTP_1_1, 200, "OK"), new StringEntity("hi"));
        assertEquals("HTTP/1.1 200 OK 200 hi false true", text(ok));
        // cached keeps code and data but reports CACHED as status; withNoData empties the data and
        // keeps the OK flag.
        assertEquals("CACHED 200 hi false true", text(ResponseContent.cached(ok)));
        assertEquals("HTTP/1.1 200 OK 200  true true", text(ok.withNoData()));
        // skipped has code 0, no data and is not OK.
        assertEquals("SKIPPED 0  true false", text(ResponseContent.skipped(null, null)));
        // Without a status line the status is empty and the code 0, yet the entity data is still
        // read.
        assertEquals(" 0 x false false", text(read(null, new StringEntity("x"))));
        // A file entity that cannot be read gives code -1 and no data.
        assertTrue(text(read(null, new FileEntity(new File("none")))).endsWith(" -1  true false"));
        assertTrue(ok.toString().endsWith("code=200, data=hi}"));
        // isStatusOK is false for 204, and a missing entity counts as empty.
        assertEquals("HTTP/1.1 204 No Content 204  true false", text(read(new BasicStatusLine(HttpVersion.HTTP_1_1, 204, "No Content"), null)));
    }

    @Test
    void tasksRunFromTypedInput() throws Exception {
        var server = new MinecraftServer();
        var level = server.overworld();
        var player = new ServerPlayer(server, level);
        var said = new ArrayList<Object>();
        var dispatcher = new CommandDispatcher<CommandSourceStack>();
        // The source records every message it is sent, sits at (1.7, 64, -0.2) with permission
        // level 2 and has the first player as its entity.
        var op = new CommandSourceStack(c -> said.add(c.getString()), new Vec3(1.7, 64, -0.2), level, 2, player);
        var unit = FloatBounds.between(0f, 1f);
        var command = ServerCommand.create(new AbstractForgeMod("adadx", null) {}, dispatcher).requires(ServerCommand.OpLevel.GAMEMASTERS);
        // executes can be chained: pos alone runs the first action, pos on runs the second.
        command.task("pos").executes(c -> said.add(c.getBlockPos())).executes(c -> said.add("on"), "on");
        // set takes seven typed arguments in order and records each parsed value.
        command.task("set").executes(c -> List.of("i", "f", "s", "w", "ir", "fr", "c").forEach(name -> said.add(c.getArgument(name, Object.class))),
            Arg.integer("i", between(1, 9)), Arg.floatt("f", unit), Arg.string("s"), Arg.word("w", (c, b) -> b.suggest("hi").buildFuture()),
            Arg.bounds("ir", between(0, 0)), Arg.bounds("fr", unit), Arg.color("c"));
        command.task("look").executes(c -> {
            c.setReachDistance(c.getArgument("r", Integer.class));
            Stream.of(c.getTargetBlockInfo(true), c.getTargetTileInfo(name -> true, true), c.getTargetEntityInfo(true, false, Optional.empty()),
                c.getTargetFluidInfo(true), c.getHeldItemInfo(InteractionHand.MAIN_HAND, true)).flatMap(Optional::stream).forEach(p -> c.sendMessage(p.getValue()));
        }, Arg.integer("r", between(1, 9)));
        command.task("quiet").executes(c -> c.getTargetTileInfo(name -> true, false));
        command.register();

        // pos records the source's block position: (1.7, 64, -0.2) floors to [1, 64, -1].
        dispatcher.execute("adx pos", op);
        dispatcher.execute("adx pos on", op);
        // quiet passes false and adds nothing to said, as the list below shows.
        dispatcher.execute("adx quiet", op);
        // The quoted string keeps its space, 1..2 becomes an integer range, 0.5.. an open float
        // range, and red the section-sign formatting code c.
        dispatcher.execute("adx set 3 0.5 \"a b\" w 1..2 0.5.. red", op);
        // The word argument suggests hi, and dark_r completes to dark_red.
        for (String input : List.of("adx set 3 0.5 s ", "adx set 3 0.5 s w 1 1 dark_r"))
            said.add(dispatcher.getCompletionSuggestions(dispatcher.parse(input, op)).join().getList().get(0).getText());
        assertEquals("[[1, 64, -1], on, 3, 0.5, a b, w, Ints[min=Optional[1], max=Optional[2]], Doubles[min=Optional[0.5], max=Optional.empty], \u00a7c, hi, dark_red]",
            said.toString());
        // Rejected: 0 below the integer bounds, 2 above the float bounds, and a missing color.
        for (String bad : List.of("adx set 0 0.5 s w 1 1 red", "adx set 3 2 s w 1 1 red", "adx set 3 0.5 s w 1 1"))
            assertThrows(CommandSyntaxException.class, () -> dispatcher.execute(bad, op));
        // A level-1 source without an entity fails the GAMEMASTERS requirement.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("adx pos", new CommandSourceStack(null, Vec3.ZERO, level, 1, null)));

        said.clear();
        // Water at (0, 2, 3) and a second player at (0.5, 1, 4.5) give the look task a fluid and
        // an entity to find.
        level.setBlockAndUpdate(new BlockPos(0, 2, 3), Blocks.WATER.defaultBlockState());
        var other = new ServerPlayer(server, level);
        other.setPos(0.5, 1, 4.5);
        level.addFreshEntity(other);
        // Reach 2 finds nothing and an empty hand; after the stick goes in the main hand, reach 5
        // sees the water, which has no tile, the other player and the stick.
        dispatcher.execute("adx look 2", op);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STICK));
        dispatcher.execute("adx look 5", op);
        // Formatting codes are stripped before the messages are compared.
        assertEquals("No block in sight|No block in sight|No entity in sight|No block in sight|No fluid in sight|Hand is empty|"
            + "Target block -> minecraft:water has no tile|Target block -> minecraft:water|Target entity -> minecraft:player|"
            + "Target fluid -> minecraft:water|Held item -> minecraft:stick", String.join("|", (List) said).replaceAll("\u00a7.", ""));
    }
}
