/*
 * Holds a mod id and turns a path into a joined id string through Names.id() or into a
 * ResourceLocation in that namespace.
 */
package com.dranonor.minecraft.forge.data;

import net.minecraft.resources.ResourceLocation;

public class Namespace {

  public final String id;

  protected Namespace(final String id) {
    this.id = id;
  }

  public static Namespace of(final String id) {
    return new Namespace(id);
  }

  public String resolve(final String path) {
    return Names.id().join(id, path);
  }

  public ResourceLocation location(final String path) {
    return ResourceLocation.fromNamespaceAndPath(id, path);
  }
}
