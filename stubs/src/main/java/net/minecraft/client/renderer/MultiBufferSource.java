// Stand-in for Minecraft's MultiBufferSource: where renderers put vertices; the stand-in renderers record instead.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
