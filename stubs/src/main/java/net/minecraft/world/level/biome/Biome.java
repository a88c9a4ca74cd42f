// Stand-in for Minecraft's Biome: only whether rain falls there.
package net.minecraft.world.level.biome;

public class Biome {
    private final boolean hasPrecipitation;

    public Biome(boolean hasPrecipitation) {
        this.hasPrecipitation = hasPrecipitation;
    }

    public boolean hasPrecipitation() {
        return hasPrecipitation;
    }
}
