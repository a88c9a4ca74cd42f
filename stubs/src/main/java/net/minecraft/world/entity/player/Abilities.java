// Stand-in for Minecraft's Abilities: what the game mode allows a player.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Blocks break at once and materials are not used up. */
    public boolean instabuild;
}
