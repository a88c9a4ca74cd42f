// Stand-in for NeoForge's PacketDistributor: sends payloads over the stand-in network's connections.
package net.neoforged.neoforge.network;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;

public final class PacketDistributor {
    /** The server's view distance in chunks (the game's default): a player tracks the chunks this close to its own. */
    private static final int VIEW_DISTANCE = 10;

    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(Objects.requireNonNull(Connection.toServer(), "Not connected to a server"), PacketFlow.SERVERBOUND, payload, payloads);
    }

    /** A server player with no client connected has nobody to receive it. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Connection connection = Connection.of(player);
        if (connection != null) {
            send(connection, PacketFlow.CLIENTBOUND, payload, payloads);
        }
    }

    public static void sendToPlayersInDimension(ServerLevel level, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer player : level.players()) {
            sendToPlayer(player, payload, payloads);
        }
    }

    public static void sendToPlayersNear(ServerLevel level, @Nullable ServerPlayer excluded, double x, double y, double z, double radius, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer player : level.players()) {
            double dx = x - player.getX();
            double dy = y - player.getY();
            double dz = z - player.getZ();
            if (player != excluded && dx * dx + dy * dy + dz * dz < radius * radius) {
                sendToPlayer(player, payload, payloads);
            }
        }
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (Connection connection : Connection.all()) {
            send(connection, PacketFlow.CLIENTBOUND, payload, payloads);
        }
    }

    /**
     * This stub picks players whose own chunk lies within a square of VIEW_DISTANCE chunks around
     * chunkPos, unlike NeoForge, which sends to the players that the server's chunk map reports as
     * tracking the chunk.
     */
    public static void sendToPlayersTrackingChunk(ServerLevel level, ChunkPos chunkPos, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer player : level.players()) {
            int dx = (int) Math.floor(player.getX() / 16) - chunkPos.x;
            int dz = (int) Math.floor(player.getZ() / 16) - chunkPos.z;
            if (Math.max(Math.abs(dx), Math.abs(dz)) <= VIEW_DISTANCE) {
                sendToPlayer(player, payload, payloads);
            }
        }
    }

    private static void send(Connection connection, PacketFlow flow, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        connection.send(flow, payload);
        for (CustomPacketPayload other : payloads) {
            connection.send(flow, other);
        }
    }
}
