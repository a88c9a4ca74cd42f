package com.dranonor.minecraft.forge.data;

import com.dranonor.common.CommonString.Joiner;

/**
 * Joiners for names and keys. Empty parts are skipped by the joiner.
 */
public final class Names {

    private Names() {}

    /**
     * "a", "b" gives "a.b", as used for sub-categories and translation keys.
     */
    public static Joiner dotted() {
        return Joiner.with(".");
    }

    /**
     * "namespace", "path" gives "namespace:path".
     */
    public static Joiner id() {
        return Joiner.with(":");
    }
}
