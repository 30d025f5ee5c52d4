/*
 * Lets Iron's Spells scrolls carry Ars Nouveau spells. When a scroll is used, its bridge data is
 * normalized and logged on both sides. On the client, a scroll that ArsScrollData recognizes
 * returns early, so Scroll's own use logic is skipped there; the server always goes on into it. As
 * an IScribeable, a scroll can also be rewritten with the spell from a held Ars Nouveau caster
 * tool. The rewrite keeps the scroll's variant, taken from the bridge spell in slot 0 or from the
 * stored variant entry.
 */
package com.zaldator.ars_nouveau_spellbooks.mixin;

import com.hollingsworth.arsnouveau.api.item.ICasterTool;
import com.hollingsworth.arsnouveau.api.item.IScribeable;
import com.hollingsworth.arsnouveau.api.spell.ISpellCaster;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.util.CasterUtil;
import com.zaldator.ars_nouveau_spellbooks.ArsNouveauSpellbooks;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBSpellRegistry;
import com.zaldator.ars_nouveau_spellbooks.util.ArsScrollData;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.item.Scroll;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Scroll.class)
public abstract class ScrollScribeableMixin implements IScribeable {
    /**
     * require = 0 lets Mixin skip this injection without an error if no matching use method is
     * found in Scroll.
     */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true, require = 0)
    private void arsNouveauSpellbooks$allowUnlearnedArsScroll(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        ItemStack stack = player.m_21120_(hand);
        // Normalization runs before the log and before the isArsScroll check on both sides, so
        // every later step sees the normalized stack.
        ArsScrollData.normalizeBridgeContainer(stack);
        ArsNouveauSpellbooks.LOGGER.info("[ANSB_CAST_MARK][SCROLL_USE_{}] hand={} stack={}", level.f_46443_ ? "CLIENT" : "SERVER", hand, ArsScrollData.debugSummary(stack));
        // Only the client side is handled here; the server side always falls through to Scroll's
        // own use logic.
        if (!level.f_46443_) return;
        if (ArsScrollData.isArsScroll(stack)) {
            // Setting the return value cancels Scroll.use at its head with a result built from
            // this same stack, so the rest of Scroll.use never runs on the client for these
            // scrolls.
            cir.setReturnValue(InteractionResultHolder.m_19090_(stack));
            ArsNouveauSpellbooks.LOGGER.info("[ANSB_CAST_MARK][CLIENT_USE_ACCEPTED] hand={} stack={}", hand, ArsScrollData.debugSummary(stack));
        }
    }

    @Override
    public boolean onScribe(Level level, BlockPos pos, Player player, InteractionHand hand, ItemStack scroll) {
        ItemStack held = player.m_21120_(hand);
        // Only a held item whose class implements ICasterTool can supply the spell; anything else
        // rejects the scribe.
        if (!(held.m_41720_() instanceof ICasterTool)) return false;
        String variant = null;
        // The bridge spell in slot 0 decides the variant first. For example, a slot holding
        // SOURCE_SCROLL_FORTUNE gives "fortune", while an empty slot or an unmapped spell gives
        // null.
        if (ISpellContainer.isSpellContainer(scroll)) {
            SpellData bridgeData = ISpellContainer.get(scroll).getSpellAtIndex(0);
            variant = variantOf(bridgeData == null ? null : bridgeData.getSpell());
        }
        // Falls back to the variant entry stored in the scroll's Ars data when no bridge spell
        // supplied one.
        if (variant == null && ArsScrollData.isArsScroll(scroll)) variant = ArsScrollData.get(scroll).m_128461_(ArsScrollData.VARIANT);
        if (variant == null) return false;
        ISpellCaster caster = CasterUtil.getCaster(held);
        Spell spell = caster.getSpell();
        // A missing, empty or invalid caster spell rejects the scribe before anything is written.
        if (spell == null || spell.isEmpty() || !spell.isValid()) return false;
        // Only the server side writes and messages, but both sides return true so they agree the
        // scribe was accepted.
        if (!level.f_46443_) {
            ArsScrollData.write(scroll, spell, variant);
            player.m_5661_(Component.m_237115_("message.ars_nouveau_spellbooks.scroll_rewritten"), true);
        }
        ArsNouveauSpellbooks.LOGGER.info("[ANSB_CAST_MARK][SCRIBE_RESULT] side={} variant={} spell={} valid={} scroll={}", level.f_46443_ ? "CLIENT" : "SERVER", variant, spell.getDisplayString(), spell.isValid(), ArsScrollData.debugSummary(scroll));
        return true;
    }

    /**
     * Maps each of the seven registered source-scroll bridge spells to its variant name, checked
     * in order; a null spell or any other spell gives null.
     */
    private static String variantOf(AbstractSpell spell) {
        if (sameSpell(spell, ANSBSpellRegistry.SOURCE_SCROLL.get())) return "normal";
        if (sameSpell(spell, ANSBSpellRegistry.SOURCE_SCROLL_AMPLIFY.get())) return "amplify";
        if (sameSpell(spell, ANSBSpellRegistry.SOURCE_SCROLL_FORTUNE.get())) return "fortune";
        if (sameSpell(spell, ANSBSpellRegistry.SOURCE_SCROLL_AOE.get())) return "aoe";
        if (sameSpell(spell, ANSBSpellRegistry.SOURCE_SCROLL_EXTEND_TIME.get())) return "extend_time";
        if (sameSpell(spell, ANSBSpellRegistry.SOURCE_SCROLL_ACCELERATE.get())) return "accelerate";
        if (sameSpell(spell, ANSBSpellRegistry.SOURCE_SCROLL_SPLIT.get())) return "split";
        return null;
    }

    /**
     * Matches by identity or by equals, and is false whenever either side is null, so an
     * unregistered entry never matches.
     */
    private static boolean sameSpell(AbstractSpell actual, AbstractSpell registered) {
        return actual != null && registered != null && (actual == registered || actual.equals(registered));
    }
}
