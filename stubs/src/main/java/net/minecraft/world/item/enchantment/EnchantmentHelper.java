// Stand-in for Minecraft's EnchantmentHelper: applies a stack's enchantments to what happens to it.
package net.minecraft.world.item.enchantment;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /**
     * Unbreaking removes each point of damage with chance level / (level + 1), drawn from the level's random
     * source; the other enchantments have no durability effect.
     */
    public static int processDurabilityChange(ServerLevel level, ItemStack stack, int damage) {
        int unbreaking = 0;
        for (Map.Entry<Holder<Enchantment>, Integer> entry : stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).entrySet()) {
            if (entry.getKey().is(Enchantments.UNBREAKING)) {
                unbreaking = entry.getValue();
            }
        }
        if (unbreaking <= 0) {
            return damage;
        }
        float chance = unbreaking / (unbreaking + 1.0F);
        RandomSource random = level.getRandom();
        int kept = damage;
        for (int i = 0; i < damage; i++) {
            if (random.nextFloat() < chance) {
                kept--;
            }
        }
        return kept;
    }
}
