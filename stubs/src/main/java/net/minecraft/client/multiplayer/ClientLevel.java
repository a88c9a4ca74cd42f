// Stand-in for Minecraft's ClientLevel: a client-side copy of a level.
package net.minecraft.client.multiplayer;

import java.util.function.BooleanSupplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, DimensionType dimensionType) {
        super(true, dimension, dimensionType);
    }

    /**
     * Only time and block entities tick; Minecraft also ticks chunks.
     */
    public void tick(BooleanSupplier hasTimeLeft) {
        tickTime();
        tickBlockEntities();
    }
}
