// Stand-in for NeoForge's PayloadRegistrar: registers a mod's payloads with the network.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /**
     * NeoForge's playBidirectional takes a codec over RegistryFriendlyByteBuf; this stub accepts
     * only codecs over plain FriendlyByteBuf.
     */
    public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        NetworkRegistry.register(PacketFlow.CLIENTBOUND, type, reader, handler);
        NetworkRegistry.register(PacketFlow.SERVERBOUND, type, reader, handler);
        return this;
    }
}
