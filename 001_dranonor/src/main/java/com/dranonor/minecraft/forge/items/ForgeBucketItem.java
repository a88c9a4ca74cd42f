/*
 * Bucket item for a fluid that is supplied lazily. The short constructor makes a bucket that
 * stacks to one and leaves an empty bucket behind after crafting. The supplier is resolved once,
 * during construction, when it is passed to the vanilla bucket.
 */
package com.dranonor.minecraft.forge.items;

import java.util.function.Supplier;

import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;

public class ForgeBucketItem extends BucketItem
{
  public ForgeBucketItem(final String name, final Supplier<? extends Fluid> supplier) {
    this(name, supplier, new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1));
  }

  public ForgeBucketItem(final String name, final Supplier<? extends Fluid> supplier,
                         final Item.Properties props)
  {
    super(supplier.get(), props);
  }
}
