// Stand-in for NeoForge's AnvilUpdateEvent: posted when the inputs of an anvil change.
package net.neoforged.neoforge.event;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class AnvilUpdateEvent extends Event implements ICancellableEvent {
    private final ItemStack left;
    private final ItemStack right;

    /** The host has no anvil output or cost to offer: the event carries the two inputs. */
    public AnvilUpdateEvent(ItemStack left, ItemStack right) {
        this.left = left;
        this.right = right;
    }

    /** The item being repaired or renamed. */
    public ItemStack getLeft() {
        return left;
    }

    /** The material or the other item. */
    public ItemStack getRight() {
        return right;
    }
}
