// Stand-in for FML's IConfigSpec: a config that the loader loads when a mod registers it.
package net.neoforged.fml.config;

public interface IConfigSpec {
    /** The stand-in host keeps configs in memory, with no file: each value takes its default. */
    void load();
}
