// Stand-in for FML's ModConfig: only its config types.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        STARTUP,
        CLIENT,
        COMMON,
        SERVER
    }
}
