// Stand-in for Minecraft's ServerPlayer: a player on the server, whose game mode sets its abilities.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer server;

    /** The stand-in level has no spawn point: the player starts above the origin. */
    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level, BlockPos.ZERO, 0.0F);
        this.server = server;
    }

    /** Returns false when the player already is in that mode. */
    public boolean setGameMode(GameType gameMode) {
        if (this.gameMode == gameMode) {
            return false;
        }
        this.gameMode = gameMode;
        gameMode.updatePlayerAbilities(getAbilities());
        return true;
    }
}
