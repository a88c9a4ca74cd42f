// Stand-in for NeoForge's PlayerMainInvWrapper: the 36 main slots of a player's inventory as an item handler.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.items.ItemStackHandler;

public class PlayerMainInvWrapper extends RangedWrapper {
    /** Reads and writes the inventory's own list of main stacks. */
    public PlayerMainInvWrapper(Inventory inventory) {
        super(new ItemStackHandler(inventory.items), 0, inventory.items.size());
    }
}
