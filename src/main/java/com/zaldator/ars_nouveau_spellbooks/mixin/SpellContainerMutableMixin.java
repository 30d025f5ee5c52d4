/*
 * Does the same for SpellContainer.Mutable.addSpellAtIndex, so a repeatable bridge spell can be
 * inserted at a chosen slot even when the container already holds it.
 */
package com.zaldator.ars_nouveau_spellbooks.mixin;

import com.zaldator.ars_nouveau_spellbooks.registry.SourceScrollSpell;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.capabilities.magic.SpellContainer;

import java.util.function.Predicate;
import java.util.stream.Stream;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = SpellContainer.Mutable.class, remap = false)
public abstract class SpellContainerMutableMixin {
    // Repeatable bridge spells bypass the duplicate-spell check.
    @Redirect(method = "addSpellAtIndex", at = @At(value = "INVOKE", target = "Ljava/util/stream/Stream;noneMatch(Ljava/util/function/Predicate;)Z"), remap = false)
    private boolean arsNouveauSpellbooks$allowRepeatableBridge(Stream<?> slots, Predicate<Object> duplicatePredicate, AbstractSpell spell, int level, int index, boolean locked) {
        // The trailing parameters mirror addSpellAtIndex's arguments. For repeatable spells, true
        // stands in for noneMatch, so a copy in another slot is allowed; every other spell is
        // still checked against the existing slots.
        if (SourceScrollSpell.isRepeatableSpellbookSpell(spell)) return true;
        return slots.noneMatch(duplicatePredicate);
    }
}
