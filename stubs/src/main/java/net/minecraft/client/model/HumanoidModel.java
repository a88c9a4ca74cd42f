// Stand-in for Minecraft's HumanoidModel: the head and body parts of a humanoid's model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head;
    public final ModelPart body;

    public HumanoidModel(ModelPart root) {
        this.head = root.getChild("head");
        this.body = root.getChild("body");
    }
}
