/*
 * Provides a block entity's item storage together with the base classes for the menu and screen
 * that show it. TileInventory marks its owning block entity as changed whenever a slot changes, so
 * the contents get saved. AbstractContainer wraps the player's main inventory and the tile's
 * TileInventory. Subclasses must add the tile's slots before calling addPlayerSlots, because
 * quickMoveStack treats the first getSlots() menu slots as the tile's. AbstractScreen, which is
 * client only, takes its size from a GuiTexture and draws that texture centred behind the slots.
 */
package com.dranonor.minecraft.forge.tiles;

import com.dranonor.minecraft.forge.core.AbstractForgeMod;
import com.dranonor.minecraft.forge.data.GamePath;

import java.awt.Dimension;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.neoforged.neoforge.items.wrapper.PlayerMainInvWrapper;

public class TileInventory extends ItemStackHandler
{
    /**
     * Owner whose setChanged is called on every content change; when null, changes are not
     * flagged.
     */
    protected final BlockEntity tile;

    public TileInventory(BlockEntity tile, int size) {
        super(size); this.tile = tile;
    }

    public BlockEntity getTile() {
        return tile;
    }

    /**
     * ItemStackHandler calls this after a slot's contents change; flagging the block entity is
     * what makes the game save the new contents.
     */
    protected void onContentsChanged(int slot) {
        if (tile != null) { tile.setChanged(); }
    }

    /**
     * Slot bound to a TileInventory that keeps a typed reference to it, so callers can reach the
     * tile without casting the item handler.
     */
    public static class ItemSlot extends SlotItemHandler {

        public final TileInventory tileInventory;

        public ItemSlot(TileInventory tileInventory, int index, int xPosition, int yPosition) {
            super(tileInventory, index, xPosition, yPosition);
            this.tileInventory = tileInventory;
        }
    }

    public static abstract class AbstractContainer extends AbstractContainerMenu
    {
        /**
         * Main player inventory grid of 9 columns by 3 rows, not counting the hotbar.
         */
        public static final Dimension PLAYER_INVENTORY = new Dimension(9, 3);
        /**
         * Pixel distance between the origins of neighbouring slots on the screen.
         */
        public static final Dimension SLOT_SIZE = new Dimension(18, 18);

        protected final PlayerMainInvWrapper playerInventory;
        protected final TileInventory tileInventory;

        public AbstractContainer(MenuType<?> type, int id, Inventory playerInventory, TileInventory tileInventory) {
            super(type, id);
            // The wrapper exposes only the 36 main inventory slots as an item handler, with the
            // hotbar at indices 0 to 8 and the three rows after it.
            this.playerInventory = new PlayerMainInvWrapper(playerInventory);
            this.tileInventory = tileInventory;
        }

        public PlayerMainInvWrapper getPlayerInventory() {
            return playerInventory;
        }

        public TileInventory getTileInventory() {
            return tileInventory;
        }

        /**
         * Adds 36 player slots laid out from (startX, startY) and returns this for chaining; the
         * three rows are added first and the hotbar last, so menu indices follow that order.
         */
        public AbstractContainer addPlayerSlots(int startX, int startY)
        {
            for (int row = 0; row < PLAYER_INVENTORY.height; ++row) {
                for (int col = 0; col < PLAYER_INVENTORY.width; ++col) {
                    final int x = startX + col * slotSize().width;
                    final int y = startY + row * slotSize().height;
                    // Row slots start at wrapper index 9, after the hotbar: row 1, col 2 gives 9 +
                    // 2 + 9 = 20, drawn at startX + 36, startY + 18.
                    addSlot(new SlotItemHandler(playerInventory, PLAYER_INVENTORY.width + col + row * PLAYER_INVENTORY.width, x, y));
                }
            }
            // hotbar row below the main inventory
            for (int col = 0; col < PLAYER_INVENTORY.width; ++col) {
                final int x = startX + col * slotSize().width;
                // The three rows take 3 x 18 = 54 pixels, so 58 leaves a 4 pixel gap above the
                // hotbar.
                final int y = startY + 58;
                addSlot(new SlotItemHandler(playerInventory, col, x, y));
            }
            return this;
        }

        public Dimension slotSize() {
            return SLOT_SIZE;
        }

        /**
         * Shift-click handling. Stacks in tile slots (index below the tile's slot count) move into
         * the player slots, filling from the end, and stacks in player slots move into the tile
         * slots from the start. Returns a copy of the original stack, or EMPTY when nothing could
         * be moved, which ends the caller's repeat loop.
         */
        public ItemStack quickMoveStack(Player player, int index)
        {
            ItemStack result = ItemStack.EMPTY;
            Slot slot = this.slots.get(index);

            if (slot != null && slot.hasItem())
            {
                ItemStack slotStack = slot.getItem();
                // The copy is taken before moving because moveItemStackTo shrinks slotStack in
                // place.
                result = slotStack.copy();

                int size = tileInventory.getSlots();

                if (index < size)
                {
                    if (!this.moveItemStackTo(slotStack, size, this.slots.size(), true)) {
                        return ItemStack.EMPTY;
                    }
                }
                else if (!this.moveItemStackTo(slotStack, 0, size, false)) {
                    return ItemStack.EMPTY;
                }

                // A fully moved stack leaves the slot empty; a partial move still has to be
                // signalled through setChanged.
                if (slotStack.isEmpty()) {
                    slot.set(ItemStack.EMPTY);
                }
                else {
                    slot.setChanged();
                }
            }
            return result;
        }

        @Override
        public boolean stillValid(Player player)
        {
            // Validity is checked against the tile's own level, position and current block, so the
            // menu closes when that block is replaced or the player moves too far away.
            BlockEntity tile = getTileInventory().getTile();
            Level world = tile.getLevel();
            BlockPos pos = tile.getBlockPos();
            Block block = tile.getBlockState().getBlock();
            return stillValid(ContainerLevelAccess.create(world, pos), player, block);
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static abstract class AbstractScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T>
    {
        /**
         * Background image and its pixel size; the size becomes the screen's imageWidth and
         * imageHeight.
         */
        protected final GuiTexture texture;

        public static class GuiTexture
        {
            public final Dimension size;
            public final ResourceLocation location;

            public GuiTexture(AbstractForgeMod mod, String name, int width, int height) {
                // GamePath builds the texture path from the mod's namespace and the given name.
                location = GamePath.guiTexture(mod.getNamespace().location(name)).location;
                size = new Dimension(width, height);
            }
        }

        public AbstractScreen(T container, Inventory inv, Component title, GuiTexture texture) {
            super(container, inv, title);
            this.texture = texture;
            this.imageWidth = texture.size.width;
            this.imageHeight = texture.size.height;
        }

        public GuiTexture getTexture() { return texture; }

        @Override
        public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks)
        {
            // The background is drawn first, then the superclass draws the slots and items, then
            // the tooltip of any hovered item goes on top.
            renderBackground(guiGraphics, mouseX, mouseY, partialTicks);
            super.render(guiGraphics, mouseX, mouseY, partialTicks);
            renderTooltip(guiGraphics, mouseX, mouseY);
        }

        @Override
        protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY)
        {
            // Centres the texture: on a screen 427 wide with an image 176 wide, left is (427 -
            // 176) / 2 = 125 after integer division.
            int left = (this.width - this.imageWidth) / 2;
            int top = (this.height - this.imageHeight) / 2;
            guiGraphics.blit(texture.location, left, top, 0, 0, imageWidth, imageHeight);
        }
    }
}
