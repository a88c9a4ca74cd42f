// Stand-in for Minecraft's ServerLevel: a level of a server with its players, ticks, POIs, portal forcer and saved data.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.portal.PortalForcer;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final PoiManager poiManager = new PoiManager(blocks);
    private final PortalForcer portalForcer = new PortalForcer(this);
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType dimensionType) {
        super(false, dimension, dimensionType);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public PoiManager getPoiManager() {
        return poiManager;
    }

    public PortalForcer getPortalForcer() {
        return portalForcer;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    /**
     * hasTimeLeft is ignored, and only time, fluid ticks and block entities advance here, whereas
     * the game's tick also runs weather, block ticks and entities.
     */
    public void tick(BooleanSupplier hasTimeLeft) {
        tickTime();
        getFluidTicks().tick(getGameTime(), 65536, this::tickFluid);
        tickBlockEntities();
    }

    public List<ServerPlayer> players() {
        return entities().stream()
                .filter(entity -> entity instanceof ServerPlayer && !entity.isRemoved())
                .map(ServerPlayer.class::cast)
                .toList();
    }
}
