/*
 * Lets a repeatable bridge spell be added to a SpellContainer more than once by replacing the
 * duplicate check inside addSpell.
 */
package com.zaldator.ars_nouveau_spellbooks.mixin;

import com.zaldator.ars_nouveau_spellbooks.registry.SourceScrollSpell;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.capabilities.magic.SpellContainer;

import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = SpellContainer.class, remap = false)
public abstract class SpellContainerMixin {
    // Repeatable bridge spells bypass the duplicate-spell check.
    @Redirect(method = "addSpell", at = @At(value = "INVOKE", target = "Ljava/util/stream/Stream;noneMatch(Ljava/util/function/Predicate;)Z"), remap = false)
    private boolean arsNouveauSpellbooks$allowRepeatableBridge(Stream<?> slots, Predicate<Object> duplicatePredicate, AbstractSpell spell, int level, boolean locked, ItemStack stack) {
        // The handler receives the redirected noneMatch call's stream and predicate, followed by
        // addSpell's own arguments, which supply the spell. For a repeatable bridge spell, true
        // reports no duplicate and the stream is never consumed; every other spell gets the
        // original check.
        if (SourceScrollSpell.isRepeatableSpellbookSpell(spell)) return true;
        return slots.noneMatch(duplicatePredicate);
    }
}
