package com.zaldator.ars_nouveau_spellbooks.client;

import com.hollingsworth.arsnouveau.api.enchanting_apparatus.ArmorUpgradeRecipe;
import com.hollingsworth.arsnouveau.api.perk.ArmorPerkHolder;
import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.client.jei.ArmorUpgradeRecipeCategory;
import com.hollingsworth.arsnouveau.client.jei.MultiInputCategory;
import com.hollingsworth.arsnouveau.common.armor.AnimatedMagicArmor;
import com.zaldator.ars_nouveau_spellbooks.compat.ANSBJeiPlugin;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.phys.Vec2;

/**
 * JEI display for Source Mage armor upgrades: reagents in a ring, the upgradeable armor as
 * input and the same armor raised to the recipe's tier as output. Reuses the inherited
 * `multiProvider`/`center`/`point` fields for the reagent layout.
 */
public class SourceMageUpgradeRecipeCategory extends ArmorUpgradeRecipeCategory {
    // Slot positions of the armor input and the upgraded result.
    private static final int ARMOR_SLOT_X = 48;
    private static final int ARMOR_SLOT_Y = 45;
    private static final int RESULT_SLOT_X = 90;
    private static final int RESULT_SLOT_Y = 10;

    public SourceMageUpgradeRecipeCategory(IGuiHelper guiHelper) {
        super(guiHelper);
    }

    @Override
    public RecipeType<ArmorUpgradeRecipe> getRecipeType() {
        // Overridden so these recipes are listed under this plugin's own recipe type, not the
        // inherited one.
        return ANSBJeiPlugin.SOURCE_MAGE_UPGRADE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.ars_nouveau_spellbooks.source_mage_armor_upgrade");
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, ArmorUpgradeRecipe recipe, IFocusGroup focuses) {
        // Reagents in a ring around the center (inherited fields).
        List<Ingredient> reagents = multiProvider.apply(recipe).input();
        for (int i = 0; i < reagents.size(); i++) {
            // The angle is computed in double, so 7 reagents step about 51.43° each instead of a
            // truncated 51°. With 4 reagents the slots sit at 0°, 90°, 180° and 270°. An empty
            // list skips the loop and never divides by zero.
            Vec2 r = MultiInputCategory.rotatePointAbout(point, center, (i * 360d) / reagents.size());
            builder.addSlot(RecipeIngredientRole.INPUT, (int) r.f_82470_, (int) r.f_82471_).addIngredients(reagents.get(i));
        }

        // Input slot: armor upgradeable by this recipe (tier below the target),
        // narrowed to the focused items when any of them match.
        List<ItemStack> inputArmors = upgradeableArmors(recipe);
        // Focus stacks match by item alone, ignoring tags and tier. Empty focus stacks are
        // dropped.
        List<ItemStack> shown = focuses.getItemStackFocuses(RecipeIngredientRole.INPUT)
                .map(f -> f.getTypedValue().getIngredient())
                .filter(s -> !s.m_41619_() && inputArmors.stream().anyMatch(a -> a.m_41720_() == s.m_41720_()))
                .map(ItemStack::m_41777_).toList();
        // If no focus matches, every upgradeable armor is shown. If that list is empty too, the
        // slot stays blank.
        if (shown.isEmpty()) shown = inputArmors;
        builder.addSlot(RecipeIngredientRole.INPUT, ARMOR_SLOT_X, ARMOR_SLOT_Y).addItemStacks(shown);

        // Output: each input copied and set to the recipe's tier.
        List<ItemStack> outputs = new ArrayList<>();
        // Outputs are built from the same list in the same order, so each result lines up with its
        // input.
        for (ItemStack input : shown) {
            ItemStack upgraded = input.m_41777_();
            var holder = PerkUtil.getPerkHolder(upgraded);
            // A stack with no armor perk holder is shown as output unchanged.
            if (holder instanceof ArmorPerkHolder perkHolder)
                perkHolder.setTier(recipe.tier);
            outputs.add(upgraded);
        }
        builder.addSlot(RecipeIngredientRole.OUTPUT, RESULT_SLOT_X, RESULT_SLOT_Y).addItemStacks(outputs);
    }

    /** Perk-provider items, other than animated armor, whose armor tier is below the recipe's. */
    private static List<ItemStack> upgradeableArmors(ArmorUpgradeRecipe recipe) {
        List<ItemStack> out = new ArrayList<>();
        for (Item item : PerkRegistry.getPerkProviderItems()) {
            if (item instanceof AnimatedMagicArmor) continue;
            // A fresh stack reads the item's default tier, not the tier of any upgraded stack in
            // play.
            var holder = PerkUtil.getPerkHolder(new ItemStack(item));
            // The comparison is strict. A tier-2 recipe lists armor at tier 0 or 1 but not at tier
            // 2.
            if (holder instanceof ArmorPerkHolder armor
                    && armor.getTier() < recipe.tier)
                out.add(new ItemStack(item));
        }
        return out;
    }
}
