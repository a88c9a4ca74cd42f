/*
 * Checks whether a candidate material stack matches a unit id, optionally also requiring an exact
 * stack count. The stack is copied when the matcher is created, so later changes to the caller's
 * stack do not affect matching.
 */
package com.dranonor.minecraft.forge.items;

import com.dranonor.minecraft.forge.units.UnitId;

import java.util.Collection;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

public class RepairMatcher
{
  public final ItemStack material;

  protected RepairMatcher(ItemStack material) { this.material = material.copy(); }

  public static RepairMatcher from(final ItemStack material) {
    return new RepairMatcher(material);
  }

  public static RepairMatcher from(final AnvilUpdateEvent event) {
    var material = event.getRight();
    return from(material);
  }

  public boolean matches(final UnitId id, final int count) {
    return (material.getCount() == count) &&
           matches(id);
  }

  public boolean matches(final UnitId id) {
    // A null collection counts as no match. Items are compared by identity, so components on the
    // stack are ignored.
    final Collection<Item> items = id.getAllMatchedItems();
    if (items != null) {
      for (final Item item : items) {
        if (item == material.getItem()) {
          return true;
        }
      }
    }
    return false;
  }
}
