// Stand-in for Minecraft's Window: a real GLFW window with a current OpenGL context (LWJGL).
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;

public final class Window {
    private final long window;
    private final int width;
    private final int height;

    /** Opens the window and makes its GL context current on the calling thread. */
    public Window(int width, int height, String title) {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("Failed to initialize GLFW, errors: see above");
        }
        window = GLFW.glfwCreateWindow(width, height, title, 0L, 0L);
        if (window == 0L) {
            throw new IllegalStateException("Failed to create the GLFW window");
        }
        this.width = width;
        this.height = height;
        GLFW.glfwMakeContextCurrent(window);
        GL.createCapabilities();
    }

    /** The GLFW handle. */
    public long getWindow() {
        return window;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The stand-in draws its GUI at scale 1, so the GUI size is the window size. */
    public int getGuiScaledWidth() {
        return width;
    }

    public int getGuiScaledHeight() {
        return height;
    }

    /** Shows the frame drawn and handles the input that came in (key callbacks run here). */
    public void updateDisplay() {
        GLFW.glfwSwapBuffers(window);
        GLFW.glfwPollEvents();
    }
}
