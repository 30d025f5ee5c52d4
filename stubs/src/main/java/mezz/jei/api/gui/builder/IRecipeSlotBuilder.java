// Stand-in for JEI's IRecipeSlotBuilder: fills one recipe slot with the stacks it shows.
package mezz.jei.api.gui.builder;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder addIngredients(Ingredient ingredient);

    IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks);
}
