/*
 * Carries a compound of shared data for the block entity at a position and applies it through
 * readSharedData where it is received. On the server the same message is then resent to every
 * player tracking that chunk, so one client's change reaches the others.
 */
package com.dranonor.minecraft.forge.network;

import com.dranonor.minecraft.forge.tiles.ForgeTile;
import com.dranonor.minecraft.forge.world.GameWorld;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class TileSharedDataMsg extends ForgeNetMsg<TileSharedDataMsg>
{
    public CompoundTag compound;
    public BlockPos pos;

    /**
     * Empty form, filled field by field when decoded.
     */
    public TileSharedDataMsg() {}
    public TileSharedDataMsg(CompoundTag compound, BlockPos pos)
    {
        this.compound = compound;
        this.pos = pos;
    }

    @Override
    public TileSharedDataMsg create()
    { return new TileSharedDataMsg(); }

    @Override
    public void handle(Level level, Player player)
    {
        // The server takes data only from a player who can reach the block, as its menus do.
        if (!GameWorld.isBlockLoaded(level, pos) || (level instanceof ServerLevel && !player.canInteractWithBlock(pos, 4.0)))
            return;

        BlockEntity tileEntity = level.getBlockEntity(pos);
        // Any other block entity, or none, leaves the message without effect.
        if (tileEntity instanceof ForgeTile) {
            ForgeTile tile = ((ForgeTile) tileEntity);

            tile.readSharedData(compound, level.registryAccess());
            // Only the server marks the tile changed and rebroadcasts, so clients applying the
            // rebroadcast do not send it on again.
            if (level instanceof ServerLevel) {
                tile.setChanged();
                sendToAllObservingChunk((ServerLevel) level, pos);
            }
        }
    }
}
