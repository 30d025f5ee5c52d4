/*
 * Keeps a repeatable bridge spell from being matched to an existing selection option in
 * SpellSelectionManager.
 */
package com.zaldator.ars_nouveau_spellbooks.mixin;

import com.zaldator.ars_nouveau_spellbooks.registry.SourceScrollSpell;

import io.redspace.ironsspellbooks.api.magic.SpellSelectionManager;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SpellSelectionManager.class)
public abstract class SpellSelectionManagerMixin {
    @Inject(method = "findExistingSpell", at = @At("HEAD"), cancellable = true, remap = false)
    private void arsNouveauSpellbooks$doNotMergeRepeatableBridge(AbstractSpell spell, CallbackInfoReturnable<SpellSelectionManager.SelectionOption> cir) {
        // Returning null at the head reports that no existing option was found for such a spell,
        // and the original lookup never runs for it; other spells fall through unchanged.
        if (SourceScrollSpell.isRepeatableSpellbookSpell(spell)) cir.setReturnValue(null);
    }
}
