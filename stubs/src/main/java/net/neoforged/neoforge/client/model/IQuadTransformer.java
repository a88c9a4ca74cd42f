// Stand-in for NeoForge's IQuadTransformer: where each element sits in a baked quad's vertex data.
package net.neoforged.neoforge.client.model;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

public interface IQuadTransformer {
    /** Ints from a vertex's start to its texture U (V follows). */
    int UV0 = DefaultVertexFormat.BLOCK.getOffset("UV0") / 4;
}
