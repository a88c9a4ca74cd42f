// Stand-in for NeoForge's TagsUpdatedEvent: tags were (re)bound, on the server's data load or from a client packet.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

public class TagsUpdatedEvent extends Event {
    private final boolean fromClientPacket;
    private final boolean integratedServer;

    public TagsUpdatedEvent(boolean fromClientPacket, boolean isIntegratedServerConnection) {
        this.fromClientPacket = fromClientPacket;
        this.integratedServer = isIntegratedServerConnection;
    }

    /** False only for the client's packet in single player, whose server has updated the shared static data already. */
    public boolean shouldUpdateStaticData() {
        return !fromClientPacket || !integratedServer;
    }
}
