// Stand-in for Minecraft's Slot: a place in a menu showing one stack of some storage; subclasses reach the storage.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public abstract class Slot {
    private final int slot;
    /** The slot's index in its menu, set when the menu adds it. */
    public int index;
    public final int x;
    public final int y;

    protected Slot(int slot, int x, int y) {
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public abstract ItemStack getItem();

    public abstract void set(ItemStack stack);

    public abstract int getMaxStackSize();

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    public boolean isActive() {
        return true;
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    /** Tells the storage its content changed in place; the stand-in slots have nothing more to tell. */
    public void setChanged() {
    }

    /** The index in the storage behind this slot. */
    public int getContainerSlot() {
        return slot;
    }
}
