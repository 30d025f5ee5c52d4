// Stand-in for Ars Nouveau's RecipeRegistry: Ars's recipe types.
package com.hollingsworth.arsnouveau.setup.registry;

import com.hollingsworth.arsnouveau.api.enchanting_apparatus.ArmorUpgradeRecipe;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.*;

/**
 * Holds only armor upgrade; Ars Nouveau registers many more recipe types.
 */
public class RecipeRegistry {
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, "ars_nouveau");
    public static final RegistryObject<RecipeType<ArmorUpgradeRecipe>> ARMOR_UPGRADE_TYPE =
            RECIPE_TYPES.register("armor_upgrade", () -> RecipeType.simple(new ResourceLocation("ars_nouveau", "armor_upgrade")));
}
