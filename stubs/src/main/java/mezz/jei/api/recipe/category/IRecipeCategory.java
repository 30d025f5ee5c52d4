// Stand-in for JEI's IRecipeCategory: a recipe tab with its title and the slot layout of each recipe.
package mezz.jei.api.recipe.category;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import net.minecraft.network.chat.Component;

public interface IRecipeCategory<T> {
    RecipeType<T> getRecipeType();

    Component getTitle();

    void setRecipe(IRecipeLayoutBuilder builder, T recipe, IFocusGroup focuses);
}
