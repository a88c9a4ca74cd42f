// Stand-in for FML's FMLEnvironment: the side the host runs as.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /** The host runs the client stand-in by default; a host running as a dedicated server sets it before loading mods. */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
