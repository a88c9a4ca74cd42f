/*
 * A damageable item that is worn in a single equipment slot. The builder defaults to the head slot
 * and the generic armor equip sound, the constructor copies both, and the Equipable getters expose
 * them. Using the item in hand delegates to the Equipable swap helper, which exchanges it with
 * whatever occupies that slot.
 */
package com.dranonor.minecraft.forge.items;

import com.dranonor.minecraft.forge.configs.UnitConfig;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class EquipmentItem extends DamageableItem implements Equipable
{
  private final EquipmentSlot equipmentSlot;
  @Nullable
  private final Holder<SoundEvent> equipSound;

  public static class Properties<T extends EquipmentItem.Properties<T>> extends DamageableItem.Properties<T>
  {
    public EquipmentSlot equipmentSlot = EquipmentSlot.HEAD;
    public Holder<SoundEvent> equipSound = SoundEvents.ARMOR_EQUIP_GENERIC;

    public static EquipmentItem.Properties<?> of(String name) {
      return new EquipmentItem.Properties<>(EquipmentItem.Properties.class, name);
    }
    protected Properties(Class<T> selfClass, String name) { super(selfClass, name); }

    /**
     * Returns self typed as the concrete builder, so chained calls keep the subclass setters
     * available.
     */
    public T equipmentSlot(final EquipmentSlot equipmentSlot) {
      this.equipmentSlot = equipmentSlot;
      return self;
    }

    public T equipSound(final Holder<SoundEvent> equipSound) {
      this.equipSound = equipSound;
      return self;
    }

    /**
     * Plain sound events are wrapped as direct registry holders, so both overloads store the same
     * holder type.
     */
    public T equipSound(final SoundEvent equipSound) {
      return equipSound(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(equipSound));
    }
  }

  public EquipmentItem(final UnitConfig config, final EquipmentItem.Properties<?> props) {
    super(config, props);
    this.equipmentSlot = props.equipmentSlot;
    this.equipSound = props.equipSound;
  }

  @Override
  public EquipmentSlot getEquipmentSlot() {
    return this.equipmentSlot;
  }

  /**
   * Returns null only if a builder explicitly set the sound to null, since the builder default is
   * non-null.
   */
  @Override @Nullable
  public Holder<SoundEvent> getEquipSound() {
    return this.equipSound;
  }

  @Override
  public InteractionResultHolder<ItemStack> use(final Level level, final Player player, final InteractionHand hand) {
    return swapWithEquipmentSlot(this, level, player, hand);
  }
}
