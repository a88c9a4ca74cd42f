// Stand-in for Minecraft's CriteriaTriggers: the advancement triggers the game fires.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.ItemDurabilityTrigger;

public class CriteriaTriggers {
    public static final ItemDurabilityTrigger ITEM_DURABILITY_CHANGED = new ItemDurabilityTrigger();
}
