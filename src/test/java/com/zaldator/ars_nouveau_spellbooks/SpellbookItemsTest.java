/*
 * Checks each of the three spell books from ANSBItemRegistry: its number of spell slots, the max
 * mana and cooldown reduction it gives the player who has it set, and that Curios holds an Iron's
 * SpellBookCurioRenderer for it.
 */
package com.zaldator.ars_nouveau_spellbooks;

import static com.zaldator.ars_nouveau_spellbooks.registry.ANSBItemRegistry.*;
import static io.redspace.ironsspellbooks.api.registry.AttributeRegistry.*;
import static org.junit.jupiter.api.Assertions.*;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.render.SpellBookCurioRenderer;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.*;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.*;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

class SpellbookItemsTest {
    @BeforeAll
    static void load() { TestGame.load(SpellbookItemsTest.class); }

    @Test
    void eachBookHasItsSlotsGivesItsAttributesWhenEquippedAndHasACurioRenderer() {
        ServerPlayer p = TestGame.join("Reader");
        record Book(RegistryObject<Item> item, int slots, double maxMana, double cooldown) {}
        // Each book replaces the previous one through setPlayerSpellbookStack, so the attribute
        // values belong to the new book alone and are read at once, with no tick in between.
        for (Book b : List.of(new Book(NOVICE_SPELL_BOOK, 8, 150, 1), new Book(ARCHMAGE_SPELL_BOOK, 10, 200, 1.15), new Book(APPRENTICE_SPELL_BOOK, 12, 300, 1.2))) {
            ItemStack book = new ItemStack(b.item.get());
            Utils.setPlayerSpellbookStack(p, book);
            assertEquals(b.slots, ISpellContainer.get(book).getAllSpells().length);
            assertEquals(b.maxMana, p.m_21133_(MAX_MANA.get()), 1e-9);
            assertEquals(b.cooldown, p.m_21133_(COOLDOWN_REDUCTION.get()), 1e-9);
            assertInstanceOf(SpellBookCurioRenderer.class, CuriosRendererRegistry.getRenderer(b.item.get()).orElseThrow());
        }
    }
}
