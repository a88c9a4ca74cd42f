/*
 * Drives the client side against a real window. It sends key input through xdotool, then checks
 * the dev info overlay and tooltips, reads a drawn line back from GL, and tests item and
 * repaintable block models, tooltip building, worn item layers and an entity-bound sound loop. The
 * library is started once, and the Minecraft instance is kept in mc for every test. devInfo sets
 * the level and the debug config back before its final assertion, so later tests see neither.
 */
package com.dranonor.minecraft.forge.client;

import com.dranonor.minecraft.forge.ForgeDranonor;
import com.dranonor.minecraft.forge.ForgeDranonorStartTest;
import com.dranonor.minecraft.forge.client.ItemModel.*;
import com.dranonor.minecraft.forge.client.renderer.*;
import com.dranonor.minecraft.forge.client.sounds.EntityBoundSoundLoop;
import com.dranonor.minecraft.forge.math.Vect3d;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.*;

import net.minecraft.ChatFormatting;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import org.junit.jupiter.api.*;

import static com.dranonor.minecraft.forge.client.GameKeys.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.opengl.GL11.*;

/** All on the window's thread, as GL and GLFW need. */
class ClientTest {
    static Minecraft mc;

    @BeforeAll
    static void start() throws Exception {
        ForgeDranonorStartTest.startLibrary();
        mc = Minecraft.getInstance();
    }

    /**
     * xdotool focuses the window titled exactly Minecraft and plays the given input; the command
     * is split on single spaces, so no input argument can contain one. After the process ends and
     * a 60 ms pause, updateDisplay lets the window take the events before key states are read.
     */
    static void x(String input) throws Exception {
        new ProcessBuilder(("xdotool search --name ^Minecraft$ windowfocus --sync " + input).split(" ")).start().waitFor();
        Thread.sleep(60);
        mc.getWindow().updateDisplay();
    }

    static String text(List<Component> lines) {
        return String.join("|", lines.stream().map(Component::getString).toList());
    }

