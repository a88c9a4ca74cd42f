/*
 * Fragile equipment that loses one durability point whenever it strikes something: a solid block
 * left-clicked while the player is not mid-swing, an entity it hits, or a drop by a player. Damage
 * goes through hurtNotDestroy on the server only, so a fully worn meter stays in the inventory and
 * a glass-break sound plays when it reaches max damage. The builder defaults repair to the glass
 * panes tag and the equip sound to glass hit. The display name is tinted with a configurable
 * color.
 */
package com.dranonor.minecraft.forge.items;

import com.dranonor.minecraft.forge.configs.UnitConfig;
import com.dranonor.minecraft.forge.units.UnitId;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber
public abstract class GlassMeter extends EquipmentItem
{
  public static class Properties<T extends GlassMeter.Properties<T>> extends EquipmentItem.Properties<T>
  {
    public ChatFormatting nameColor = ChatFormatting.WHITE;

    public static GlassMeter.Properties<?> of(String name) {
      return new GlassMeter.Properties<>(GlassMeter.Properties.class, name);
    }

    protected Properties(Class<T> selfClass, String name) {
      super(selfClass, name);
      // These defaults are set in the constructor, so callers and subclasses can still override
      // them through the chained setters.
      this.repairMaterial = UnitId.from("#c:glass_panes");
      this.equipSound = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.GLASS_HIT);
    }

    public T nameColor(final ChatFormatting nameColor) {
      this.nameColor = nameColor;
      return self;
    }
  }

  protected final Map<ItemStack, Entity> carriers = new ConcurrentHashMap<>();
  private final ChatFormatting nameColor;

  public GlassMeter(UnitConfig config, GlassMeter.Properties<?> props) {
    super(config, props);
    this.nameColor = props.nameColor;
  }

  @SubscribeEvent
  public static void onLeftClickBlock(final PlayerInteractEvent.LeftClickBlock event)
  {
    var player = event.getEntity();
    // Only the main-hand stack is checked.
    var stack = player.getMainHandItem();
    var item = stack.getItem();
    // No damage is applied while the player is already swinging.
    if ((item instanceof GlassMeter meter) && !player.swinging) {
      var state = event.getLevel().getBlockState(event.getPos());
      if (state.isSolid()) {
        meter.onHit(stack, player);
      }
    }
  }

  protected void onHit(final ItemStack stack, final Player player) {
    // Client-side calls do nothing, so damage is applied once, on the server.
    if (player instanceof ServerPlayer serverPlayer) {
      if (serverPlayer.level() instanceof ServerLevel level) {
        // The callback runs only when this hit brings the damage to max. Passing a null player
        // plays the sound to everyone nearby, including the holder.
        hurtNotDestroy(stack, 1, level, serverPlayer, item -> {
          level.playSound(null, player.blockPosition(), SoundEvents.GLASS_BREAK, SoundSource.BLOCKS, 1F, 1F);
        });
      }
    }
  }


  /**
   * Hit an entity
   */
  @Override
  public boolean onLeftClickEntity(final ItemStack stack, final Player player, final Entity target)
  {
    onHit(stack, player);
    // The meter takes its damage first, then the inherited handling decides the result.
    return super.onLeftClickEntity(stack, player, target);
  }


  /**
   * Throw glass meter
   */
  @Override
  public boolean onDroppedByPlayer(final ItemStack stack, final Player player) {
    onHit(stack, player);
    return super.onDroppedByPlayer(stack, player);
  }


  /**
   * Shows the blocking pose while the item is in use.
   */
  public UseAnim getUseAnimation(final ItemStack stack) {
    return UseAnim.BLOCK;
  }

  public ChatFormatting getNameColor() { return nameColor; }

  public Component getName(final ItemStack stack) {
    // Wraps the translated description in the builder's name color.
    return Component.translatable(this.getDescriptionId(stack)).withStyle(getNameColor());
  }
}
