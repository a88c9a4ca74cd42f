// Stand-in for NeoForge's NetworkRegistry: the registered payloads per direction, and their delivery in memory.
package net.neoforged.neoforge.network.registration;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private static final Map<PacketFlow, Map<ResourceLocation, Registration<?>>> PAYLOADS = new EnumMap<>(PacketFlow.class);

    private NetworkRegistry() {
    }

    static <T extends CustomPacketPayload> void register(PacketFlow flow, CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        PAYLOADS.computeIfAbsent(flow, f -> new HashMap<>()).put(type.id(), new Registration<>(codec, handler));
    }

    /** Writes the payload's id and the payload into bytes, then reads them back on the receiving side and hands the decoded payload to its handler. */
    public static void handle(PacketFlow flow, CustomPacketPayload payload, Player receiver) {
        // The buffer is a plain FriendlyByteBuf with no registry access, unlike the buffers
        // NeoForge gives play payloads.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeResourceLocation(payload.type().id());
        registration(flow, payload.type().id()).encode(buf, payload);
        // The id is read back from the bytes, and encoding, decoding and handling all run within
        // this call on the caller's thread, with no connection involved.
        registration(flow, buf.readResourceLocation()).receive(buf, new Context(receiver, flow));
    }

    private static Registration<?> registration(PacketFlow flow, ResourceLocation id) {
        Registration<?> registration = PAYLOADS.getOrDefault(flow, Map.of()).get(id);
        if (registration == null) {
            throw new UnsupportedOperationException("Payload " + id + " may not be sent " + flow);
        }
        return registration;
    }

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        void encode(FriendlyByteBuf buf, CustomPacketPayload payload) {
            codec.encode(buf, (T) payload);
        }

        void receive(FriendlyByteBuf buf, IPayloadContext context) {
            handler.handle(codec.decode(buf), context);
        }
    }

    private record Context(Player player, PacketFlow flow) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
