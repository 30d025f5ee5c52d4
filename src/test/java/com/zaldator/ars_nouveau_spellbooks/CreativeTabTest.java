/*
 * Checks what the mod puts in its own creative tab and in Iron's Spellbooks scroll tab, and that
 * other tabs get nothing. Display items are reduced to strings by name(): the item id, or
 * spellId@level of the first stored spell for stacks matching ItemRegistry.SCROLL. ourScrolls
 * builds the expected scroll list from the spell registry, keeping only spells in this mod's
 * namespace.
 */
package com.zaldator.ars_nouveau_spellbooks;

import static com.zaldator.ars_nouveau_spellbooks.registry.ANSBItemRegistry.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zaldator.ars_nouveau_spellbooks.registry.ANSBSpellRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.*;
import io.redspace.ironsspellbooks.registries.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.*;
import org.junit.jupiter.api.*;

class CreativeTabTest {
    @BeforeAll
    static void load() { TestGame.load(CreativeTabTest.class); }

    /** "spell@level" of every scroll of our spells, in registration order, levels min..max. */
    static List<String> ourScrolls() {
        // rangeClosed includes both ends, so a spell with levels 1 to 5 gives five entries,
        // spell@1 through spell@5.
        return RegistryManager.get(SpellRegistry.SPELL_REGISTRY_KEY).getValues().stream()
                .filter(s -> s.getSpellResource().m_135827_().equals(ArsNouveauSpellbooks.MODID))
                .flatMap(s -> IntStream.rangeClosed(s.getMinLevel(), s.getMaxLevel()).mapToObj(l -> s.getSpellId() + "@" + l)).toList();
    }

    static String name(ItemStack stack) {
        if (!stack.m_150930_(ItemRegistry.SCROLL.get())) return stack.m_41720_().toString();
        SpellData d = ISpellContainer.get(stack).getSpellAtIndex(0);
        return d.getSpell().getSpellId() + "@" + d.getLevel();
    }

    static List<String> names(CreativeModeTab tab) { return tab.getDisplayItems().stream().map(CreativeTabTest::name).toList(); }

    @Test
    void arsTabListsTenItemsThenOneScrollPerLevel() {
        List<String> want = new ArrayList<>(Stream.of(ARS_NOUVEAU_RUNE, ARS_NOUVEAU_ORB, AFFINITY_RING, SOURCE_MAGE_HELMET, SOURCE_MAGE_CHESTPLATE,
                SOURCE_MAGE_LEGGINGS, SOURCE_MAGE_BOOTS, NOVICE_SPELL_BOOK, ARCHMAGE_SPELL_BOOK, APPRENTICE_SPELL_BOOK).map(r -> r.getId().toString()).toList());
        want.addAll(ourScrolls());
        // 10 items, plus 13 spells × 5 levels = 75 entries. The 13 spells are the 6 familiars and
        // the 7 source scroll spells registered in LoadingTest.
        assertEquals(10 + 13 * 5, want.size());
        assertEquals(want, names(TAB.get()));
        assertEquals("Ars Nouveau", TAB.get().getDisplayName().getString());
    }

    @Test
    void scrollsTabGainsOurScrollsOnceAndOtherTabsNone() {
        // A level 3 Wixie scroll is added to the scroll tab by a listener on the irons_spellbooks
        // bus before this mod adds its own scrolls.
        ItemStack early = new ItemStack(ItemRegistry.SCROLL.get());
        ISpellContainer.createScrollContainer(ANSBSpellRegistry.FAMILIAR_WIXIE.get(), 3, early);
        // another mod lists one of our scrolls before us
        ModLoader.get().getModBus("irons_spellbooks").addListener((BuildCreativeModeTabContentsEvent e) -> {
            if (e.getTab() == CreativeTabRegistry.SCROLLS_TAB.get()) e.m_246342_(early.m_41777_());
        });
        List<String> shown = names(CreativeTabRegistry.SCROLLS_TAB.get());
        List<String> ours = shown.stream().filter(s -> s.startsWith(ArsNouveauSpellbooks.MODID)).toList();
        // Equal count and equal set together mean each of our scrolls appears exactly once, even
        // though the early listener already supplied one of them.
        assertEquals(ourScrolls().size(), ours.size());
        assertEquals(new HashSet<>(ourScrolls()), new HashSet<>(ours));
        // A tab built from scratch gets no items from our listeners.
        assertEquals(List.of(), CreativeModeTab.builder().m_257941_(Component.literal("Other")).m_257652_().getDisplayItems());
    }
}
