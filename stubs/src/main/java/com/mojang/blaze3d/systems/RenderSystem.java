// Stand-in for Minecraft's RenderSystem: the render thread and the GL state the game sets through it.
package com.mojang.blaze3d.systems;

import org.lwjgl.opengl.GL11;

public final class RenderSystem {
    private static Thread renderThread;

    private RenderSystem() {
    }

    /** Called once by Minecraft on the thread that creates the window and owns its GL context. */
    public static void initRenderThread() {
        if (renderThread != null) {
            throw new IllegalStateException("Could not initialize render thread");
        }
        renderThread = Thread.currentThread();
    }

    public static boolean isOnRenderThread() {
        return Thread.currentThread() == renderThread;
    }

    public static void assertOnRenderThread() {
        if (!isOnRenderThread()) {
            throw new IllegalStateException("Rendersystem called from wrong thread");
        }
    }

    /** The stand-in draws without shaders, so the width goes straight to GL. */
    public static void lineWidth(float width) {
        assertOnRenderThread();
        GL11.glLineWidth(width);
    }
}
