/*
 * Sets up the library's own mod. Construction records the singleton, builds and registers a common
 * config, and hooks three listeners: payload registration on the mod bus, plus anvil and block
 * right-click handlers on the game bus. buildConfig writes its values into static fields: this
 * class's debugMode and RepaintableBlockTile's two repaint flags. isDebugMode reads that config
 * only once it is loaded, and debugMsg uses it to pick the log level.
 */
package com.dranonor.minecraft.forge;

import com.dranonor.minecraft.forge.core.AbstractForgeMod;
import com.dranonor.minecraft.forge.items.DamageableItem;
import com.dranonor.minecraft.forge.network.ForgeNetMsg;
import com.dranonor.minecraft.forge.network.TileSharedDataMsg;
import com.dranonor.minecraft.forge.tiles.RepaintableBlockTile;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The library's own mod. It owns the shared network messages and the common config, and joins the
 * library's game event handlers to the game bus.
 */
@Mod(ForgeDranonor.MOD_ID)
public class ForgeDranonor extends AbstractForgeMod {

    public static final String MOD_ID = "forgeendertech";
    /**
     * Clients and servers with a different version refuse each other's payloads.
     */
    private static final String NETWORK_VERSION = "1";
    /**
     * The same logger as getLogger, reachable before the mod is constructed.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static ForgeDranonor instance;
    private static ModConfigSpec configSpec;
    private static ModConfigSpec.ConfigValue<Boolean> debugMode;

    public ForgeDranonor(IEventBus modEventBus, ModContainer container) {
        super(MOD_ID, modEventBus);
        // getInstance returns null until this assignment has run.
        instance = this;

        // Building the spec also fills debugMode and the RepaintableBlockTile fields, so they
        // exist from here on but hold file values only after NeoForge loads the config.
        configSpec = buildConfig();
        container.registerConfig(ModConfig.Type.COMMON, configSpec);

        modEventBus.addListener(ForgeDranonor::onRegisterPayloads);
        NeoForge.EVENT_BUS.addListener(DamageableItem::onAnvilUpdate);
        NeoForge.EVENT_BUS.addListener(RepaintableBlockTile::onPlayerRightClickBlock);
    }

    public static ForgeDranonor getInstance() {
        return instance;
    }

    /**
     * False until the config is loaded.
     */
    public static boolean isDebugMode() {
        // Short-circuits, so debugMode is read only when the spec exists and is loaded; during
        // construction, for example, this gives false.
        return configSpec != null && configSpec.isLoaded() && debugMode.get();
    }

    /**
     * Never throws. Logged at info level in debug mode, otherwise at debug level.
     */
    public static void debugMsg(String msg) {
        if (isDebugMode()) {
            LOGGER.info(msg);
        } else {
            LOGGER.debug(msg);
        }
    }

    private static ModConfigSpec buildConfig() {
        ModConfigSpec.Builder spec = new ModConfigSpec.Builder();
        ConfigValueBuilder builder = new ConfigValueBuilder(spec);

        debugMode = builder
                .comment("If true, debug messages are logged at info level and Shift + Scroll Lock toggles the developer info overlay and tooltips.")
                .define("debugMode", false);

        // Values defined between push and pop sit in a "repaint" section, so their keys are
        // repaint.requiresWaterBucket and repaint.requiresDye.
        builder.push("repaint");
        RepaintableBlockTile.requiresWaterBucket = builder
                .comment("If true, repainting a block with a brush needs a water bucket in the inventory. The bucket is not emptied.")
                .define("requiresWaterBucket", true);
        RepaintableBlockTile.requiresDye = builder
                .comment("If true, repainting a block with a brush needs a dye in the inventory and uses one up.")
                .define("requiresDye", true);
        builder.pop();

        return spec.build();
    }

    private static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // Synchronization is switched on before the message is registered with the registrar for
        // NETWORK_VERSION.
        ForgeNetMsg.enableSynchronization();
        new TileSharedDataMsg().register(event.registrar(NETWORK_VERSION));
    }
}
