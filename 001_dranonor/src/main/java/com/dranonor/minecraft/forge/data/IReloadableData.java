package com.dranonor.minecraft.forge.data;

/**
 * Data rebuilt from its source, such as config values, each time loadData is called.
 */
public interface IReloadableData {

    void loadData();
}
