/*
 * Adds mana cost and cooldown lines to Iron's Spellbooks scroll tooltips when the scroll carries
 * an Ars spell. For such scrolls, the head injection opens a tooltip context in SourceScrollSpell.
 * The return injection copies the finished list, inserts the cost lines and replaces the return
 * value, and its finally block ends the context the head opened.
 */
package com.zaldator.ars_nouveau_spellbooks.mixin;

import com.zaldator.ars_nouveau_spellbooks.registry.SourceScrollSpell;
import com.zaldator.ars_nouveau_spellbooks.util.ArsScrollData;

import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.util.TooltipsUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TooltipsUtils.class)
public abstract class IronScrollTooltipMixin {
    @Inject(method = "formatScrollTooltip", at = @At("HEAD"), remap = false)
    private static void arsNouveauSpellbooks$beginScrollTooltip(ItemStack stack, Player player,
            CallbackInfoReturnable<List<Component>> cir) {
        if (ArsScrollData.isArsScroll(stack)) {
            SourceScrollSpell.beginTooltip(stack);
        }
    }

    @Inject(method = "formatScrollTooltip", at = @At("RETURN"), cancellable = true, remap = false)
    private static void arsNouveauSpellbooks$addScrollCosts(ItemStack stack, Player player,
            CallbackInfoReturnable<List<Component>> cir) {
        if (!ArsScrollData.isArsScroll(stack)) {
            return;
        }
        try {
            List<Component> tooltip = new ArrayList<>(cir.getReturnValue());
            // Insert the costs before the last tooltip line
            int insertAt = tooltip.isEmpty() ? 0 : tooltip.size() - 1;
            int mana = SourceScrollSpell.scrollManaCost(stack);
            int cooldown = SourceScrollSpell.scrollCooldownTicks(stack);
            // A cost of zero or less adds no line, so a scroll with neither cost keeps its
            // original tooltip.
            if (mana > 0) {
                tooltip.add(insertAt++, TooltipsUtils.getManaCostComponent(CastType.INSTANT, mana)
                        .m_130940_(ChatFormatting.BLUE));
            }
            if (cooldown > 0) {
                tooltip.add(insertAt, Component.m_237110_("tooltip.irons_spellbooks.cooldown_length_seconds",
                        Utils.timeFromTicks(cooldown, 2)).m_130940_(ChatFormatting.BLUE));
            }
            cir.setReturnValue(tooltip);
        } finally {
            // endTooltip runs even if a cost lookup throws, and it pairs with the beginTooltip
            // call made at the head for the same stack.
            SourceScrollSpell.endTooltip();
        }
    }
}
