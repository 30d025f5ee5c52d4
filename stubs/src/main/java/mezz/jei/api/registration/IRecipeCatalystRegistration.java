// Stand-in for JEI's IRecipeCatalystRegistration: links the stacks that craft recipes of some types.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.item.ItemStack;

public interface IRecipeCatalystRegistration {
    void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... recipeTypes);
}
