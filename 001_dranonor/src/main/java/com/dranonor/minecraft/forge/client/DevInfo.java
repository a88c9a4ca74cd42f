/*
 * Client-side developer overlay and tooltip extension that can be switched on only while debug
 * mode is active, by pressing Shift+Scroll Lock. The key handler flips two static flags together.
 * While they are on, the screen post-render handler builds text lines about the world and about
 * the block or entity being looked at, then draws them in the top-left corner. The tooltip handler
 * appends item details to each non-empty stack's tooltip. The last ray-trace result is kept in a
 * static field that render refreshes on a timer and addBlockInfo reads back.
 */
package com.dranonor.minecraft.forge.client;

import com.dranonor.common.Args;
import com.dranonor.minecraft.forge.ForgeDranonor;
import com.dranonor.minecraft.forge.blocks.ForgeBlock;
import com.dranonor.minecraft.forge.blocks.IEmitter;
import com.dranonor.minecraft.forge.data.TagHelper;
import com.dranonor.minecraft.forge.entities.ForgeEntity;
import com.dranonor.minecraft.forge.items.ForgeItem;
import com.dranonor.minecraft.forge.math.GameTime;
import com.dranonor.minecraft.forge.units.UnitId;
import com.dranonor.minecraft.forge.world.BiomeId;
import com.dranonor.minecraft.forge.world.GameWorld;
import com.dranonor.minecraft.forge.world.IWind;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(value = Dist.CLIENT, modid = "forgeendertech")
public class DevInfo {
    /**
     * Single instance used by onRender; the private constructor keeps it the only one.
     */
    public static DevInfo INSTANCE = new DevInfo();

    /**
     * ScreenEvent.Render.Post fires after an open GUI screen has drawn, so the overlay appears
     * only while a screen is open. LOWEST priority lets it draw after other handlers.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRender(ScreenEvent.Render.Post event) {
        if (renderGameOverlay) INSTANCE.render(event.getGuiGraphics(), event.getPartialTick());
    }

    @SubscribeEvent
    public static void onKeyPressed(InputEvent.Key event) {
        if (!ForgeDranonor.isDebugMode()) return;
        // Without a loaded level the toggle is ignored, so flags can only change in a world.
        if (Objects.isNull(Minecraft.getInstance().level)) return;

        int hotKey = GLFW.GLFW_KEY_SCROLL_LOCK;
        // Edge detection: the flags flip only on the first event that sees Scroll Lock down with
        // Shift held. Later key events while it stays held find hotKeyWasDown true and do nothing.
        // The flag resets once an event sees the key released.
        if (GameKeys.isDown(hotKey)) {
            if (!hotKeyWasDown && GameKeys.isShiftDown()) {
                showInventoryTooltip = !showInventoryTooltip;
                renderGameOverlay = !renderGameOverlay;
            }
            hotKeyWasDown = true;
        } else hotKeyWasDown = false;
    }

    /**
     * LOWEST priority so these lines come after those added by other tooltip handlers.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onInventoryTooltip(ItemTooltipEvent event) {
        if (!showInventoryTooltip) return;
        ItemStack stack = event.getItemStack();
        if (stack.isEmpty()) return;
        List<Component> lines = event.getToolTip();
        addItemInfo(stack, lines);
    }

    /**
     * How often the cached ray-trace result is refreshed, checked through pastIn against the
     * level.
     */
    static final GameTime UPDATE_INTERVAL = GameTime.quaterSecond();
    /**
     * Throttles logging so an error thrown every frame is reported at most at this interval.
     */
    static final GameTime EXCEPTION_PRINT_INTERVAL = GameTime.seconds(10);

    /**
     * Reach in blocks for the custom ray trace used when sprint is not held.
     */
    protected static float rayTraceDistance = 10;
    /**
     * Starts false like renderGameOverlay and is always flipped with it, so the two stay equal.
     */
    protected static boolean showInventoryTooltip = false;
    protected static boolean renderGameOverlay = false;
    /**
     * Whether Scroll Lock was down at the previous key event; see onKeyPressed.
     */
    protected static boolean hotKeyWasDown = false;

    private DevInfo() {}

