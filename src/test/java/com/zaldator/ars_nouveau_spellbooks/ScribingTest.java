/*
 * Places a scribes table at TABLE, with a tile that all tests share. scribe() sets the stack on
 * the tile, puts the held stack in the player's main hand, uses it on the table, requires SUCCESS
 * and returns what the tile then holds. The tests cover writing a spell book's spell onto blank
 * parchment, rewriting an existing scroll, and using a scroll on the table without casting it.
 * Each test sets the tile stack itself, because the tile and the player carry over between tests.
 */
package com.zaldator.ars_nouveau_spellbooks;

import static com.zaldator.ars_nouveau_spellbooks.registry.ANSBSpellRegistry.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.hollingsworth.arsnouveau.ArsNouveau;
import com.hollingsworth.arsnouveau.api.spell.*;
import com.hollingsworth.arsnouveau.common.block.ScribesBlock;
import com.hollingsworth.arsnouveau.common.block.tile.ScribesTile;
import com.hollingsworth.arsnouveau.common.spell.augment.*;
import com.hollingsworth.arsnouveau.common.spell.effect.EffectHarm;
import com.hollingsworth.arsnouveau.common.spell.method.*;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;
import com.zaldator.ars_nouveau_spellbooks.util.ArsScrollData;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScribingTest {
    static ServerPlayer p;
    static final BlockPos TABLE = new BlockPos(0, 64, 3);
    /**
     * Created when the class loads, and placed in the world at TABLE by start() after the block.
     */
    static ScribesTile tile = new ScribesTile(TABLE);

    @BeforeAll
    static void start() {
        TestGame.load(ScribingTest.class);
        p = TestGame.join("Scribe");
        p.m_9236_().setBlock(TABLE, new ScribesBlock());
        p.m_9236_().setBlockEntity(TABLE, tile);
    }

    /**
     * An Ars spell book whose caster holds a spell built from the given parts; with no parts the
     * spell is empty.
     */
    static ItemStack book(AbstractSpellPart... parts) {
        ItemStack book = new ItemStack(ArsNouveau.SPELL_BOOK.get());
        new SpellCaster(book).setSpell(new Spell(parts));
        return book;
    }

    static ItemStack scribe(ItemStack held, ItemStack onTable) {
        tile.setStack(onTable);
        p.setItemInHand(MAIN_HAND, held);
        // SUCCESS is required even when nothing is written, as in the unchanged-parchment cases
        // below.
        assertEquals(InteractionResult.SUCCESS, p.useItemOn(TABLE, MAIN_HAND));
        return tile.getStack();
    }

    @Test
    void scribesCasterSpellOntoBlankParchment() {
        for (Spell spell : new Spell[]{new Spell(MethodTouch.INSTANCE, EffectHarm.INSTANCE),
                new Spell(MethodProjectile.INSTANCE, EffectHarm.INSTANCE, AugmentAmplify.INSTANCE, AugmentAOE.INSTANCE)}) {
            // Scribing turns the parchment into a level 1 SOURCE_SCROLL scroll. The scroll keeps
            // the exact glyph recipe and the variant "normal".
            ItemStack s = scribe(book(spell.recipe.toArray(AbstractSpellPart[]::new)), new ItemStack(ArsNouveau.BLANK_PARCHMENT.get()));
            assertTrue(s.m_150930_(ItemRegistry.SCROLL.get()));
            var slot = ISpellContainer.get(s).getSpellAtIndex(0);
            assertSame(SOURCE_SCROLL.get(), slot.getSpell());
            assertEquals(1, slot.getLevel());
            assertEquals(spell.recipe, ArsScrollData.spell(s).recipe);
            assertEquals("normal", ArsScrollData.get(s).m_128461_("variant"));
        }
        // An empty book, a book with only an effect glyph and a non-book item each leave the
        // parchment unchanged.
        for (ItemStack held : new ItemStack[]{book(), book(EffectHarm.INSTANCE), new ItemStack(ArsNouveau.ENCHANTING_APPARATUS.get())})
            assertSame(ArsNouveau.BLANK_PARCHMENT.get(), scribe(held, new ItemStack(ArsNouveau.BLANK_PARCHMENT.get())).m_41720_());
    }

    @Test
    void rewritesArsScrollKeepingVariant() {
        ItemStack amplify = new ItemStack(ItemRegistry.SCROLL.get());
        ISpellContainer.createScrollContainer(SOURCE_SCROLL_AMPLIFY.get(), 3, amplify);
        // The message count is recorded so that later assertions read only messages added after
        // this point.
        int messages = p.actionBarMessages.size();
        // With a non-book item in hand, the scroll comes back as the same stack, with no ROOT tag
        // written and no action-bar message.
        assertSame(amplify, scribe(new ItemStack(ArsNouveau.ENCHANTING_APPARATUS.get()), amplify));
        assertFalse(amplify.m_41783_().m_128441_(ArsScrollData.ROOT));
        assertEquals(messages, p.actionBarMessages.size());
        // Writing from a book keeps the scroll's amplify variant and its bridge spell. It stores
        // rarity 2 and sends one action-bar message.
        scribe(book(MethodTouch.INSTANCE, EffectHarm.INSTANCE, AugmentAmplify.INSTANCE), amplify);
        assertEquals(new Spell(MethodTouch.INSTANCE, EffectHarm.INSTANCE, AugmentAmplify.INSTANCE).recipe, ArsScrollData.spell(amplify).recipe);
        assertEquals("amplify", ArsScrollData.get(amplify).m_128461_("variant"));
        assertEquals(2, ArsScrollData.get(amplify).m_128451_("rarity"));
        assertSame(SOURCE_SCROLL_AMPLIFY.get(), ISpellContainer.get(amplify).getSpellAtIndex(0).getSpell());
        assertEquals("The scroll now holds your spell", p.actionBarMessages.get(messages).getString());
    }

    @Test
    void scrollOnScribesTableIsNotCast() {
        var source = CapabilityRegistry.getMana(p).orElse(null);
        ItemStack scroll = new ItemStack(ItemRegistry.SCROLL.get());
        ISpellContainer.createScrollContainer(SOURCE_SCROLL.get(), 1, scroll);
        // The table is emptied so the scroll is not used on a stack.
        tile.setStack(ItemStack.f_41583_);
        p.setItemInHand(MAIN_HAND, scroll);
        source.setMana(100);
        assertEquals(InteractionResult.SUCCESS, p.useItemOn(TABLE, MAIN_HAND));
        // Using a scroll on the table succeeds, but neither consumes it nor charges Source.
        assertEquals(1, scroll.m_41613_());
        assertEquals(100, source.getCurrentMana());
        BlockPos other = new BlockPos(5, 64, 5);
        p.m_9236_().setBlock(other, new Block());
        p.useItemOn(other, MAIN_HAND);
        assertEquals(0, scroll.m_41613_());
        // The same scroll used on any other block is cast: the stack is used up and 23 Source is
        // charged.
        assertEquals(100 - 23, source.getCurrentMana());
    }
}
