/*
 * Fills the scrolls creative tab with one scroll for each level of every spell returned by
 * creativeSpells. Any scroll that matches a stack already in the tab is skipped.
 */
package com.zaldator.ars_nouveau_spellbooks.compat;

import com.zaldator.ars_nouveau_spellbooks.registry.ANSBSpellRegistry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.registries.CreativeTabRegistry;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.registries.RegistryObject;

public final class ArsScrollTooltipEvents {
    private ArsScrollTooltipEvents() {}

    public static void onBuildCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Every other tab is returned early and left unchanged.
        if (event.getTab() != CreativeTabRegistry.SCROLLS_TAB.get()) {
            return;
        }

        for (RegistryObject<AbstractSpell> entry : ANSBSpellRegistry.creativeSpells()) {
            AbstractSpell spell = entry.get();
            // Both bounds are inclusive, so a spell with levels 1 to 3 yields three scrolls.
            for (int level = spell.getMinLevel(); level <= spell.getMaxLevel(); level++) {
                ItemStack stack = new ItemStack(ItemRegistry.SCROLL.get());
                ISpellContainer.createScrollContainer(spell, level, stack);

                boolean alreadyPresent = false;
                // Each new scroll is compared with m_150942_ against every current entry, so the
                // work grows with the tab size times the number of scrolls.
                for (Map.Entry<ItemStack, ?> existing : event.getEntries()) {
                    if (ItemStack.m_150942_(existing.getKey(), stack)) {
                        alreadyPresent = true;
                        break;
                    }
                }

                if (!alreadyPresent) {
                    event.m_246342_(stack);
                }
            }
        }
    }
}
