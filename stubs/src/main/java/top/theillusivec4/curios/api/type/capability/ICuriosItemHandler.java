// Stand-in for Curios' ICuriosItemHandler (an interface there): an entity's curio slots, each with a stack and a visible flag.
package top.theillusivec4.curios.api.type.capability;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;

public class ICuriosItemHandler {
    private final List<SlotContext> slots = new ArrayList<>();
    private final ItemStackHandler stacks;

    /** The slots of each type in turn, in the order of the map. */
    public ICuriosItemHandler(LivingEntity entity, Map<String, Integer> slotAmounts) {
        slotAmounts.forEach((identifier, amount) -> {
            for (int index = 0; index < amount; index++) {
                slots.add(new SlotContext(identifier, entity, index, false, true));
            }
        });
        stacks = new ItemStackHandler(slots.size());
    }

    /** Every slot, in slot order. */
    public IItemHandlerModifiable getEquippedCurios() {
        return stacks;
    }

    public void setEquippedCurio(String identifier, int index, ItemStack stack) {
        stacks.setStackInSlot(slotOf(identifier, index), stack);
    }

    /** Stand-in for Curios' render toggle of a slot (ICurioStacksHandler.getRenders()). */
    public void setVisible(String identifier, int index, boolean visible) {
        int slot = slotOf(identifier, index);
        SlotContext context = slots.get(slot);
        slots.set(slot, new SlotContext(identifier, context.entity(), index, context.cosmetic(), visible));
    }

    /** The slots holding the item, in slot order. */
    public List<SlotResult> findCurios(Item item) {
        List<SlotResult> found = new ArrayList<>();
        for (int slot = 0; slot < slots.size(); slot++) {
            ItemStack stack = stacks.getStackInSlot(slot);
            if (stack.is(item)) {
                found.add(new SlotResult(slots.get(slot), stack));
            }
        }
        return found;
    }

    private int slotOf(String identifier, int index) {
        for (int slot = 0; slot < slots.size(); slot++) {
            if (slots.get(slot).identifier().equals(identifier) && slots.get(slot).index() == index) {
                return slot;
            }
        }
        throw new IllegalArgumentException("No curio slot " + identifier + " #" + index);
    }
}
