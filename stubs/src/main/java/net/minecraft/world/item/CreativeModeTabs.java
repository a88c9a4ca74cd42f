// Stand-in for Minecraft's CreativeModeTabs: the tabs in the creative mode tab registry.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;

public class CreativeModeTabs {
    /** In registration order. */
    public static List<CreativeModeTab> allTabs() {
        return BuiltInRegistries.CREATIVE_MODE_TAB.stream().toList();
    }
}
