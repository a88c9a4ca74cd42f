/*
 * Client-only static helpers for input and the game window. They read modifier keys, mouse buttons
 * and keyboard keys straight from the main window's GLFW handle, report whether input goes to the
 * player or to an open screen, and build KeyMapping objects with dotted translation keys.
 * KeyCategories supplies the category key names that createMapping passes on.
 */
package com.dranonor.minecraft.forge.client;

import com.dranonor.common.Args;
import com.dranonor.minecraft.forge.configs.IForgeEnum;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import java.util.Objects;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public final class GameKeys {

    /**
     * Segments joined with DELIMITER to form the key-category translation keys.
     */
    protected static final String KEY = "key";
    protected static final String CATEGORIES = "categories";
    protected static final String DELIMITER = ".";

    public enum KeyCategories implements IForgeEnum {
        NONE,
        MOVEMENT,
        GAMEPLAY,
        INVENTORY,
        CREATIVE,
        MULTIPLAYER,
        UI,
        MISC;

        @Override
        public String getName() {
            // Yields "key.categories." followed by the name from IForgeEnum's default getName.
            return Args.joinDelim(DELIMITER, KEY, CATEGORIES, IForgeEnum.super.getName());
        }
    }

    /* Gui Utils ----------------------------------------------------------------------------------------------------*/

    public static boolean affectPlayer() {
        // Input goes to the player only when no GUI screen is open.
        return Objects.isNull(Minecraft.getInstance().screen);
    }

    public static boolean affectMenus() {
        return !affectPlayer();
    }

    public static Options getGameSettings() {
        return Minecraft.getInstance().options;
    }

    public static Window getMainWindow() {
        return Minecraft.getInstance().getWindow();
    }

    /* Key Binds Utils ----------------------------------------------------------------------------------------------*/

    public static boolean isShiftDown() {
        long handle = getMainWindow().getWindow();
        return InputConstants.isKeyDown(handle, InputConstants.KEY_LSHIFT) ||
                InputConstants.isKeyDown(handle, InputConstants.KEY_RSHIFT);
    }

    public static boolean isControlDown() {
        long handle = getMainWindow().getWindow();
        // On macOS the Command keys (the "Win" key codes) stand in for Control.
        if (Minecraft.ON_OSX)
            return InputConstants.isKeyDown(handle, InputConstants.KEY_LWIN) ||
                    InputConstants.isKeyDown(handle, InputConstants.KEY_RWIN);
        else
            return InputConstants.isKeyDown(handle, InputConstants.KEY_LCONTROL) ||
                    InputConstants.isKeyDown(handle, InputConstants.KEY_RCONTROL);
    }

    public static boolean isDown(int GLFW_KeyCode) {
        if (GLFW_KeyCode == GLFW.GLFW_KEY_UNKNOWN) return false;
        // Codes up to GLFW_MOUSE_BUTTON_LAST are read as mouse buttons, and GLFW_KEY_SPACE through
        // GLFW_KEY_LAST as keyboard keys.
        if (GLFW_KeyCode <= GLFW.GLFW_MOUSE_BUTTON_LAST) {
            /* Mouse key*/
            return GLFW.glfwGetMouseButton(getMainWindow().getWindow(), GLFW_KeyCode) == GLFW.GLFW_PRESS;
        } else if (GLFW_KeyCode >= GLFW.GLFW_KEY_SPACE && GLFW_KeyCode <= GLFW.GLFW_KEY_LAST) {
            /* Keyboard key*/
            return GLFW.glfwGetKey(getMainWindow().getWindow(), GLFW_KeyCode) == GLFW.GLFW_PRESS;
        }
        // Codes between the mouse range and GLFW_KEY_SPACE, and codes above GLFW_KEY_LAST, never
        // count as down.
        return false;
    }

    public static boolean isAltDown() {
        long handle = getMainWindow().getWindow();
        return InputConstants.isKeyDown(handle, InputConstants.KEY_LALT) ||
                InputConstants.isKeyDown(handle, InputConstants.KEY_RALT);
    }

    /**
     * The action name "forgeendertech:toggle" gives the mapping name
     * "keybind.forgeendertech.toggle", filed under the category's translation key.
     */
    public static KeyMapping createMapping(ResourceLocation actionName, int keyCode, KeyCategories keyCategory) {
        return new KeyMapping(
                Args.joinDelim(DELIMITER, "keybind", actionName.getNamespace(), actionName.getPath()),
                keyCode, keyCategory.getName()
        );
    }
}
