// Stand-in for Minecraft's LocalPlayer: the player the client controls, in the client's level.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /** The stand-in level has no spawn point: the player starts above the origin. */
    public LocalPlayer(ClientLevel level) {
        super(level, BlockPos.ZERO, 0.0F);
    }
}
