// Stand-in for Ars Nouveau's MultiInputCategory: JEI category with reagents on a ring.
package com.hollingsworth.arsnouveau.client.jei;

import java.util.List;
import java.util.function.Function;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.phys.Vec2;

public abstract class MultiInputCategory<T> implements IRecipeCategory<T> {
    protected Function<T, MultiProvider> multiProvider;
    protected Vec2 point, center;

    public static Vec2 rotatePointAbout(Vec2 in, Vec2 about, double degrees) {
        double r = Math.toRadians(degrees), dx = in.f_82470_ - about.f_82470_, dy = in.f_82471_ - about.f_82471_;
        return new Vec2((float) (about.f_82470_ + dx * Math.cos(r) - dy * Math.sin(r)), (float) (about.f_82471_ + dx * Math.sin(r) + dy * Math.cos(r)));
    }

    /**
     * Only the ring of inputs gets slots here. Ars Nouveau's category also lays out the recipe's
     * center item and output.
     */
    public void setRecipe(IRecipeLayoutBuilder builder, T recipe, mezz.jei.api.recipe.IFocusGroup focuses) {
        List<Ingredient> inputs = multiProvider.apply(recipe).input();
        for (int i = 0; i < inputs.size(); i++) {
            Vec2 p = rotatePointAbout(point, center, i * 360d / inputs.size());
            builder.addSlot(RecipeIngredientRole.INPUT, (int) p.f_82470_, (int) p.f_82471_).addIngredients(inputs.get(i));
        }
    }

    public record MultiProvider(List<Ingredient> input) {
    }
}
