// Stand-in for Minecraft's RenderType: a render layer; the stand-in draws nothing by layer, so it only names one.
package net.minecraft.client.renderer;

public abstract class RenderType {
}
