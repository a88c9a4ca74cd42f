/*
 * Runs the same start as the tests from a plain main method and prints the results. It shows the
 * mod id with a sample namespaced location, the debug flag, the two repainting config values, and
 * whether two optional mods are present.
 */
package com.dranonor.minecraft.forge;

import com.dranonor.minecraft.forge.tiles.RepaintableBlockTile;

import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;

/**
 * Plays the host: loads the library mod and posts the mod lifecycle events, then prints what the
 * start joined.
 */
public final class LibraryExample {
    private LibraryExample() {
    }

    public static void main(String[] args) throws Exception {
        // Loading comes before the lifecycle, and getInstance is read only after both, as the
        // start test treats a null instance as not yet started.
        ModLoader.loadMods();
        ModLoader.runLifecycle();
        ForgeDranonor mod = ForgeDranonor.getInstance();
        System.out.println("Loaded " + mod.getId() + " (namespace " + mod.getNamespace().location("example") + ")");
        System.out.println("Debug mode: " + ForgeDranonor.isDebugMode());
        System.out.println("Repainting needs a water bucket: " + RepaintableBlockTile.requiresWaterBucket.get()
                + ", a dye: " + RepaintableBlockTile.requiresDye.get());
        System.out.println("Curios loaded: " + ModList.get().isLoaded("curios") + ", Weather2 loaded: " + ModList.get().isLoaded("weather2"));
    }
}
