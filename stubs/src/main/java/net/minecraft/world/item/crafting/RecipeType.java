// Stand-in for Minecraft's RecipeType: a named kind of recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T> {
    static <T> RecipeType<T> simple(ResourceLocation id) {
        return new RecipeType<>() {
            public String toString() {
                return id.toString();
            }
        };
    }
}