    /**
     * Builds the line list (world info, a blank separator, then block or entity info) and draws
     * each line as plain text. Any exception skips the rest of the frame's overlay and is only
     * logged.
     */
    public void render(GuiGraphics guiGraphics, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        PoseStack pose = guiGraphics.pose();
        if (Objects.isNull(mc.level)) return;
        if (Objects.isNull(mc.player)) return;
        try {
            List<Component> lines = new ArrayList<>();
            addWorldInfo(mc.level, lines);
            lines.add(Component.literal(""));
            // A null cache forces a new trace on the very next frame; otherwise the old result is
            // reused until the interval has passed.
            boolean shouldRecalcTraceResult = Objects.isNull(rayTraceResult) || UPDATE_INTERVAL.pastIn(mc.level);
            if (shouldRecalcTraceResult) {
                // Holding sprint reuses the game's own crosshair result instead of the custom
                // trace.
                if (mc.options.keySprint.isDown()) {
                    rayTraceResult = mc.hitResult;
                } else {
                    // VISUAL block shapes with Fluid.ANY let fluid surfaces be hit; an empty
                    // result stores null, so the next frame retries.
                    rayTraceResult = ForgeEntity.rayTraceBlockBeingLookedAt(mc.player, ClipContext.Block.VISUAL,
                            ClipContext.Fluid.ANY, partialTick, rayTraceDistance).orElse(null);
                }
            }
            if (Objects.nonNull(rayTraceResult)) {
                // MISS, or a result whose class doesn't match its type, adds nothing after the
                // world section.
                switch (rayTraceResult.getType()) {
                    case BLOCK -> {
                        if (rayTraceResult instanceof BlockHitResult blockHitResult) {
                            addBlockInfo(mc.level, blockHitResult.getBlockPos(), lines);
                        }
                    }
                    case ENTITY -> {
                        if (rayTraceResult instanceof EntityHitResult entityHitResult) {
                            addEntityInfo(entityHitResult.getEntity(), lines);
                        }
                    }
                    default -> {
                    }
                }
            }
            pose.pushPose();
            // ARGB: alpha 0x80 gives about half-transparent white.
            int color = 0x80FFFFFF;
            int x = 2;
            int y = 2;
            int step = 10;
            for (var line : lines) {
                // getString drops styling, so the italic captions show only in tooltips, not in
                // the overlay. With step 10 the lines sit at y = 2, 12, 22 and so on.
                guiGraphics.drawString(mc.font, line.getString(), x, y, color);
                y += step;
            }
            pose.popPose();
        } catch (Exception e) {
            if (EXCEPTION_PRINT_INTERVAL.pastIn(mc.level)) {
                ForgeDranonor.debugMsg(e.toString());
            }
        }
    }

    /**
     * Shared between render, which writes it, and addBlockInfo, which reads its hit face.
     */
    private static HitResult rayTraceResult = null;

    /// Utils ///

    protected static void addCaptionLine(List<Component> lines, String caption) {
        // A caption "World Info" becomes "==World Info==".
        lines.add(Component.literal("==" + caption + "=="));
    }

    protected static void addInfoLine(List<Component> lines, String caption, Object value) {
        // String.valueOf turns a null value into the text "null" instead of failing.
        lines.add(caption(caption).append(String.valueOf(value)));
    }

    protected static void addWorldInfo(ClientLevel level, List<Component> lines) {
        // Not null-checked here; render returns early when the player is null before calling this.
        LocalPlayer player = Minecraft.getInstance().player;
        BlockPos pos = player.blockPosition();
        BiomeId biome = BiomeId.from(level, pos);
        GameWorld.WorldData data = GameWorld.getData(level);
        IWind wind = GameWorld.getWindAt(level, pos);

        addCaptionLine(lines, "World Info");
        addInfoLine(lines, "Biome", biome.toString());
        // Wind strength is taken in the direction the player faces.
        addInfoLine(lines, "Wind", wind.getStrengthIn(player.getDirection()));
        addInfoLine(lines, "isRaining", level.isRaining());
        addInfoLine(lines, "Level", "rain = " + level.rainLevel + ", thunder = " + level.thunderLevel);
        addInfoLine(lines, "SmokeParticles", data.smokeParticlesCount);
        addInfoLine(lines, "GameTime", level.getGameTime());
    }

    protected static void addBlockInfo(ClientLevel level, BlockPos pos, List<Component> lines) {
        BlockState state = level.getBlockState(pos);
        UnitId id = UnitId.from(state);
        addCaptionLine(lines, "Block Info");
        lines.add(formatedId(id));
        addInfoLine(lines, "State", state);
        // Reads the cached trace, so the face shown is the one hit by the latest trace.
        if (rayTraceResult instanceof BlockHitResult hitResult) {
            Direction face = hitResult.getDirection();
            boolean solid = state.isFaceSturdy(level, pos, face);
            addInfoLine(lines, "Side", face + " (" + (solid ? "solid" : "not solid") + ")");
        }
        addInfoLine(lines, "Sky", "canSeeSky=" + ForgeBlock.isUnderOpenSky(level, pos) +
                " isUnderRain=" + ForgeBlock.isUnderRain(level, pos));
        addInfoLine(lines, "BlockPos", Args.join(Args.get("x", pos.getX()), Args.get("y", pos.getY()), Args.get("z", pos.getZ())));
        addInfoLine(lines, "Shape", state.getShape(level, pos));
        addInfoLine(lines, "CollisionShape", state.getCollisionShape(level, pos));
        if (state.isRandomlyTicking())
            addInfoLine(lines, "Ticks", "randomlyTicking");
        // Only blocks with a block entity add this part; its saved data passes through the same
        // NBT filter as entities.
        Optional.ofNullable(level.getBlockEntity(pos)).ifPresent(tile -> {
            addInfoLine(lines, "TileEntity", tile);
            addCompoundInfo(tile.saveWithoutMetadata(level.registryAccess()), lines, IEmitter.COMMON_ACTIVE_TAG_NAME);
        });
    }

