// Stand-in for JEI's IFocusGroup: the stacks the player is looking up, by role.
package mezz.jei.api.recipe;

import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;

public interface IFocusGroup {
    IFocusGroup EMPTY = role -> Stream.empty();

    Stream<IFocus<ItemStack>> getItemStackFocuses(RecipeIngredientRole role);
}
