// Stand-in for Minecraft's EntityModel: the model an entity renderer draws; the stand-in draws none itself.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
}
