// Stand-in for Ars Nouveau's ArmorUpgradeRecipe: reagents raising armor to a tier.
package com.hollingsworth.arsnouveau.api.enchanting_apparatus;

import java.util.List;
import net.minecraft.world.item.crafting.Ingredient;

public class ArmorUpgradeRecipe {
    public int tier;
    public List<Ingredient> pedestalItems;

    public ArmorUpgradeRecipe(List<Ingredient> pedestalItems, int tier) {
        this.pedestalItems = pedestalItems;
        this.tier = tier;
    }
}
