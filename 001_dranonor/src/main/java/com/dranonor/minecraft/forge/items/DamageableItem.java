/*
 * Base for items that wear out. The constructor reads the durability, the anvil repair materials
 * and a repair-cost-growth flag from the item's config section, each falling back to the value set
 * on the properties builder. The configured durability is written onto stacks after load as their
 * max damage. Repair materials are matched against the anvil's candidate stack through
 * RepairMatcher. The static anvil handler resets the repair-cost component on both input stacks
 * unless the item opts into growing costs.
 */
package com.dranonor.minecraft.forge.items;

import com.dranonor.minecraft.forge.configs.UnitConfig;
import com.dranonor.minecraft.forge.math.GameBounds;
import com.dranonor.minecraft.forge.math.Percentage;
import com.dranonor.minecraft.forge.units.UnitId;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

public abstract class DamageableItem extends ForgeItem
{
  protected final List<UnitId> repairMaterials;
  private final boolean repairCostGrow;
  private final int durability;

  public static class Properties<T extends DamageableItem.Properties<T>> extends ForgeItem.Properties<T>
  {
    public int durability;
    public UnitId repairMaterial = UnitId.EMPTY;

    public static DamageableItem.Properties<?> of(String name) {
      return new DamageableItem.Properties<>(DamageableItem.Properties.class, name);
    }

    protected Properties(Class<T> selfClass, String name) { super(selfClass, name); }

    public T repairMaterial(final UnitId id) {
      this.repairMaterial = id;
      return self;
    }

    public T durability(final int durability) {
      this.durability = durability;
      // Also written into the vanilla properties the base item is built from; the configured value
      // may differ and is applied per stack in verifyComponentsAfterLoad.
      this.vanillaProps.durability(durability);
      return self;
    }
  }

  public DamageableItem(final UnitConfig config, final DamageableItem.Properties<?> props) {
    super(config, props);
    // The item name is the config category, so every setting of one item sits under its own
    // section.
    final var category = props.name;
    this.durability = UnitConfig.getInt(getConfig(), category, "durability", props.durability, GameBounds.DURABILITY.getIntBounds(),
                                        "Defines durability of the item."
    );
    this.repairMaterials = parseRepairMaterials(this.getConfig(), category, props.repairMaterial.toString());
    this.repairCostGrow = UnitConfig.getBool(this.getConfig(), category, "repairCostGrow", false,
                              "If true, repair cost will grow for this item after each repair using an anvil."
    );
  }

  protected int getDurability() {
    return this.durability;
  }

  @Override
  public void verifyComponentsAfterLoad(final ItemStack stack) {
    // A configured durability of zero or below leaves the stack's existing max damage untouched.
    if (getDurability() > 0) {
      stack.set(DataComponents.MAX_DAMAGE, getDurability());
    }
  }

  public static void onAnvilUpdate(final AnvilUpdateEvent event)
  {
    // Both anvil inputs are checked, so a damageable item in either slot has its repair cost set
    // to zero unless its flag allows growth.
    for (final var stack : new ItemStack[]{ event.getLeft(), event.getRight() }) {
      if ((stack.getItem() instanceof DamageableItem item) && !item.isRepairCostGrow()) {
        removeRepairPenaltyFor(stack);
      }
    }
  }

  public static void removeRepairPenaltyFor(final ItemStack stack) {
    stack.set(DataComponents.REPAIR_COST, 0);
  }

  public boolean isValidRepairItem(final ItemStack stack, final ItemStack repairing) {
    // Only the repairing stack is consulted; the first argument plays no part in the match.
    var matcher = RepairMatcher.from(repairing);
    return this.repairMaterials.stream().anyMatch(matcher::matches);
  }

  public boolean isRepairCostGrow() { return repairCostGrow; }


  public Percentage getWearoutPercentage(final ItemStack stack) {
    return Percentage.from(stack.getDamageValue(), stack.getMaxDamage());
  }

  protected List<UnitId> parseRepairMaterials(final UnitConfig config, final String category, final String defValue)
  {
    final String value = UnitConfig.getStr(
      config, category, "repair", defValue,
      "Defines anvil repair materials.\nYou can define several materials by separating them with commas (e.g.: minecraft:leather, #wool)"
    );

    final var ids = new ArrayList<UnitId>();
    // For example, "minecraft:leather, ,#wool" splits into three parts: the blank one is dropped,
    // the others are trimmed and parsed, and ids that parse as empty are skipped. An empty setting
    // therefore yields an empty list, and no material repairs the item.
    for (var id : value.split(",")) {
      id = id.trim();
      if (!id.isEmpty()) {
        final var unitId = UnitId.from(id);
        if (unitId.notEmpty()) {
          ids.add(unitId);
        }
      }
    }
    return ids;
  }
}
