/*
 * Root item type tied to a unit config and built from a vanilla properties object held by its
 * generic builder. It also provides static helpers shared by subclasses: registry name lookup, the
 * longest burn time across cooking recipe types, damage that stops short of removing the stack,
 * broken checks and a first-matching-slot search.
 */
package com.dranonor.minecraft.forge.items;

import com.dranonor.minecraft.forge.configs.IHaveConfig;
import com.dranonor.minecraft.forge.configs.UnitConfig;
import com.dranonor.minecraft.forge.units.UnitProperties;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class ForgeItem extends Item implements IHaveConfig
{
  private final UnitConfig config;

  public static class Properties<T extends ForgeItem.Properties<T>> extends UnitProperties<T>
  {
    /**
     * Subclass builders mutate this object and the constructor hands it to the vanilla item, so it
     * must be fully configured before the item is constructed.
     */
    public final Item.Properties vanillaProps = new Item.Properties();

    public static ForgeItem.Properties<?> of(String name) {
      return new Properties<>(Properties.class, name);
    }

    protected Properties(Class<T> selfClass, String name) { super(selfClass, name); }
  }

  public ForgeItem(final UnitConfig config, final ForgeItem.Properties<?> properties) {
    super(properties.vanillaProps);
    this.config = config;
  }

  @Override
  public UnitConfig getConfig() {
    return this.config;
  }

  public static ResourceLocation getRegistryName(final Item item) {
    return BuiltInRegistries.ITEM.getKey(item);
  }

  public static int getMaxBurnTime(final ItemStack stack) {
    // Takes the largest of the four cooking burn times; for example, 0, 0, 200 and 100 give 200.
    // The stream always has four values, so the fallback of zero is never used.
    return IntStream.of(
      stack.getBurnTime(RecipeType.BLASTING), stack.getBurnTime(RecipeType.CAMPFIRE_COOKING),
      stack.getBurnTime(RecipeType.SMELTING), stack.getBurnTime(RecipeType.SMOKING)
    ).max().orElse(0);
  }

  public static void hurtNotDestroy(final ItemStack stack, int amount, @Nullable final ServerLevel level,
                                    @Nullable final ServerPlayer player, final Consumer<Item> onBroken)
  {
    // Stacks that are already broken take no further damage, and players with infinite materials
    // are skipped entirely.
    if (stack.isDamageableItem() && notBroken(stack)) {
      if (player == null || !player.hasInfiniteMaterials()) {
        // Enchantment effects can reduce positive damage, and if it drops to zero or below the
        // stack is left unchanged. Negative amounts skip this step and lower the damage directly.
        if ((amount > 0) && (level != null)) {
          amount = EnchantmentHelper.processDurabilityChange(level, stack, amount);
          if (amount <= 0) return;
        }

        var newDamage = stack.getDamageValue() + amount;
        if ((player != null) && (amount != 0)) {
          CriteriaTriggers.ITEM_DURABILITY_CHANGED.trigger(player, stack, newDamage);
        }

        stack.setDamageValue(newDamage);
        // The stack is kept at max damage rather than removed. For example, max 64 with damage 63
        // plus 1 reaches 64 and fires the callback, which receives only the item.
        if (newDamage >= stack.getMaxDamage()) {
          onBroken.accept(stack.getItem());
        }
      }
    }
  }

  public static boolean isBroken(final ItemStack stack) {
    // Non-damageable stacks never count as broken.
    return stack.isDamageableItem() && stack.getDamageValue() >= stack.getMaxDamage();
  }

  public static boolean notBroken(final ItemStack stack) {
    return !ForgeItem.isBroken(stack);
  }

  /**
   * Scans from slot zero and returns the first index whose stack passes, or empty if none do.
   */
  public static Optional<Integer> indexIn(final Inventory inventory, final Predicate<ItemStack> condition) {
    final int size = inventory.getContainerSize();
    for (int i = 0; i < size; ++i) {
      if (condition.test(inventory.getItem(i))) {
        return Optional.of(i);
      }
    }
    return Optional.empty();
  }
}
