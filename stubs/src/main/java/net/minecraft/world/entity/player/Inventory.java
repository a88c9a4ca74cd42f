// Stand-in for Minecraft's Inventory: a player's main, armour and off-hand stacks.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    /** Slots 0..8 are the hotbar, 9..35 the main grid. */
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    /** The selected hotbar slot. */
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    public Component getDisplayName() {
        return Component.translatable("container.inventory");
    }

    public ItemStack getSelected() {
        // There is no check that selected is a hotbar slot; the game's inventory gives EMPTY when
        // it is not.
        return items.get(selected);
    }

    /** Main, then armour, then off-hand slots. */
    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    public ItemStack getItem(int index) {
        for (NonNullList<ItemStack> compartment : compartments) {
            if (index < compartment.size()) {
                return compartment.get(index);
            }
            index -= compartment.size();
        }
        return ItemStack.EMPTY;
    }

    public void setItem(int index, ItemStack stack) {
        for (NonNullList<ItemStack> compartment : compartments) {
            if (index < compartment.size()) {
                compartment.set(index, stack);
                return;
            }
            index -= compartment.size();
        }
    }
}
