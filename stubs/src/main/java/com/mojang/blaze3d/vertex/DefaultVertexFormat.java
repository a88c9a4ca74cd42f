// Stand-in for Minecraft's DefaultVertexFormat: the vertex layout of baked block quads.
package com.mojang.blaze3d.vertex;

import com.google.common.collect.ImmutableMap;

public class DefaultVertexFormat {
    /** Position (3 floats), colour (4 bytes), texture UV0 (2 floats), light UV2 (2 shorts), normal (3 bytes), padding. */
    public static final VertexFormat BLOCK = new VertexFormat(ImmutableMap.<String, Integer>builder()
            .put("Position", 12).put("Color", 4).put("UV0", 8).put("UV2", 4).put("Normal", 3).put("Padding", 1).build());
}
