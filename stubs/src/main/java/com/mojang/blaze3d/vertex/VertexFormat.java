// Stand-in for Minecraft's VertexFormat: named elements laid out one after another in each vertex.
package com.mojang.blaze3d.vertex;

import java.util.LinkedHashMap;
import java.util.Map;

public class VertexFormat {
    private final Map<String, Integer> offsets = new LinkedHashMap<>();
    private final int vertexSize;

    /** Element names with their sizes in bytes, in vertex order. */
    public VertexFormat(Map<String, Integer> elementSizes) {
        int offset = 0;
        for (Map.Entry<String, Integer> element : elementSizes.entrySet()) {
            offsets.put(element.getKey(), offset);
            offset += element.getValue();
        }
        this.vertexSize = offset;
    }

    /** Bytes per vertex. */
    public int getVertexSize() {
        return vertexSize;
    }

    /** Byte offset of the named element inside a vertex. */
    public int getOffset(String element) {
        return offsets.get(element);
    }
}
