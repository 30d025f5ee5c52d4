/*
 * Shows armor upgrade recipes in JEI under this mod's own recipe type. JEI first calls
 * registerCategories to add the SourceMageUpgradeRecipeCategory. It then calls registerRecipes,
 * which fills SOURCE_MAGE_UPGRADE with every ARMOR_UPGRADE_TYPE recipe read from the client level.
 * Last, registerRecipeCatalysts links the enchanting apparatus item to that type. The shared
 * SOURCE_MAGE_UPGRADE constant ties the category, the recipes and the catalyst together.
 */
package com.zaldator.ars_nouveau_spellbooks.compat;

import com.hollingsworth.arsnouveau.api.enchanting_apparatus.ArmorUpgradeRecipe;
import com.hollingsworth.arsnouveau.setup.registry.RecipeRegistry;
import com.zaldator.ars_nouveau_spellbooks.ArsNouveauSpellbooks;
import com.zaldator.ars_nouveau_spellbooks.client.SourceMageUpgradeRecipeCategory;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

@JeiPlugin
public final class ANSBJeiPlugin implements IModPlugin {
    /**
     * JEI matches recipes to a category by this type, so the category must report this same type
     * for the recipes below to appear.
     */
    public static final RecipeType<ArmorUpgradeRecipe> SOURCE_MAGE_UPGRADE =
            RecipeType.create("ars_nouveau_spellbooks", "source_mage_armor_upgrade", ArmorUpgradeRecipe.class);

    @Override
    public ResourceLocation getPluginUid() {
        return ArsNouveauSpellbooks.id("jei");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new SourceMageUpgradeRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        List<ArmorUpgradeRecipe> recipes = new ArrayList<>();

        // With no level present the list stays empty, and JEI gets no recipes for this type.
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != null) {
            recipes.addAll(level.m_7465_().m_44013_(RecipeRegistry.ARMOR_UPGRADE_TYPE.get()));
        }

        registration.addRecipes(SOURCE_MAGE_UPGRADE, recipes);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // The apparatus is found by its registry id, and when the lookup gives null no catalyst is
        // added.
        Item apparatus = ForgeRegistries.ITEMS.getValue(new ResourceLocation("ars_nouveau", "enchanting_apparatus"));
        if (apparatus != null) {
            registration.addRecipeCatalyst(new ItemStack(apparatus), SOURCE_MAGE_UPGRADE);
        }
    }
}
