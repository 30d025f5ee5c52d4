/*
 * Gives Ars-backed Iron's Spells scrolls an Ars Nouveau SpellTooltip image, built from the
 * scroll's caster data.
 */
package com.zaldator.ars_nouveau_spellbooks.mixin;

import com.hollingsworth.arsnouveau.client.gui.SpellTooltip;
import com.zaldator.ars_nouveau_spellbooks.util.ArsScrollData;

import io.redspace.ironsspellbooks.item.Scroll;

import java.util.Optional;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Item.class)
public abstract class ScrollTooltipMixin {
    @Inject(method = "getTooltipImage", at = @At("HEAD"), cancellable = true)
    private void arsNouveauSpellbooks$tooltipImage(ItemStack stack, CallbackInfoReturnable<Optional<TooltipComponent>> cir) {
        // The mixin targets Item, so this runs for every item. Only Scroll instances that
        // ArsScrollData recognizes are handled; all others keep their normal tooltip image.
        if (!((Object) this instanceof Scroll) || !ArsScrollData.isArsScroll(stack)) return;
        cir.setReturnValue(Optional.of(new SpellTooltip(ArsScrollData.caster(stack))));
    }
}
