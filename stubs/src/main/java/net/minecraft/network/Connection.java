// Stand-in for Minecraft's Connection: the in-memory link between a server player and the player of its client.
package net.minecraft.network;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class Connection {
    private static final Map<ServerPlayer, Connection> OPEN = new LinkedHashMap<>();
    @Nullable
    private static Connection toServer;

    private final ServerPlayer serverPlayer;
    private final Player clientPlayer;

    /** Connects a client, whose player is clientPlayer, as serverPlayer; the last one connected is this process's client. */
    public Connection(ServerPlayer serverPlayer, Player clientPlayer) {
        this.serverPlayer = serverPlayer;
        this.clientPlayer = clientPlayer;
        OPEN.put(serverPlayer, this);
        toServer = this;
    }

    @Nullable
    public static Connection of(ServerPlayer player) {
        return OPEN.get(player);
    }

    public static Collection<Connection> all() {
        return OPEN.values();
    }

    /** The client's own connection to its server. */
    @Nullable
    public static Connection toServer() {
        return toServer;
    }

    /** Clientbound payloads reach the client's player, serverbound ones the server player. */
    public void send(PacketFlow flow, CustomPacketPayload payload) {
        NetworkRegistry.handle(flow, payload, flow == PacketFlow.CLIENTBOUND ? clientPlayer : serverPlayer);
    }
}
