// Stand-in for Minecraft's InputConstants: key names and codes (GLFW's), and key state read from a GLFW window.
package com.mojang.blaze3d.platform;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class InputConstants {
    public static final int KEY_LSHIFT = GLFW.GLFW_KEY_LEFT_SHIFT;
    public static final int KEY_RSHIFT = GLFW.GLFW_KEY_RIGHT_SHIFT;
    public static final int KEY_LCONTROL = GLFW.GLFW_KEY_LEFT_CONTROL;
    public static final int KEY_RCONTROL = GLFW.GLFW_KEY_RIGHT_CONTROL;
    public static final int KEY_LALT = GLFW.GLFW_KEY_LEFT_ALT;
    public static final int KEY_RALT = GLFW.GLFW_KEY_RIGHT_ALT;
    public static final int KEY_LWIN = GLFW.GLFW_KEY_LEFT_SUPER;
    public static final int KEY_RWIN = GLFW.GLFW_KEY_RIGHT_SUPER;

    public static Key getKey(int keyCode, int scanCode) {
        return keyCode == GLFW.GLFW_KEY_UNKNOWN ? Type.SCANCODE.getOrCreate(scanCode) : Type.KEYSYM.getOrCreate(keyCode);
    }

    public static Key getKey(String name) {
        Type[] types = Type.values(); // loading Type names the GLFW keys
        Key key = Key.NAME_MAP.get(name);
        if (key != null) {
            return key;
        }
        for (Type type : types) {
            if (name.startsWith(type.defaultPrefix)) {
                return type.getOrCreate(Integer.parseInt(name.substring(type.defaultPrefix.length() + 1)));
            }
        }
        throw new IllegalArgumentException("Unknown key name: " + name);
    }

    public static boolean isKeyDown(long window, int key) {
        return GLFW.glfwGetKey(window, key) == GLFW.GLFW_PRESS;
    }

    /**
     * Only keyboard key codes and scancodes exist in this stub; Minecraft's Type also has MOUSE
     * with the key.mouse prefix, so a name such as key.mouse.left resolves there but makes
     * getKey(String) throw IllegalArgumentException here.
     */
    public enum Type {
        KEYSYM("key.keyboard"),
        SCANCODE("scancode");

        private final Map<Integer, Key> map = new HashMap<>();
        private final String defaultPrefix;

        Type(String defaultPrefix) {
            this.defaultPrefix = defaultPrefix;
        }

        static {
            // The game names each GLFW key after its constant: GLFW_KEY_LEFT_SHIFT is key.keyboard.left.shift,
            // GLFW_KEY_KP_1 is key.keyboard.keypad.1, GLFW_KEY_LEFT_SUPER is key.keyboard.left.win.
            for (Field field : GLFW.class.getFields()) {
                if (field.getName().startsWith("GLFW_KEY_") && !field.getName().equals("GLFW_KEY_LAST")) {
                    String name = field.getName().substring("GLFW_KEY_".length()).toLowerCase(Locale.ROOT)
                            .replace("kp_", "keypad_").replace("super", "win").replace('_', '.');
                    try {
                        int code = field.getInt(null);
                        KEYSYM.map.put(code, new Key(KEYSYM.defaultPrefix + "." + name, KEYSYM, code));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }

        public Key getOrCreate(int keyCode) {
            return map.computeIfAbsent(keyCode, code -> new Key(defaultPrefix + "." + code, this, code));
        }
    }

    public static final class Key {
        private static final Map<String, Key> NAME_MAP = new HashMap<>();

        private final String name;
        private final Type type;
        private final int value;

        Key(String name, Type type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
            NAME_MAP.put(name, this);
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        /** What the keyboard layout prints on a printable key, else the translated key name. */
        public Component getDisplayName() {
            String printed = type == Type.KEYSYM ? GLFW.glfwGetKeyName(value, -1) : GLFW.glfwGetKeyName(-1, value);
            return printed != null ? Component.literal(printed.toUpperCase(Locale.ROOT)) : Component.translatable(name);
        }
    }
}
