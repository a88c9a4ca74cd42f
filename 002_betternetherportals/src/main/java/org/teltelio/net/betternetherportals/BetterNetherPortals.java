package org.teltelio.net.betternetherportals;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(Constants.MOD_ID)
public final class BetterNetherPortals {
    /**
     * The constructor only logs that the mod loaded; nothing is registered on the mod event bus.
     */
    public BetterNetherPortals(IEventBus modEventBus) {
        // Mixins provide the gameplay features; this class initializes the mod.
        Constants.LOG.info("{} initialized (NeoForge 1.21.1)", Constants.MOD_NAME);
    }
}
