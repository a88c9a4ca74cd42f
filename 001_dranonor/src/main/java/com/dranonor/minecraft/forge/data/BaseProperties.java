package com.dranonor.minecraft.forge.data;

/**
 * Base of the self-typed builders: methods of subclasses return self, typed as the subclass.
 */
public class BaseProperties<T extends BaseProperties<T>> {

    protected final T self;

    /**
     * selfClass must be the class that is actually instantiated, or the cast throws
     * ClassCastException here.
     */
    protected BaseProperties(Class<T> selfClass) {
        this.self = selfClass.cast(this);
    }
}
