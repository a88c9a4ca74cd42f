// Stand-in for Minecraft's CommandSource: where a command's feedback goes (a player's chat, the server log...).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

@FunctionalInterface
public interface CommandSource {
    void sendSystemMessage(Component component);
}