    @Test
    void devInfo() throws Exception {
        mc.level = new ClientLevel(Level.OVERWORLD, new DimensionType(1));
        mc.player = new LocalPlayer(mc.level);
        mc.player.setPos(0.5, 0, 0.5);
        mc.level.setBlockAndUpdate(new BlockPos(0, 1, 3), Blocks.GRASS_BLOCK.defaultBlockState());
        // debugMode is private and static, so it is read by reflection and set to true; it is set
        // back to false before the final assertion.
        var field = ForgeDranonor.class.getDeclaredField("debugMode");
        field.setAccessible(true);
        var debug = (ModConfigSpec.ConfigValue) field.get(null);
        debug.set(true);
        // a, with Scroll Lock held, does not toggle again.
        x("keydown Shift_L+Scroll_Lock+a keyup Scroll_Lock+a+Shift_L");
        // Shift + Scroll Lock + a turns on both the overlay and the inventory tooltip.
        assertTrue(DevInfo.renderGameOverlay && DevInfo.showInventoryTooltip);

        var gui = new GuiGraphics();
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(null, gui, 0, 0, 1));
        var shown = "";
        for (var d : gui.drawn) {
            // Each line is drawn at x 2, starting at y 2 and 10 pixels below the one before, in
            // white with alpha 0x80; the third line sits at y 22.
            assertEquals(List.of(2, 2 + 10 * gui.drawn.indexOf(d), 0x80FFFFFF), List.of(d.x(), d.y(), d.color()));
            shown += d.subject() + "|";
        }
        assertTrue(shown.startsWith("==World Info==|Biome: minecraft:plains|") && shown.contains("|GameTime: 0||==Block Info==|ID: minecraft:grass_block|")
                && shown.endsWith("|Ticks: randomlyTicking|"));
        var tip = new ArrayList<Component>();
        // All three tooltips go into one list; air adds no lines, so the text ends with coal's.
        for (var item : List.of(Items.BRUSH, Items.COAL, Items.AIR)) NeoForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(item), tip));
        debug.set(false);
        mc.level = null;
        assertEquals("Durability: 64|ID: minecraft:brush|Category: none|ID: minecraft:coal|BurnTime: 1600 (carbon: 1.0)|Category: none", text(tip));
    }

    @Test
    void gameKeys() throws Exception {
        // mousedown 3 is the right button, which GLFW numbers 1, and key 65 is GLFW's A.
        x("mousemove --window %1 9 9 keydown 62+105+108+a mousedown 3"); // right Shift, Control, Alt
        boolean down = isShiftDown() && isControlDown() && isAltDown() && isDown(65) && isDown(1);
        x("keyup 62+105+108+a mouseup 3");
        // After release, only Shift, A and the right button are checked.
        assertTrue(down && !(isShiftDown() || isDown(65) || isDown(1)));
    }

    @Test
    void gameRendering() {
        glClear(GL_COLOR_BUFFER_BIT);
        glColor3f(1, 0, 0);
        // Only width 3 reaches row 241.
        GameRendering.line(3, Vect3d.from(-1, 1 / 480.0, 0), Vect3d.from(1, 1 / 480.0, 0));
        int[] column = new int[3];
        // -16776961 is 0xFF0000FF, the bytes FF 00 00 FF of opaque red read into an int on a
        // little-endian machine; rows 242 and 243 read 0.
        glReadPixels(10, 241, 1, 3, GL_RGBA, GL_UNSIGNED_BYTE, column);
        assertEquals("[-16776961, 0, 0]", Arrays.toString(column));
    }

    /** At the far corner of a sprite at (x, 0) in a 64x64 atlas. */
    static BakedQuad quad(int size, int x) {
        // u1 and v1 are the sprite's far corner in atlas units: a 16-pixel sprite at x 0 gives
        // 0.25 and 0.25, and a 32-pixel one at x 32 gives 1.0 and 0.5.
        var sprite = new TextureAtlasSprite(new SpriteContents(null, size, size), 64, 64, x, 0);
        int[] vertices = new int[32];
        // Ints 4 and 5 hold the first vertex's U and V as float bits, in a layout of 8 ints per
        // vertex over 4 vertices.
        vertices[4] = Float.floatToRawIntBits(sprite.getU1());
        vertices[5] = Float.floatToRawIntBits(sprite.getV1());
        return new BakedQuad(vertices, 0, null, sprite, true);
    }

    static BakedModel model(BakedQuad down, BakedQuad side, BakedQuad unculled) {
        var faces = Map.of(Direction.DOWN, List.of(down), Direction.UP, List.of(side), Direction.EAST, List.of(side));
        return new SimpleBakedModel(List.of(unculled), faces, true, true, true, side.getSprite(), null, null);
    }

    @Test
    void itemModel() {
        BakedQuad qa = quad(16, 0), qb = quad(16, 0);
        BakedModel a = model(qa, qa, qa), b = model(qb, qb, qb);
        var two = new ItemStack(Items.STICK, 2);
        // The replacer picks b for stacks of more than one item and a otherwise.
        var builtIn = new BuiltIn(new Replacer<>(a) {
            @Override
            public BakedModel chooseModelFor(ItemStack stack, Level world, LivingEntity living) {
                return stack.getCount() > 1 ? b : a;
            }
        });
        // Resolving two sticks gives a wrapper that is a custom renderer and shows b's quads;
        // resolving again returns an equal wrapper.
        var wrapped = builtIn.getOverrides().resolve(builtIn, two, null, null, 0);
        // Only the stick has a model under its inventory location, so replacing coal returns false
        // without calling the function, which would fail the test.
        var registry = new RegistryWrapper(new HashMap<>(Map.of(ItemModel.getInventoryLoc(Items.STICK), a)));
        assertEquals(List.of(true, List.of(qb), wrapped, List.of(qa, qb), true, false), List.of(wrapped.isCustomRenderer(), wrapped.getQuads(null, null, null),
                builtIn.getOverrides().resolve(builtIn, two, null, null, 0), new Combined(a, b).getQuads(null, null, null),
                registry.replaceModelOf(Items.STICK, BuiltIn::new), registry.replaceModelOf(Items.COAL, model -> fail())));
    }

    @Test
    void repaintableBlockModel() {
        BakedQuad own = quad(16, 0), other = quad(16, 16), stone = quad(32, 32);
        var original = model(own, own, other);
        var grass = Blocks.GRASS_BLOCK.defaultBlockState();
        var state = Blocks.STONE.defaultBlockState();
        // The block renderer's cache now gives grass a model whose DOWN quad uses the 32-pixel
        // sprite at x 32.
        mc.getBlockRenderer().getBlockModelShaper().replaceCache(Map.of(grass, model(stone, other, other)));
        var model = new RepaintableBlockModel(original);
        var data = ModelData.builder().with(RepaintableBlockModel.BLOCK_STATE, grass).build();
        // Grass's DOWN sprite; UVs scale by 16 / 32.
        var up = model.getQuads(state, Direction.UP, null, data, null).get(0);
        // The own quad's corner sits at 1 across its 16-pixel sprite; scaled by 16/32 it falls at
        // 0.5 across the 32-pixel sprite, so U = 0.5 + 0.5 × 0.5 = 0.75 and V = 0 + 0.5 × 0.5 =
        // 0.25. Unculled quads come back unchanged.
        assertEquals(List.of(stone.getSprite(), 0.75F, 0.25F, other, stone.getSprite()), List.of(up.getSprite(), Float.intBitsToFloat(up.getVertices()[4]),
                Float.intBitsToFloat(up.getVertices()[5]), model.getQuads(state, null, null, data, null).get(0), model.getParticleIcon(data)));
        // Each state of the painted block gets its own quads.
        var glass = Blocks.GLASS.defaultBlockState();
        var byState = new RepaintableBlockModel(new SimpleBakedModel(List.of(), Map.of(), true, true, true, own.getSprite(), null, null) {
            @Override
            public List<BakedQuad> getQuads(BlockState s, Direction side, RandomSource r) { return List.of(side == null && s == glass ? other : own); }
        });
        // The stone state is asked first, so a result kept from that call would show in the glass
        // result.
        byState.getQuads(state, null, null, data, null);
        assertEquals(List.of(other), byState.getQuads(glass, null, null, data, null));
    }

    @Test
    void tooltip() {
        var lines = new ArrayList<Component>();
        // §c is red; the variant with a value adds ": 5" after the text, and addEmptyLine gives an
        // empty entry.
        var tip = Tooltip.of(ForgeDranonor.getInstance(), "t", lines).add(ChatFormatting.RED, "a").add(ChatFormatting.RED, "a", 5).addEmptyLine().addRaw("raw");
        var key = new KeyMapping("k", 66, "c");
        tip.holdShiftForDetails();
        // Key 66 is GLFW's B; with a text, the button gives that text's line followed by the key
        // name, and with an empty text, only the key name.
        assertEquals("§cPower|§cPower: 5||raw|§7Hold §5key.keyboard.left.shift Power B|B", text(lines) + " " + tip.button("a", key) + "|" + tip.button("", key));
    }

    @Test
    void wornItems() {
        var body = new ModelPart(Map.of());
        body.xRot = 0.3F;
        var humanoid = new HumanoidModel<LivingEntity>(new ModelPart(Map.of("head", new ModelPart(Map.of()), "body", body)));
        var zombie = new ZombieVillager(null, null);
        var villager = new Villager(null, null);
        zombie.setBaby(true);
        villager.setBaby(true);
        var pose = new PoseStack();
        var rendered = mc.getItemRenderer().rendered;
        rendered.clear();
        for (LivingEntity entity : List.of(zombie, villager)) {
            entity.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.STICK));
            // The layer renders only for zombie villagers, so the villager's stick is drawn only
            // by renderItemOnBack below.
            new ChestWearItemLayer<LivingEntity, HumanoidModel<LivingEntity>>(() -> humanoid) {
                @Override
                public boolean shouldRender(ItemStack worn, LivingEntity entity) {
                    return entity instanceof ZombieVillager;
                }
            }.render(pose, null, 7, entity, 0, 0, 0, 0, 0, 0);
        }
        CuriosRenderer.renderItemOnBack(new ItemStack(Items.STICK), villager, pose, () -> humanoid, null, 7, 0, 0, 0, 0, 0, 0);
        var adult = new PoseStack();
        var baby = new PoseStack();
        // The expected baby pose is a small lift, a 0.7 scale, then a lift of one block, before
        // the body and head transforms applied to both poses.
        baby.translate(0, 0.03125, 0);
        baby.scale(0.7F, 0.7F, 0.7F);
        baby.translate(0, 1, 0);
        for (var expected : List.of(adult, baby)) {
            body.translateAndRotate(expected);
            CustomHeadLayer.translateToHead(expected, true);
        }
        // The baby zombie's stick uses the baby pose, and the villager's uses the adult pose at
        // the head; pose.clear() shows the renderers left the stack as they found it.
        assertEquals(List.of(zombie, baby.last().pose(), villager, adult.last().pose(), ItemDisplayContext.HEAD, 2, true), List.of(rendered.get(0).entity(),
                rendered.get(0).pose(), rendered.get(1).entity(), rendered.get(1).pose(), rendered.get(1).displayContext(), rendered.size(), pose.clear()));
    }

    @Test
    void entitySoundLoop() {
        var loop = new EntityBoundSoundLoop<>(SoundEvent.createVariableRangeEvent(null), SoundSource.NEUTRAL, new ItemEntity(null, 1, 2, 3, ItemStack.EMPTY)) {
            @Override
            public boolean shouldStop() {
                return entity.getY() > 9;
            }
        };
        // The loop starts at the entity's position with Y raised by 0.125, so y 2 reads 2.125.
        double y = loop.getY();
        loop.entity.setPos(4, 5, 6);
        // Each tick follows the entity: 4, 5, 6 becomes 4.0, 5.125, 6.0.
        loop.tick();
        boolean playing = !loop.isStopped();
        loop.entity.setPos(0, 10, 0);
        // At y 10 shouldStop holds, so this tick stops the loop.
        loop.tick();
        assertEquals(List.of(2.125, 4.0, 5.125, 6.0, true, true), List.of(y, loop.getX(), loop.getY(), loop.getZ(), playing, loop.isStopped()));
    }
}
