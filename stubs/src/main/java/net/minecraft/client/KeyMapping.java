// Stand-in for Minecraft's KeyMapping: a named action bound to a key, held down while its key is.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    private static final Map<InputConstants.Key, KeyMapping> MAP = new HashMap<>();

    private final String name;
    private final InputConstants.Key key;
    private final String category;
    private boolean isDown;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.key = InputConstants.Type.KEYSYM.getOrCreate(keyCode);
        this.category = category;
        MAP.put(key, this);
    }

    /** Called by the host for each key going down or up. */
    public static void set(InputConstants.Key key, boolean held) {
        KeyMapping mapping = MAP.get(key);
        if (mapping != null) {
            mapping.setDown(held);
        }
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean value) {
        isDown = value;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public Component getTranslatedKeyMessage() {
        return key.getDisplayName();
    }
}
