// Stand-in for NeoForge's RegisterPayloadHandlersEvent: posted on each mod bus to register the mod's payloads.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    /** The stand-in's client and server run the same mods, so the version is not compared. */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
