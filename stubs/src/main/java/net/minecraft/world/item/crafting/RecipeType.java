// Stand-in for Minecraft's RecipeType: the kind of a recipe; the host has the cooking kinds.
package net.minecraft.world.item.crafting;

public interface RecipeType<T> {
    RecipeType<?> SMELTING = register("smelting");
    RecipeType<?> BLASTING = register("blasting");
    RecipeType<?> SMOKING = register("smoking");
    RecipeType<?> CAMPFIRE_COOKING = register("campfire_cooking");

    static <T> RecipeType<T> register(String identifier) {
        return new RecipeType<>() {
            @Override
            public String toString() {
                return identifier;
            }
        };
    }
}
