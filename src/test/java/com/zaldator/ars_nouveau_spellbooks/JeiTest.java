/*
 * Checks the SOURCE_MAGE_UPGRADE JEI category through StandInJeiRuntime. It must find no recipes
 * until an ArmorUpgradeRecipe exists in the client level, and then it must list that recipe, the
 * enchanting apparatus catalyst, its title and the slot layout. show writes each slot as role, x,y
 * and its item ids with this mod's prefix removed, so layouts compare as plain strings.
 */
package com.zaldator.ars_nouveau_spellbooks;

import static com.zaldator.ars_nouveau_spellbooks.compat.ANSBJeiPlugin.SOURCE_MAGE_UPGRADE;
import static com.zaldator.ars_nouveau_spellbooks.registry.ANSBItemRegistry.*;
import static mezz.jei.api.recipe.RecipeIngredientRole.*;
import static org.junit.jupiter.api.Assertions.*;

import com.hollingsworth.arsnouveau.ArsNouveau;
import com.hollingsworth.arsnouveau.api.enchanting_apparatus.ArmorUpgradeRecipe;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.setup.registry.RecipeRegistry;
import java.util.List;
import java.util.stream.*;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.StandInJeiRuntime;
import mezz.jei.library.StandInJeiRuntime.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.Ingredient;
import org.junit.jupiter.api.*;

class JeiTest {
    static final String ARMORS = "source_mage_helmet source_mage_boots source_mage_leggings source_mage_chestplate";

    @BeforeAll
    static void load() { TestGame.load(JeiTest.class); }

    static String show(Slot s) {
        return s.role + " " + s.x + "," + s.y + " " + s.items.stream().map(i -> i.m_41720_().toString().replace("ars_nouveau_spellbooks:", "")).collect(Collectors.joining(" "));
    }

    @Test
    @SuppressWarnings("unchecked")
    void upgradeCategoryShowsTheLevelsArmorUpgradesAndItsCatalyst() {
        // No client level with recipes exists yet, so the category must be empty.
        assertEquals(List.of(), StandInJeiRuntime.run().getRecipes(SOURCE_MAGE_UPGRADE));
        // Four pedestal ingredients and target tier 2.
        ArmorUpgradeRecipe recipe = new ArmorUpgradeRecipe(Stream.of(ARS_NOUVEAU_RUNE, ARS_NOUVEAU_ORB, AFFINITY_RING, NOVICE_SPELL_BOOK)
                .map(r -> Ingredient.of(new ItemStack(r.get()))).toList(), 2);
        Minecraft.m_91087_().f_91073_ = new ClientLevel();
        // The recipe is added before the runtime is started again, so the plugin can pick it up.
        Minecraft.m_91087_().f_91073_.m_7465_().add(RecipeRegistry.ARMOR_UPGRADE_TYPE.get(), recipe);
        StandInJeiRuntime jei = StandInJeiRuntime.run();
        assertTrue(jei.getPluginUids().contains(ArsNouveauSpellbooks.id("jei")));
        assertEquals(List.of(recipe), jei.getRecipes(SOURCE_MAGE_UPGRADE));
        assertEquals(List.of(ArsNouveau.ENCHANTING_APPARATUS.get()), jei.getCatalysts(SOURCE_MAGE_UPGRADE).stream().map(ItemStack::m_41720_).toList());
        var category = (IRecipeCategory<ArmorUpgradeRecipe>) jei.getCategories().stream().filter(c -> c.getRecipeType() == SOURCE_MAGE_UPGRADE).findFirst().orElseThrow();
        assertEquals("Source Mage Armor Upgrade", category.getTitle().getString());

        Layout all = StandInJeiRuntime.layout(category, recipe, IFocusGroup.EMPTY);
        // The four pedestals sit around the centre 48,45: above at 48,13, right at 80,45, below at
        // 48,77 and left at 16,45. The centre input lists all four armour pieces, and the output
        // lists the same pieces.
        assertEquals(List.of("INPUT 48,13 ars_nouveau_rune", "INPUT 80,45 ars_nouveau_orb", "INPUT 48,77 affinity_ring_ars_nouveau", "INPUT 16,45 novice_spell_book",
                "INPUT 48,45 " + ARMORS, "OUTPUT 90,10 " + ARMORS), all.slots.stream().map(JeiTest::show).toList());
        // Each output piece carries the recipe's tier 2, while the input pieces are at tier 0.
        all.slots.get(5).items.forEach(s -> assertEquals(2, PerkUtil.getPerkHolder(s).getTier()));
        assertEquals(0, PerkUtil.getPerkHolder(all.slots.get(4).items.get(0)).getTier());

        // Focusing on the boots narrows both the centre input and the output to boots alone.
        Layout focused = StandInJeiRuntime.layout(category, recipe, StandInJeiRuntime.focusOn(INPUT, new ItemStack(SOURCE_MAGE_BOOTS.get())));
        assertEquals(List.of("INPUT 48,45 source_mage_boots", "OUTPUT 90,10 source_mage_boots"), focused.slots.subList(4, 6).stream().map(JeiTest::show).toList());
        // A focus on an item outside the four pieces leaves the centre slot unchanged.
        Layout unmatched = StandInJeiRuntime.layout(category, recipe, StandInJeiRuntime.focusOn(INPUT, new ItemStack(ArsNouveau.ARMOR.get(0).get())));
        assertEquals(show(all.slots.get(4)), show(unmatched.slots.get(4)));
        recipe.tier = 0;
        // After tier is set to 0 the centre input slot shows no items.
        assertEquals("INPUT 48,45 ", show(StandInJeiRuntime.layout(category, recipe, IFocusGroup.EMPTY).slots.get(4)));
    }
}
