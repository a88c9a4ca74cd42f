// Stand-in for Minecraft's GuiGraphics: records each GUI draw call, placed by its pose, instead of drawing it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    /** Every draw call so far, in order. */
    public final List<Drawn> drawn = new ArrayList<>();

    /**
     * One draw call: what was drawn (text, texture, stack or end colour of a gradient), where on screen after the pose,
     * its size and colour (ARGB; -1 where the call takes none).
     */
    public record Drawn(String method, Object subject, int x, int y, int width, int height, int color) {
    }

    public PoseStack pose() {
        return pose;
    }

    public int drawString(Font font, @Nullable String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    /** Returns the x after the text, as the real font does. */
    public int drawString(Font font, @Nullable String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        record("drawString", text, x, y, font.width(text), font.lineHeight, color);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void blit(ResourceLocation atlasLocation, int x, int y, int uOffset, int vOffset, int uWidth, int vHeight) {
        record("blit", atlasLocation, x, y, uWidth, vHeight, -1);
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        record("fillGradient", colorTo, x1, y1, x2 - x1, y2 - y1, colorFrom);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            record("renderItem", stack, x, y, 16, 16, -1);
        }
    }

    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        record("renderTooltip", stack, mouseX, mouseY, 0, 0, -1);
    }

    private void record(String method, Object subject, int x, int y, int width, int height, int color) {
        Vector3f at = pose.last().pose().transformPosition(new Vector3f(x, y, 0));
        drawn.add(new Drawn(method, subject, Math.round(at.x), Math.round(at.y), width, height, color));
    }
}
