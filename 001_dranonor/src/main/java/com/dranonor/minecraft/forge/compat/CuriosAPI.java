/*
 * Wraps the common Curios API through reflection, so that other code can look up the curios an
 * entity wears and register items as curios. The instance is built lazily through
 * AbstractForgeMod.singletonInstance under the key "curios". The constructor looks up every class
 * and method by name and throws if one is missing. Both lookups start from getCuriosInventory,
 * which returns the Optional that Curios gives back. Each public method catches any exception,
 * logs it through debugMsg, and then either returns an empty list or skips the registration.
 */
package com.dranonor.minecraft.forge.compat;

import com.dranonor.minecraft.forge.ForgeDranonor;
import com.dranonor.minecraft.forge.core.AbstractForgeMod;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.Lazy;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public final class CuriosAPI {


    private static final Lazy<Optional<CuriosAPI>> INSTANCE = AbstractForgeMod.singletonInstance("curios", CuriosAPI.class);

    public static Optional<CuriosAPI> getInstance() {
        return INSTANCE.get();
    }

    private final Class<?> iCurioItem;
    /**
     * The SoundInfo constructor, taking a sound event, a volume and a pitch; getEquipSound answers
     * with instances built from it.
     */
    private final Constructor<?> iCurioSoundInfo;
    private final Method getCuriosInventory;
    private final Method getEquippedCurios;
    private final Method findCurios;
    private final Method registerCurio;
    private final Method slotContext;
    private final Method slotContextEntity;
    private final Method slotStack;
    private final Method slotVisible;


    private CuriosAPI() throws ClassNotFoundException, NoSuchMethodException {
        iCurioItem = Class.forName("top.theillusivec4.curios.api.type.capability.ICurioItem");
        iCurioSoundInfo = Class.forName("top.theillusivec4.curios.api.type.capability.ICurio$SoundInfo")
            .getDeclaredConstructor(SoundEvent.class, float.class, float.class);

        Class<?> api = Class.forName("top.theillusivec4.curios.api.CuriosApi");
        Class<?> inventory = Class.forName("top.theillusivec4.curios.api.type.capability.ICuriosItemHandler");
        Class<?> result = Class.forName("top.theillusivec4.curios.api.SlotResult");
        Class<?> context = Class.forName("top.theillusivec4.curios.api.SlotContext");

        getCuriosInventory = api.getMethod("getCuriosInventory", LivingEntity.class);
        getEquippedCurios = inventory.getMethod("getEquippedCurios");
        findCurios = inventory.getMethod("findCurios", Item.class);
        registerCurio = api.getMethod("registerCurio", Item.class, iCurioItem);
        slotContext = result.getMethod("slotContext");
        slotContextEntity = context.getMethod("entity");
        slotStack = result.getMethod("stack");
        slotVisible = context.getMethod("visible");
    }


    /**
     * On success it returns a new mutable list. If the entity has no curios inventory, or anything
     * throws, it returns the immutable Collections.emptyList, and stacks already gathered are
     * discarded.
     */
    public List<ItemStack> findCurios(LivingEntity entity, Item item, boolean onlyVisible) {
        try {
            Object inventory = getCuriosInventory(entity).orElse(null);
            if (inventory != null) {
                List<ItemStack> items = new ArrayList<>();
                // Each result is a Curios SlotResult, from which the stack and, when needed, the
                // slot context are read.
                for (Object result : (List<?>) findCurios.invoke(inventory, item)) {
                    ItemStack stack = (ItemStack) this.slotStack.invoke(result);
                    if (onlyVisible) {
                        // Visibility is taken from each slot's context, so a hidden slot drops
                        // only its own stack.
                        Object context = this.slotContext.invoke(result);
                        boolean visible = (boolean) this.slotVisible.invoke(context);
                        if (!visible) {
                            continue;
                        }
                    }
                    items.add(stack);
                }
                return items;
            }
        } catch (Exception e) {
            debugException(e);
        }
        return Collections.emptyList();
    }


    private Optional<Object> getCuriosInventory(LivingEntity entity) throws InvocationTargetException, IllegalAccessException {
        // Unchecked cast: the result of the reflective call is trusted to be an Optional.
        return (Optional<Object>) getCuriosInventory.invoke(null, entity);
    }


    private Optional<IItemHandlerModifiable> getEquippedCurios(LivingEntity entity) throws InvocationTargetException, IllegalAccessException {
        Object inventory = getCuriosInventory(entity).orElse(null);
        if (inventory != null) {
            // The equipped-curios handler is cast to IItemHandlerModifiable, so getAllSlots can
            // read it slot by slot.
            return Optional.of((IItemHandlerModifiable) getEquippedCurios.invoke(inventory));
        }
        return Optional.empty();
    }


    /**
     * Returns the stacks in slot index order without filtering, so slots with no item appear as
     * whatever stack the handler reports for them.
     */
    public Collection<ItemStack> getAllSlots(LivingEntity entity) {
        try {
            IItemHandlerModifiable curios = getEquippedCurios(entity).orElse(null);
            if (curios != null) {
                List<ItemStack> slots = new ArrayList<>();
                for (int slot = 0; slot < curios.getSlots(); slot++) {
                    ItemStack stack = curios.getStackInSlot(slot);
                    slots.add(stack);
                }
                return slots;
            }
        } catch (Exception e) {
            debugException(e);
        }
        return Collections.emptyList();
    }


    /**
     * The proxy always allows equipping the item by using it. For an Equipable item it plays that
     * item's equip sound at volume 1 and pitch 1. Every other call, including getEquipSound for
     * items that are not Equipable, goes to the interface's default method.
     */
    public void registerCurio(Item item) {
        try {
            Object proxy = InterfaceProxy.create(iCurioItem, context -> {

                if (context.matches("canEquipFromUse", 2)) {
                    return true;

                } else if (context.matches("getEquipSound", 2)) {
                    // arg1: ItemStack
                    Item stackItem = ((ItemStack) context.arg(1)).getItem();
                    if (stackItem instanceof Equipable equipable) {
                        return iCurioSoundInfo.newInstance(equipable.getEquipSound().value(), 1.0F, 1.0F);
                    }
                }

                return context.invokeDefaultMethod();
            });
            // Called with a null receiver as a static method, registering the proxy as the curio
            // behavior for this item.
            registerCurio.invoke(null, item, proxy);
        } catch (Exception e) {
            debugException(e);
        }
    }


    private void debugException(Exception exception) {
        ForgeDranonor.debugMsg("CuriosApi: " + exception);
    }


}
