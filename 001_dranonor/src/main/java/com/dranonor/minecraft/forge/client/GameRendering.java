/*
 * Client-only wrappers around immediate-mode OpenGL calls, each asserting first that it runs on
 * the render thread. Calls must follow the begin, vertex, end order; line runs that whole sequence
 * for one segment. Also exposes the resource location of a shared empty texture.
 */
package com.dranonor.minecraft.forge.client;

import com.dranonor.minecraft.forge.data.GamePath;
import com.dranonor.minecraft.forge.math.Vect3d;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.lwjgl.opengl.GL11;

@OnlyIn(Dist.CLIENT)
public final class GameRendering {

    public static final ResourceLocation EMPTY_TEXTURE = GamePath.texture(
            GamePath.Folders.NONE, ResourceLocation.fromNamespaceAndPath("forgeendertech", "empty")
    ).location;

    /**
     * Sets the line width before beginning, then emits a single GL_LINES segment from two
     * vertices.
     */
    public static void line(float width, Vect3d from, Vect3d to) {
        RenderSystem.lineWidth(width);
        begin(GL11.GL_LINES);
        vertex(from);
        vertex(to);
        end();
    }

    /**
     * Must be matched by end after the vertices; every wrapper here asserts that it runs on the
     * render thread.
     */
    public static void begin(int mode) {
        RenderSystem.assertOnRenderThread();
        GL11.glBegin(mode);
    }

    public static void vertex(Vect3d vect) {
        RenderSystem.assertOnRenderThread();
        GL11.glVertex3d(vect.x, vect.y, vect.z);
    }

    public static void vertex3f(float x, float y, float z) {
        RenderSystem.assertOnRenderThread();
        GL11.glVertex3f(x, y, z);
    }

    public static void end() {
        RenderSystem.assertOnRenderThread();
        GL11.glEnd();
    }

    public static void enable(int target) {
        RenderSystem.assertOnRenderThread();
        GL11.glEnable(target);
    }

    public static void disable(int target) {
        RenderSystem.assertOnRenderThread();
        GL11.glDisable(target);
    }
}
