// Stand-in for Minecraft's Enchantment: an enchantment kind; of their effects the host models Unbreaking's (EnchantmentHelper).
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
