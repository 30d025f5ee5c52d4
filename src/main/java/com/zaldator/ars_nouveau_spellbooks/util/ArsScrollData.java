/*
 * Stores an Ars Nouveau spell payload inside the NBT of an Iron's Spellbooks scroll, and copies
 * that payload into and back out of a spellbook's own NBT, keyed by slot. A scroll counts as one
 * of these when its tag holds a compound under ROOT or its first container spell is one of seven
 * source-scroll bridge spells. variantOf and bridgeSpell translate between those bridge spells and
 * their variant names in both directions. The readers spell, display and cost fall back to a
 * default projectile-harm spell when only a variant is known. storeInSpellbook,
 * restoreFromSpellbook and the spellbookScroll overloads share the BOOK_ROOT/slots layout, and
 * caster() wraps the resolved spell in a one-slot Ars caster tag.
 */
package com.zaldator.ars_nouveau_spellbooks.util;

import com.hollingsworth.arsnouveau.api.spell.ISpellCaster;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.spell.SpellCaster;
import com.hollingsworth.arsnouveau.common.spell.effect.EffectHarm;
import com.hollingsworth.arsnouveau.common.spell.method.MethodProjectile;
import com.zaldator.ars_nouveau_spellbooks.ArsNouveauSpellbooks;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBSpellRegistry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ArsScrollData {
    /**
     * Key of the per-scroll payload compound; the spell, display, cost, variant, crafted_variant
     * and rarity keys below live inside it.
     */
    public static final String ROOT = "ars_nouveau_spellbooks";
    public static final String SPELL = "spell";
    public static final String DISPLAY = "display";
    public static final String COST = "cost";
    public static final String VARIANT = "variant";
    public static final String CRAFTED_VARIANT = "crafted_variant";
    public static final String RARITY = "rarity";
    /**
     * Book-side root; its slots child maps a slot index written as a decimal string, e.g. "3", to
     * a copy of a scroll payload.
     */
    public static final String BOOK_ROOT = "ars_nouveau_spellbooks_book";
    private static final String BOOK_SLOTS = "slots";

    private ArsScrollData() {
    }

    /**
     * True only for a non-empty Iron's scroll that either carries a ROOT compound or resolves to a
     * variant; a plain scroll holding an unrelated spell gives false because variantOf returns
     * null for it.
     */
    public static boolean isArsScroll(ItemStack stack) {
        return stack != null && !stack.m_41619_()
                && stack.m_150930_(ItemRegistry.SCROLL.get())
                && (hasPayload(stack) || variant(stack) != null);
    }

    // 10 is the NBT compound tag type id
    private static boolean hasPayload(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128425_(ROOT, 10);
    }

    public static CompoundTag get(ItemStack stack) {
        // A stack with no tag gets a new empty compound, which is not attached to the stack, so
        // writing into it changes nothing.
        return stack.m_41782_() ? stack.m_41783_().m_128469_(ROOT) : new CompoundTag();
    }

    public static Spell spell(ItemStack stack) {
        CompoundTag root = get(stack);
        // An empty Spell rather than null comes back when no serialized spell compound is present,
        // so callers test isEmpty.
        return root.m_128425_(SPELL, 10) ? Spell.fromTag(root.m_128469_(SPELL)) : new Spell();
    }

    public static Spell spellOrDefault(ItemStack stack) {
        Spell spell = spell(stack);
        // The default replaces the spell only for recognised variants; an empty spell on a scroll
        // with no variant stays empty.
        return spell.isEmpty() && variant(stack) != null ? defaultSpell() : spell;
    }

    public static Spell defaultSpell() {
        // Projectile plus Harm: the spell used wherever a variant is known but no recipe was
        // written.
        return new Spell(MethodProjectile.INSTANCE, EffectHarm.INSTANCE);
    }

    /**
     * Copies the scroll's payload, or a default one built from its variant, under the given slot
     * of the book. The book slot must already hold a bridge spell, so an empty slot or a slot
     * holding any other spell is refused and nothing is written.
     */
    public static boolean storeInSpellbook(ItemStack book, int slot, ItemStack scroll) {
        if (book == null || book.m_41619_() || scroll == null || !isArsScroll(scroll) || slot < 0) {
            return false;
        }
        if (!ISpellContainer.isSpellContainer(book)) {
            return false;
        }

        var resultSpell = ISpellContainer.get(book).getSpellAtIndex(slot);
        if (resultSpell == null || resultSpell == SpellData.EMPTY
                || variantOf(resultSpell.getSpell()) == null) {
            return false;
        }

        // Each nested compound is put back after editing, because a missing key yields a detached
        // compound and edits to it would otherwise be lost.
        CompoundTag root = book.m_41784_().m_128469_(BOOK_ROOT);
        CompoundTag slots = root.m_128469_(BOOK_SLOTS);
        // This can still be empty when ROOT has neither a spell nor a variant; the log's payload
        // flag then reads false.
        CompoundTag payload = payloadOrDefault(scroll);
        slots.m_128365_(Integer.toString(slot), payload);
        root.m_128365_(BOOK_SLOTS, slots);
        book.m_41784_().m_128365_(BOOK_ROOT, root);
        ArsNouveauSpellbooks.LOGGER.info("[ANSB_CAST_MARK][BOOK_PAYLOAD_STORE] slot={} variant={} spell={} payload={} book={}",
                slot, variant(scroll), display(scroll), !payload.m_128456_(), book.m_41720_());
        return true;
    }

    /**
     * Writes a copy of the slot's stored payload over the scroll's ROOT. It refuses when nothing
     * is stored for the slot or when the variants conflict.
     */
    public static boolean restoreFromSpellbook(ItemStack book, int slot, ItemStack scroll) {
        if (book == null || book.m_41619_() || scroll == null || scroll.m_41619_() || slot < 0
                || !ISpellContainer.isSpellContainer(book)) {
            return false;
        }

        CompoundTag payload = bookPayload(book, slot);
        if (payload.m_128456_()) {
            return false;
        }

        String storedVariant = payload.m_128461_(VARIANT);
        String resultVariant = variant(scroll);
        // Accepted when the variants match or the target scroll is the plain normal variant. For
        // example, stored "amplify" onto a "normal" scroll passes, while stored "normal" onto an
        // "aoe" scroll is rejected. A stored payload without VARIANT reads as "" and is always
        // refused.
        boolean compatible = !storedVariant.isEmpty()
                && resultVariant != null
                && (storedVariant.equals(resultVariant)
                || "normal".equals(resultVariant));
        if (!compatible) {
            ArsNouveauSpellbooks.LOGGER.warn("[ANSB_CAST_MARK][BOOK_PAYLOAD_REJECT] slot={} storedVariant={} resultVariant={} book={}",
                    slot, storedVariant, resultVariant, book.m_41720_());
            return false;
        }

        // Copying keeps the book's stored compound independent of later edits to the scroll.
        scroll.m_41784_().m_128365_(ROOT, payload.m_6426_());
        ArsNouveauSpellbooks.LOGGER.info("[ANSB_CAST_MARK][BOOK_PAYLOAD_RESTORE] slot={} variant={} scroll={}",
                slot, payload.m_128461_(VARIANT), debugSummary(scroll));
        return true;
    }

    /**
     * Finds the first slot of the book holding the bridge spell and builds a fresh scroll carrying
     * that slot's spell, level and a copy of its payload.
     */
    public static ItemStack spellbookScroll(ItemStack book, AbstractSpell bridge) {
        if (book == null || book.m_41619_() || bridge == null || !ISpellContainer.isSpellContainer(book)) {
            return ItemStack.f_41583_;
        }

        var container = ISpellContainer.get(book);
        for (int i = 0; i < container.getAllSpells().length; i++) {
            var resultSpell = container.getSpellAtIndex(i);
            // Empty slots and slots holding other spells are skipped.
            if (resultSpell == null || resultSpell == SpellData.EMPTY || !sameSpell(resultSpell.getSpell(), bridge)) {
                continue;
            }

            CompoundTag payload = bookPayload(book, i);
            if (payload.m_128456_()) {
                ArsNouveauSpellbooks.LOGGER.warn("[ANSB_CAST_MARK][BOOK_PAYLOAD_MISSING] slot={} bridge={} book={}",
                        i, bridge.getSpellId(), book.m_41720_());
                // Matching stops at the first slot holding the bridge spell; when that slot has no
                // payload the result is an empty stack, and later slots are not examined.
                break;
            }

            ItemStack scroll = new ItemStack(ItemRegistry.SCROLL.get());
            // The Iron's container is saved onto the new scroll before ROOT is added, so the
            // scroll carries both the bridge spell and the Ars payload.
            ISpellContainer.createScrollContainer(resultSpell.getSpell(), resultSpell.getLevel(), scroll).save(scroll);
            scroll.m_41784_().m_128365_(ROOT, payload.m_6426_());
            return scroll;
        }

        return ItemStack.f_41583_;
    }

    /**
     * Unlike the searching overload, a missing payload here is replaced by a default built from
     * the slot's variant and rarity, so a matching slot yields a scroll.
     */
    public static ItemStack spellbookScroll(ItemStack book, int slot, AbstractSpell bridge) {
        if (book == null || book.m_41619_() || bridge == null || slot < 0 || !ISpellContainer.isSpellContainer(book)) {
            return ItemStack.f_41583_;
        }

        var container = ISpellContainer.get(book);
        // An index past the container's length is treated as empty rather than passed to
        // getSpellAtIndex.
        var resultSpell = slot < container.getAllSpells().length
                ? container.getSpellAtIndex(slot)
                : SpellData.EMPTY;
        if (resultSpell == null || resultSpell == SpellData.EMPTY || !sameSpell(resultSpell.getSpell(), bridge)) {
            return ItemStack.f_41583_;
        }

        CompoundTag payload = bookPayload(book, slot);
        ArsNouveauSpellbooks.LOGGER.debug("[ANSB_CAST_MARK][BOOK_PAYLOAD_LOOKUP] slot={} bridge={} bookTag={} payloadTag={} item={}",
                slot, bridge.getSpellId(), book.m_41782_(), book.m_41782_() && book.m_41783_().m_128441_(BOOK_ROOT), book.m_41720_());
        if (payload.m_128456_()) {
            String fallbackVariant = variantOf(resultSpell.getSpell());
            // If the slot's spell is not one of the seven source-scroll spells, variantOf gives
            // null and defaultPayload returns an empty compound, so the scroll gets an empty ROOT.
            payload = defaultPayload(fallbackVariant, resultSpell.getRarity().getValue());
            ArsNouveauSpellbooks.LOGGER.warn("[ANSB_CAST_MARK][BOOK_PAYLOAD_FALLBACK_DEFAULT] slot={} bridge={} variant={} book={}",
                    slot, bridge.getSpellId(), fallbackVariant, book.m_41720_());
        }

        ItemStack scroll = new ItemStack(ItemRegistry.SCROLL.get());
        ISpellContainer.createScrollContainer(resultSpell.getSpell(), resultSpell.getLevel(), scroll).save(scroll);
        scroll.m_41784_().m_128365_(ROOT, payload.m_6426_());
        return scroll;
    }

    /**
     * Uses the player's spellbook as found by Iron's Utils and delegates to the slot-searching
     * overload.
     */
    public static ItemStack spellbookScroll(Player player, AbstractSpell bridge) {
        if (player == null) {
            return ItemStack.f_41583_;
        }

        ItemStack book = Utils.getPlayerSpellbookStack(player);
        return spellbookScroll(book, bridge);
    }

    /**
     * Lookup only: returns the stored slot compound itself if present, otherwise a new empty one,
     * and never creates book tags. Callers copy the result before putting it on a scroll.
     */
    private static CompoundTag bookPayload(ItemStack book, int slot) {
        if (!book.m_41782_()) {
            return new CompoundTag();
        }

        CompoundTag root = book.m_41783_().m_128469_(BOOK_ROOT);
        CompoundTag slots = root.m_128469_(BOOK_SLOTS);
        return slots.m_128425_(Integer.toString(slot), 10)
                ? slots.m_128469_(Integer.toString(slot))
                : new CompoundTag();
    }

    /**
     * An existing spell compound is copied whole, keeping display, cost and any crafted_variant.
     * Otherwise a default payload is built from the variant and rarity, or an empty compound when
     * there is no variant.
     */
    private static CompoundTag payloadOrDefault(ItemStack scroll) {
        CompoundTag existing = get(scroll);
        if (existing.m_128425_(SPELL, 10)) {
            return existing.m_6426_();
        }

        String storedVariant = variant(scroll);
        if (storedVariant == null) {
            return new CompoundTag();
        }
        return defaultPayload(storedVariant, rarity(scroll));
    }

    private static CompoundTag defaultPayload(String storedVariant, int rarity) {
        if (storedVariant == null) {
            return new CompoundTag();
        }

        Spell spell = defaultSpell();
        CompoundTag payload = new CompoundTag();
        payload.m_128365_(SPELL, spell.serialize());
        payload.m_128359_(DISPLAY, spell.getDisplayString());
        payload.m_128405_(COST, spell.getCost());
        payload.m_128359_(VARIANT, storedVariant);
        // Rarity is clamped to 0..6, e.g. 9 becomes 6 and -2 becomes 0.
        payload.m_128405_(RARITY, Math.max(0, Math.min(6, rarity)));
        return payload;
    }

    /**
     * Priority order: crafted_variant, then variant in the payload, then the variant of the
     * scroll's first container spell. Null means the stack has no Ars scroll variant.
     */
    public static String variant(ItemStack stack) {
        if (hasPayload(stack)) {
            CompoundTag root = get(stack);
            String crafted = root.m_128461_(CRAFTED_VARIANT);
            if (!crafted.isEmpty()) {
                return crafted;
            }
            String stored = root.m_128461_(VARIANT);
            if (!stored.isEmpty()) {
                return stored;
            }
        }

        if (ISpellContainer.isSpellContainer(stack)) {
            var spellData = ISpellContainer.get(stack).getSpellAtIndex(0);
            // A container with no spell at index 0 gives null here, which variantOf also maps to
            // null.
            var spell = spellData == null ? null : spellData.getSpell();
            return variantOf(spell);
        }
        return null;
    }

    /**
     * Inverse of bridgeSpell: maps each of the seven registered source-scroll spells to its
     * variant name; any other spell, or null, gives null.
     */
    private static String variantOf(AbstractSpell spell) {
        if (sameSpell(spell, ANSBSpellRegistry.SOURCE_SCROLL.get())) {
            return "normal";
        }
        if (sameSpell(spell, ANSBSpellRegistry.SOURCE_SCROLL_AMPLIFY.get())) {
            return "amplify";
        }
        if (sameSpell(spell, ANSBSpellRegistry.SOURCE_SCROLL_FORTUNE.get())) {
            return "fortune";
        }
        if (sameSpell(spell, ANSBSpellRegistry.SOURCE_SCROLL_AOE.get())) {
            return "aoe";
        }
        if (sameSpell(spell, ANSBSpellRegistry.SOURCE_SCROLL_EXTEND_TIME.get())) {
            return "extend_time";
        }
        if (sameSpell(spell, ANSBSpellRegistry.SOURCE_SCROLL_ACCELERATE.get())) {
            return "accelerate";
        }
        if (sameSpell(spell, ANSBSpellRegistry.SOURCE_SCROLL_SPLIT.get())) {
            return "split";
        }
        return null;
    }

    private static boolean sameSpell(AbstractSpell actual, AbstractSpell registered) {
        // Identity is checked before equals; a null on either side gives false.
        return actual != null && registered != null && (actual == registered || actual.equals(registered));
    }

    /**
     * A valid stored spell's live display string wins, then the stored DISPLAY text. An empty
     * stored text falls back to the default spell's display only when a variant is known.
     */
    public static String display(ItemStack stack) {
        Spell spell = spell(stack);
        if (!spell.isEmpty() && spell.isValid()) {
            return spell.getDisplayString();
        }
        String display = get(stack).m_128461_(DISPLAY);
        return display.isEmpty() && variant(stack) != null ? defaultSpell().getDisplayString() : display;
    }

    public static int cost(ItemStack stack) {
        int cost = get(stack).m_128451_(COST);
        // A non-positive stored cost is replaced by the default spell's cost for variant scrolls;
        // otherwise it is clamped to at least 0, e.g. -5 with no variant gives 0.
        return cost <= 0 && variant(stack) != null ? defaultSpell().getCost() : Math.max(0, cost);
    }

    /**
     * The rarity of the container's first spell takes precedence over the stored RARITY; both are
     * clamped to 0..6.
     */
    public static int rarity(ItemStack stack) {
        if (ISpellContainer.isSpellContainer(stack)) {
            var spellData = ISpellContainer.get(stack).getSpellAtIndex(0);
            if (spellData != null && spellData != SpellData.EMPTY) {
                return Math.max(0, Math.min(6, spellData.getRarity().getValue()));
            }
        }
        return Math.max(0, Math.min(6, get(stack).m_128451_(RARITY)));
    }

    /**
     * Replaces the whole ROOT compound, so crafted_variant and any other earlier keys are dropped.
     * Rarity is read before the new ROOT is put, so it comes from the container or the old
     * payload.
     */
    public static void write(ItemStack stack, Spell spell, String variant) {
        CompoundTag root = new CompoundTag();
        root.m_128365_(SPELL, spell.serialize());
        root.m_128359_(DISPLAY, spell.getDisplayString());
        root.m_128405_(COST, spell.getCost());
        root.m_128359_(VARIANT, variant);
        root.m_128405_(RARITY, rarity(stack));
        stack.m_41784_().m_128365_(ROOT, root);
        ArsNouveauSpellbooks.LOGGER.info(
                "[ANSB_CAST_MARK][NBT_WRITE] variant={} display={} cost={} recipe={} summary={}",
                variant,
                spell.getDisplayString(),
                spell.getCost(),
                spell.serializeRecipe(),
                debugSummary(stack)
        );
    }

    /**
     * Makes the scroll's Iron's container hold the bridge spell matching its variant, rewriting it
     * at level 1 when it holds anything else or nothing. Returns true only when it rewrote.
     * Because variant() prefers payload keys, a payload variant overrides a container spell that
     * disagrees.
     */
    public static boolean normalizeBridgeContainer(ItemStack stack) {
        if (stack == null || stack.m_41619_() || !isArsScroll(stack)) {
            return false;
        }

        String variant = variant(stack);
        AbstractSpell expected = bridgeSpell(variant);
        if (expected == null) {
            return false;
        }

        AbstractSpell actual = null;
        if (ISpellContainer.isSpellContainer(stack)) {
            var spellData = ISpellContainer.get(stack).getSpellAtIndex(0);
            if (spellData != null && spellData != SpellData.EMPTY) {
                actual = spellData.getSpell();
            }
        }
        if (sameSpell(actual, expected)) {
            return false;
        }

        ISpellContainer.createScrollContainer(expected, 1, stack).save(stack);
        ArsNouveauSpellbooks.LOGGER.warn(
                "[ANSB_CAST_MARK][NBT_NORMALIZE] variant={} oldSpell={} newSpell={} summary={}",
                variant,
                actual == null ? "null" : actual.getSpellId(),
                expected.getSpellId(),
                debugSummary(stack)
        );
        return true;
    }

    /**
     * Builds a one-line diagnostic for log messages from the variant, payload and container state,
     * without modifying the stack.
     */
    public static String debugSummary(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return "EMPTY";
        }
        String containerSpell = "none";
        if (ISpellContainer.isSpellContainer(stack)) {
            var spellData = ISpellContainer.get(stack).getSpellAtIndex(0);
            if (spellData != null && spellData != SpellData.EMPTY && spellData.getSpell() != null) {
                containerSpell = spellData.getSpell().getSpellId().toString();
            }
        }
        return "item=" + stack.m_41720_()
                + ",count=" + stack.m_41613_()
                + ",variant=" + variant(stack)
                + ",payload=" + hasPayload(stack)
                + ",display=" + get(stack).m_128461_(DISPLAY)
                + ",containerSpell=" + containerSpell;
    }

    /**
     * Maps a variant name back to its registered bridge spell. Unknown names and null give null,
     * which makes normalizeBridgeContainer return false.
     */
    private static AbstractSpell bridgeSpell(String variant) {
        if (variant == null) {
            return null;
        }
        return switch (variant) {
            case "normal" -> ANSBSpellRegistry.SOURCE_SCROLL.get();
            case "amplify" -> ANSBSpellRegistry.SOURCE_SCROLL_AMPLIFY.get();
            case "fortune" -> ANSBSpellRegistry.SOURCE_SCROLL_FORTUNE.get();
            case "aoe" -> ANSBSpellRegistry.SOURCE_SCROLL_AOE.get();
            case "extend_time" -> ANSBSpellRegistry.SOURCE_SCROLL_EXTEND_TIME.get();
            case "accelerate" -> ANSBSpellRegistry.SOURCE_SCROLL_ACCELERATE.get();
            case "split" -> ANSBSpellRegistry.SOURCE_SCROLL_SPLIT.get();
            default -> null;
        };
    }

    /**
     * Builds a standalone Ars caster around the scroll's spell, or the default spell, that is not
     * attached to any item.
     */
    public static ISpellCaster caster(ItemStack stack) {
        return new SpellCaster(casterTag(spellOrDefault(stack)));
    }

    /**
     * Builds the tag passed to SpellCaster: a single spell under spells/spell0, with spell_count 1
     * and slot 0 selected, wrapped in the ars_nouveau:caster compound.
     */
    private static CompoundTag casterTag(Spell spell) {
        CompoundTag root = new CompoundTag();
        CompoundTag caster = new CompoundTag();
        caster.m_128405_("current_slot", 0);
        caster.m_128359_("flavor", "");
        caster.m_128379_("is_hidden", false);
        caster.m_128359_("hidden_recipe", "");
        caster.m_128405_("spell_count", 1);
        CompoundTag spells = new CompoundTag();
        spells.m_128365_("spell0", spell.serialize());
        caster.m_128365_("spells", spells);
        root.m_128365_("ars_nouveau:caster", caster);
        return root;
    }
}
