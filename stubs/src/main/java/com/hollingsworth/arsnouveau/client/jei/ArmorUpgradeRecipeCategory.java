// Stand-in for Ars Nouveau's ArmorUpgradeRecipeCategory (JEI).
package com.hollingsworth.arsnouveau.client.jei;

import com.hollingsworth.arsnouveau.api.enchanting_apparatus.ArmorUpgradeRecipe;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec2;

public class ArmorUpgradeRecipeCategory extends MultiInputCategory<ArmorUpgradeRecipe> {
    public static final RecipeType<ArmorUpgradeRecipe> TYPE = RecipeType.create("ars_nouveau", "armor_upgrade", ArmorUpgradeRecipe.class);

    /**
     * The helper is ignored here, while Ars Nouveau's category uses it to build its background.
     */
    public ArmorUpgradeRecipeCategory(IGuiHelper helper) {
        multiProvider = recipe -> new MultiProvider(recipe.pedestalItems);
        point = new Vec2(48, 13);
        center = new Vec2(48, 45);
    }

    public RecipeType<ArmorUpgradeRecipe> getRecipeType() { return TYPE; }

    public Component getTitle() { return Component.m_237115_("ars_nouveau.armor_upgrade"); }
}
