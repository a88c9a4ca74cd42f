// Stand-in for NeoForge's IPayloadContext: the receiving side of a payload.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The receiving player: the client's player for clientbound payloads, the sender's server player otherwise. */
    Player player();

    PacketFlow flow();

    /** Runs the task on the receiving side's game thread; the stand-in network delivers on it, so the task runs at once. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
