/*
 * Covers the Iron's inscription table and casting with the mod's source scrolls on a novice spell
 * book. The Ars recipe on a scroll is kept on the book slot it goes into, comes back when that
 * slot's scroll is taken out, and is what the slot casts. One player, joined once, is shared by
 * every test. equip sets that player's spellbook and empties the main hand, inscribe drives the
 * table menu, and castSlot casts a selection and reads the recipe off the projectile it fires.
 */
package com.zaldator.ars_nouveau_spellbooks;

import static com.zaldator.ars_nouveau_spellbooks.registry.ANSBSpellRegistry.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.hollingsworth.arsnouveau.ArsNouveau;
import com.hollingsworth.arsnouveau.api.spell.*;
import com.hollingsworth.arsnouveau.common.entity.EntityProjectileSpell;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBItemRegistry;
import com.zaldator.ars_nouveau_spellbooks.util.ArsScrollData;
import io.redspace.ironsspellbooks.api.magic.SpellSelectionManager;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.*;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.SpellContainer;
import io.redspace.ironsspellbooks.gui.inscription_table.InscriptionTableMenu;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SpellbookTest {
    /**
     * Short names for the Ars parts used in the recipes: projectile, touch, harm and amplify.
     */
    static final AbstractSpellPart P = com.hollingsworth.arsnouveau.common.spell.method.MethodProjectile.INSTANCE,
            T = com.hollingsworth.arsnouveau.common.spell.method.MethodTouch.INSTANCE,
            H = com.hollingsworth.arsnouveau.common.spell.effect.EffectHarm.INSTANCE,
            A = com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify.INSTANCE;
    static ServerPlayer p;

    @BeforeAll
    static void start() {
        TestGame.load(SpellbookTest.class);
        p = TestGame.join("Reader");
    }

    static ItemStack book() { return new ItemStack(ANSBItemRegistry.NOVICE_SPELL_BOOK.get()); }

    static ItemStack equip(ItemStack book) {
        Utils.setPlayerSpellbookStack(p, book);
        p.setItemInHand(MAIN_HAND, ItemStack.f_41583_);
        return book;
    }

    static ItemStack scroll(RegistryObject<AbstractSpell> bridge, String variant, AbstractSpellPart... parts) {
        ItemStack s = TestGame.scroll(bridge.get(), 1);
        // With no parts the scroll keeps only its Iron's spell, so the bridge spell's own variant
        // recipe applies when it is cast.
        if (parts.length > 0) ArsScrollData.write(s, new Spell(parts), variant);
        return s;
    }

    // the player selects the book slot, then presses the inscribe button; the result slot then offers that slot's scroll
    static InscriptionTableMenu inscribe(ItemStack book, ItemStack scroll, int slot) {
        InscriptionTableMenu menu = new InscriptionTableMenu(p);
        menu.getSpellBookSlot().set(book);
        menu.getScrollSlot().set(scroll);
        menu.clickMenuButton(p, slot + 1);
        menu.clickMenuButton(p, 0);
        return menu;
    }

    static List<AbstractSpellPart> castSlot(int selection) {
        new SpellSelectionManager(p).setSelection(selection);
        // castSlot returns null when castSelected reports failure. Otherwise it takes the first
        // EntityProjectileSpell in the level, calls m_146870_ on it and returns its recipe.
        if (!SpellSelectionManager.castSelected(p)) return null;
        var shot = p.m_9236_().getEntities().stream().filter(e -> e instanceof EntityProjectileSpell).map(e -> (EntityProjectileSpell) e).findFirst().get();
        shot.m_146870_();
        return shot.spell.recipe;
    }

    static AbstractSpell missile() { return SpellRegistry.getSpell(new ResourceLocation("irons_spellbooks", "magic_missile")); }

    @Test
    void inscribingStoresPayloadOnMenuAndEquippedBookAndExtractingRestoresIt() {
        ItemStack equipped = equip(book());
        inscribe(equipped, scroll(SOURCE_SCROLL, "normal", T, H), 0);
        ItemStack menuBook = book();
        // The first inscribe wrote Touch -> Harm into the equipped book. This one uses a separate
        // book, yet afterwards the equipped book's slot 0 also reads Projectile -> Harm ->
        // Amplify, while the menu's book slot is left empty once its result is taken.
        ItemStack out = inscribe(menuBook, scroll(SOURCE_SCROLL, "normal", P, H, A), 0).takeResult();
        assertEquals(List.of(P, H, A), ArsScrollData.spell(out).recipe);
        assertSame(SpellData.EMPTY, ISpellContainer.get(menuBook).getSpellAtIndex(0));
        assertEquals(List.of(P, H, A), ArsScrollData.spell(ArsScrollData.spellbookScroll(equipped, 0, SOURCE_SCROLL.get())).recipe);
        // An Amplify scroll carrying a normal-variant recipe goes in and comes out holding the
        // Amplify spell but without the ArsScrollData root tag, so a recipe whose variant does not
        // match the scroll's spell is dropped.
        ItemStack mismatched = inscribe(book(), scroll(SOURCE_SCROLL_AMPLIFY, "normal", P, H), 1).takeResult();
        assertSame(SOURCE_SCROLL_AMPLIFY.get(), ISpellContainer.get(mismatched).getSpellAtIndex(0).getSpell());
        assertFalse(mismatched.m_41783_().m_128441_(ArsScrollData.ROOT));
        // In the reverse case, an amplify-variant recipe on a plain Source Scroll keeps its
        // amplify variant tag.
        ItemStack toNormal = inscribe(book(), scroll(SOURCE_SCROLL, "amplify", P, H), 2).takeResult();
        assertEquals("amplify", ArsScrollData.get(toNormal).m_128461_("variant"));
    }

    @Test
    void castsTheSelectedBookSlotsPayload() {
        ItemStack book = equip(book());
        inscribe(book, scroll(SOURCE_SCROLL, "normal", P, H, H), 0);
        ((SpellContainer) ISpellContainer.get(book)).addSpell(SOURCE_SCROLL_AMPLIFY.get(), 1, false, book);
        assertEquals(List.of(P, H, H), castSlot(0));
        // Slot 1 holds an Amplify source scroll with no recipe written on it, and it casts
        // Projectile -> Harm -> Amplify.
        assertEquals(List.of(P, H, A), castSlot(1));
        ItemStack wand = new ItemStack(ArsNouveau.ENCHANTING_APPARATUS.get());
        ISpellContainer.createScrollContainer(SOURCE_SCROLL_FORTUNE.get(), 1, wand);
        p.setItemInHand(MAIN_HAND, wand);
        // A spell container on the held item adds a third selection with cast source SWORD;
        // selecting it casts nothing, so castSlot returns null.
        assertEquals(CastSource.SWORD, new SpellSelectionManager(p).getAllSpells().get(2).getCastSource());
        assertNull(castSlot(2));
    }

    @Test
    void bookTakesRepeatedSourceScrollsButNoOtherDuplicates() {
        ItemStack book = equip(book());
        SpellContainer container = (SpellContainer) ISpellContainer.get(book);
        // The Source Scroll goes in twice, but Iron's magic missile is refused a second time, so
        // duplicates are allowed only for source scrolls.
        for (AbstractSpell spell : List.of(SOURCE_SCROLL.get(), SOURCE_SCROLL.get(), missile())) assertTrue(container.addSpell(spell, 1, false, book));
        assertFalse(container.addSpell(missile(), 1, false, book));
        inscribe(book, scroll(SOURCE_SCROLL, "normal", P, H), 4);
        inscribe(book, scroll(SOURCE_SCROLL, "normal", P, H), 5);
        ItemStack missileScroll = new ItemStack(ItemRegistry.SCROLL.get());
        ISpellContainer.createScrollContainer(missile(), 1, missileScroll);
        // At slot 6 the missile scroll is refused, and its stack keeps its count of 1.
        inscribe(book, missileScroll, 6);
        assertEquals(1, missileScroll.m_41613_());
        var s = SOURCE_SCROLL.get();
        assertEquals(List.of(s, s, missile(), s, s), new SpellSelectionManager(p).getAllSpells().stream().map(o -> o.spellData.getSpell()).toList());
    }
}