    static void addEntityInfo(Entity entity, List<Component> lines) {
        addCaptionLine(lines, "Entity Info");
        addInfoLine(lines, "id", BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()));
        addInfoLine(lines, "name", entity.getName());
        addInfoLine(lines, "isUnderRain", ForgeEntity.isUnderRain(entity));
        // Writes the entity into a fresh tag, so nothing already stored is mixed in.
        addCompoundInfo(entity.saveWithoutId(new CompoundTag()), lines, IEmitter.COMMON_ACTIVE_TAG_NAME);
    }

    protected static void addItemInfo(ItemStack stack, List<Component> lines) {
        Item item = stack.getItem();
        UnitId unitId = UnitId.from(item);
        // Shows the maximum damage value, not the remaining durability.
        if (stack.isDamageableItem())
            addInfoLine(lines, "Durability", stack.getMaxDamage());
        lines.add(formatedId(unitId));
        // Zero burn time adds no line. For example, 3200 ticks shows "3200 (carbon: 2.0)" because
        // 3200 / 1600.0 = 2.0.
        Optional.of(ForgeItem.getMaxBurnTime(stack))
                .filter(ticks -> ticks != 0)
                .map(ticks -> ticks + " (carbon: " + ticks / 1600.0 + ")")
                .ifPresent(string -> addInfoLine(lines, "BurnTime", string));
        // Uses the first creative tab, in allTabs order, whose display items contain this item;
        // "none" if no tab matches.
        addInfoLine(lines, "Category", CreativeModeTabs.allTabs().stream()
                .filter(tab -> tab.getDisplayItems().stream().anyMatch(it -> it.is(item)))
                .findFirst()
                .map(tab -> tab.getDisplayName().getString())
                .orElse("none")
        );
        // Modifier keys are read when the tooltip is built, so holding Shift or Ctrl while
        // hovering adds these sections.
        if (GameKeys.isShiftDown()) {
            addInfoLine(lines, "ItemTags", item.builtInRegistryHolder().tags().map(TagKey::location).toList());
            // For buckets, also lists the tags of the contained fluid.
            if (item instanceof BucketItem bucket)
                addInfoLine(lines, "FluidTags", bucket.content.builtInRegistryHolder().tags().map(TagKey::location).toList());
        }
        if (GameKeys.isControlDown()) {
            addDataComponents(stack.getComponents(), lines, name -> true);
        }
    }

    /**
     * Each component is added via its toString; an empty map adds the single line "no
     * DataComponents".
     */
    protected static void addDataComponents(DataComponentMap components, List<Component> lines, Predicate<String> keyFilter) {
        if (!components.isEmpty()) {
            lines.add(caption("DataComponents"));
            for (var component : components) {
                lines.add(literal(component.toString()));
            }
        } else lines.add(Component.literal("no DataComponents"));
    }

    /**
     * A null compound adds "no NBT"; otherwise an "NBT:" caption is followed by one "TYPE key =
     * value" line per accepted key.
     */
    protected static void addCompoundInfo(CompoundTag compound, List<Component> lines, Predicate<String> keyFilter) {
        if (compound != null) {
            lines.add(caption("NBT"));
            for (String key : compound.getAllKeys()) {
                var type = TagHelper.getType(compound, key);
                // Only ordinal and STRING values are shown, so nested compounds and lists are left
                // out even when the key passes the filter.
                if (keyFilter.test(key) && (type.isOrdinal() || type == TagHelper.Types.STRING)) {
                    String line = type + " " + key;
                    line += " = " + compound.get(key);
                    lines.add(literal(line));
                }
            }
        } else lines.add(Component.literal("no NBT"));
    }

    protected static MutableComponent caption(String caption) {
        // The empty root keeps its own style, so only the caption text is italic; the ": " and any
        // value appended later are not.
        return Component.literal("").append(Component.literal(caption).withStyle(ChatFormatting.ITALIC)).append(": ");
    }

    protected static MutableComponent literal(String string) {
        // RESET clears inherited formatting, so the value is not rendered italic after a caption.
        return Component.literal(string).withStyle(ChatFormatting.RESET);
    }

    protected static MutableComponent formatedId(UnitId id) {
        // Produces "ID: " followed by the id's string form.
        return caption("ID").append(literal(id.toString()));
    }
}
