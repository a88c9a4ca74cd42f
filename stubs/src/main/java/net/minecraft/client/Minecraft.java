// Stand-in for Minecraft's client: its GLFW window, options, font, renderers and the level and player shown.
package net.minecraft.client;

import java.util.Locale;

import javax.annotation.Nullable;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

public class Minecraft {
    public static final boolean ON_OSX = System.getProperty("os.name").toLowerCase(Locale.ROOT).contains("mac");
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer;
    @Nullable
    public ClientLevel level;
    @Nullable
    public LocalPlayer player;
    @Nullable
    public HitResult hitResult;
    @Nullable
    public Screen screen;
    private final Window window;
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher(new BlockModelShaper());

    private Minecraft() {
        RenderSystem.initRenderThread();
        window = new Window(854, 480, "Minecraft");
        gameRenderer = new GameRenderer(new ItemInHandRenderer(itemRenderer));
        GLFW.glfwSetKeyCallback(window.getWindow(), (handle, key, scanCode, action, modifiers) -> keyPress(key, scanCode, action, modifiers));
    }

    /** The client, started on the first call: the window opens and the calling thread becomes the render thread. */
    public static synchronized Minecraft getInstance() {
        // The game's getInstance only returns the client its constructor set; this one builds it.
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    /** A key event of the window (polled in Window.updateDisplay) moves the key mappings, then goes to the game bus. */
    private void keyPress(int key, int scanCode, int action, int modifiers) {
        // Here each key only sets mappings and posts the event; the game's KeyboardHandler also
        // feeds the open screen.
        KeyMapping.set(InputConstants.getKey(key, scanCode), action != GLFW.GLFW_RELEASE);
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, scanCode, action, modifiers));
    }

    /**
     * The old screen gets no removed() call and no screen events fire, unlike the game.
     */
    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public Window getWindow() {
        return window;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }
}
