// Stand-in for Minecraft's ClientGamePacketListener: the client's receiver of play packets (only the type is used).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
