// Stand-in for Minecraft's Equipable: an item worn in an equipment slot, equipped by using it.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface Equipable {
    EquipmentSlot getEquipmentSlot();

    default Holder<SoundEvent> getEquipSound() {
        return SoundEvents.ARMOR_EQUIP_GENERIC;
    }

    /**
     * Puts the held stack into its slot and hands back what the slot held; creative players keep the held stack.
     * Fails when the slot already holds an equal stack.
     */
    default InteractionResultHolder<ItemStack> swapWithEquipmentSlot(Item item, Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        EquipmentSlot slot = player.getEquipmentSlotForItem(held);
        ItemStack worn = player.getItemBySlot(slot);
        if (ItemStack.matches(held, worn)) {
            return InteractionResultHolder.fail(held);
        }
        ItemStack result = worn.isEmpty() ? held : worn.copyAndClear();
        ItemStack equipped = player.isCreative() ? held.copy() : held.copyAndClear();
        player.setItemSlot(slot, equipped);
        return InteractionResultHolder.sidedSuccess(result, level.isClientSide());
    }

    @Nullable
    static Equipable get(ItemStack stack) {
        return stack.getItem() instanceof Equipable equipable ? equipable : null;
    }
}
