// Stand-in for Minecraft's Player: a living entity with an inventory, abilities and a game mode.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected GameType gameMode = GameType.SURVIVAL;

    /** Stands the player on the block above pos. */
    public Player(Level level, BlockPos pos, float yRot) {
        super(EntityType.PLAYER, level);
        setPos(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
        setYRot(yRot);
        setOldPosAndRot();
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot.getType()) {
            case HAND -> slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : inventory.offhand.get(0);
            case HUMANOID_ARMOR -> inventory.armor.get(slot.getIndex());
            case ANIMAL_ARMOR -> ItemStack.EMPTY;
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        // Stacks are stored without the checks and equip sound that the game's Player runs.
        switch (slot.getType()) {
            case HAND -> {
                if (slot == EquipmentSlot.MAINHAND) {
                    inventory.items.set(inventory.selected, stack);
                } else {
                    inventory.offhand.set(0, stack);
                }
            }
            case HUMANOID_ARMOR -> inventory.armor.set(slot.getIndex(), stack);
            case ANIMAL_ARMOR -> {
            }
        }
    }

    /** The base reach of the block interaction range attribute; creative mode adds half a block. */
    public double blockInteractionRange() {
        return isCreative() ? 5.0 : 4.5;
    }

    public boolean canInteractWithBlock(BlockPos pos, double buffer) {
        double range = blockInteractionRange() + buffer;
        return new AABB(pos).distanceToSqr(getEyePosition()) < range * range;
    }
}
