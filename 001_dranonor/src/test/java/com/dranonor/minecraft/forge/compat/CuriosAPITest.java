/*
 * Tests the library's CuriosAPI wrapper against the Curios API: finding matching stacks across
 * slots, listing every slot, and registering an item as a curio. Slots are added per entity type
 * and filled through the player's curios inventory, then read back through the wrapper to check
 * order and visibility. Calls with a null player or a null item are checked only for an empty
 * result and for a "CuriosApi: " line in the text the log helper returns. Hat is an equipable head
 * item with the glass place sound.
 */
package com.dranonor.minecraft.forge.compat;

import com.dranonor.minecraft.forge.ForgeDranonorStartTest;
import com.dranonor.minecraft.forge.core.AbstractForgeMod;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

import static com.dranonor.minecraft.forge.compat.InterfaceProxyTest.log;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CuriosAPITest {
    static class Hat extends Item implements Equipable {
        Hat() {
            super(new Item.Properties());
        }

        @Override
        public EquipmentSlot getEquipmentSlot() {
            return EquipmentSlot.HEAD;
        }

        @Override
        public Holder<SoundEvent> getEquipSound() {
            return Holder.direct(SoundEvents.GLASS_PLACE);
        }
    }

    @BeforeAll
    static void start() throws Exception {
        ForgeDranonorStartTest.startLibrary();
    }

    @Test
    void findsStacksInCuriosOrder() {
        // A mod id that is not loaded gives an empty instance rather than an exception.
        assertTrue(AbstractForgeMod.singletonInstance("not_loaded", CuriosAPI.class).get().isEmpty());
        CuriosAPI api = CuriosAPI.getInstance().orElseThrow();
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, server.overworld());
        Item ring = new Item(new Item.Properties());
        // Before any slot type is added, the player has no slots.
        assertTrue(api.getAllSlots(player).isEmpty());

        // Three ring slots, then one necklace slot; rings come first in every result below.
        CuriosApi.addEntitySlots(EntityType.PLAYER, "ring", 3);
        CuriosApi.addEntitySlots(EntityType.PLAYER, "necklace", 1);
        ICuriosItemHandler inventory = CuriosApi.getCuriosInventory(player).orElseThrow();
        ItemStack first = new ItemStack(ring);
        ItemStack second = first.copy();
        ItemStack other = new ItemStack(new Hat());
        inventory.setEquippedCurio("necklace", 0, second);
        inventory.setEquippedCurio("ring", 1, first);
        inventory.setEquippedCurio("ring", 0, other);
        // Only stacks of the ring item match, in slot order: ring 1, then necklace 0; the hat in
        // ring 0 is skipped.
        assertEquals(List.of(first, second), api.findCurios(player, ring, false));
        // Every slot appears once, empty ones as ItemStack.EMPTY: ring 0, 1 and 2, then necklace
        // 0.
        assertEquals(List.of(other, first, ItemStack.EMPTY, second), api.getAllSlots(player));
        inventory.setVisible("ring", 1, false);
        // With true only visible slots count, so the hidden ring 1 drops out.
        assertEquals(List.of(second), api.findCurios(player, ring, true));
        assertTrue(log(() -> assertTrue(api.findCurios(null, ring, false).isEmpty())).contains("CuriosApi: "));
    }

    @Test
    void registeredCurioEquipsFromUseWithItsSound() {
        CuriosAPI api = CuriosAPI.getInstance().orElseThrow();
        Item hat = new Hat();
        api.registerCurio(hat);
        ICurioItem curio = CuriosApi.getCurioItem(hat).orElseThrow();
        SlotContext slot = new SlotContext("head", null, 0, false, true);
        // The hat is accepted for equipping from use.
        assertTrue(curio.canEquipFromUse(slot, new ItemStack(hat)));
        // The sound is the hat's own glass place sound at volume 1 and pitch 1; an empty stack
        // falls back to the generic armor equip sound.
        assertEquals(new ICurio.SoundInfo(SoundEvents.GLASS_PLACE, 1, 1), curio.getEquipSound(slot, new ItemStack(hat)));
        assertEquals(SoundEvents.ARMOR_EQUIP_GENERIC.value(), curio.getEquipSound(slot, ItemStack.EMPTY).soundEvent());
        assertTrue(log(() -> api.registerCurio(null)).contains("CuriosApi: "));
    }
}
