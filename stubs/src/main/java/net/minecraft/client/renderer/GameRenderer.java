// Stand-in for Minecraft's GameRenderer: holds the renderer of items held or worn.
package net.minecraft.client.renderer;

public class GameRenderer {
    public final ItemInHandRenderer itemInHandRenderer;

    public GameRenderer(ItemInHandRenderer itemInHandRenderer) {
        this.itemInHandRenderer = itemInHandRenderer;
    }
}
