// Stand-in for NeoForge's TriState: allow, deny or leave the decision to the default.
package net.neoforged.neoforge.common.util;

public enum TriState {
    TRUE,
    DEFAULT,
    FALSE
}
