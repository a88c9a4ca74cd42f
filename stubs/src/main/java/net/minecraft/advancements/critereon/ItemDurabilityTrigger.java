// Stand-in for Minecraft's ItemDurabilityTrigger: tells its listeners when a player's item durability changes.
package net.minecraft.advancements.critereon;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** The host has no advancements; a listener stands for the criteria waiting on this trigger. */
public class ItemDurabilityTrigger {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void trigger(ServerPlayer player, ItemStack item, int newDurability) {
        listeners.forEach(listener -> listener.run(player, item, newDurability));
    }

    public interface Listener {
        void run(ServerPlayer player, ItemStack item, int newDurability);
    }
}
