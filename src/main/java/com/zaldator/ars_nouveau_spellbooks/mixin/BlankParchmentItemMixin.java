/*
 * Intercepts blank parchment scribing so that a spell held in an Ars Nouveau caster tool is
 * written onto an Iron's Spellbooks scroll instead. At the head of onScribe it reads the caster in
 * the player's hand. When that caster holds a non-empty, valid spell, it builds a level 1 scroll
 * for the source scroll spell and stores the Ars spell on it. On the server it also places the
 * scroll in the scribes table, and on both sides it returns true, which skips the original method.
 * In every other case the original onScribe runs unchanged.
 */
package com.zaldator.ars_nouveau_spellbooks.mixin;

import com.hollingsworth.arsnouveau.api.item.ICasterTool;
import com.hollingsworth.arsnouveau.api.spell.ISpellCaster;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.util.CasterUtil;
import com.hollingsworth.arsnouveau.common.block.tile.ScribesTile;
import com.hollingsworth.arsnouveau.common.items.BlankParchmentItem;
import com.zaldator.ars_nouveau_spellbooks.ArsNouveauSpellbooks;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBSpellRegistry;
import com.zaldator.ars_nouveau_spellbooks.util.ArsScrollData;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlankParchmentItem.class)
public abstract class BlankParchmentItemMixin {
    @Inject(method = "onScribe", at = @At("HEAD"), cancellable = true, remap = false)
    private void arsNouveauSpellbooks$scribe(Level level, BlockPos pos, Player player, InteractionHand hand,
            ItemStack blank, CallbackInfoReturnable<Boolean> cir) {
        ItemStack source = player.m_21120_(hand);
        ArsNouveauSpellbooks.LOGGER.info("[ANSB_CAST_MARK][BLANK_PARCHMENT_HEAD] side={} hand={} source={}",
                level.f_46443_ ? "CLIENT" : "SERVER", hand, source);
        // Items that are not caster tools fall through to the normal parchment behaviour.
        if (!(source.m_41720_() instanceof ICasterTool)) {
            return;
        }
        ISpellCaster caster = CasterUtil.getCaster(source);
        Spell spell = caster.getSpell();
        if (spell == null || spell.isEmpty() || !spell.isValid()) {
            return;
        }

        // Scribe the caster's spell onto an Iron's scroll instead of an Ars parchment
        ItemStack scroll = new ItemStack(ItemRegistry.SCROLL.get());
        // The container is saved onto the scroll before ArsScrollData.write runs, so the scroll
        // already holds its Iron's container when the Ars spell is written to it.
        ISpellContainer.createScrollContainer(ANSBSpellRegistry.SOURCE_SCROLL.get(), 1, scroll).save(scroll);
        ArsScrollData.write(scroll, spell, "normal");
        // On the client the tile is left alone, but the method still returns true there as well.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof ScribesTile tile) {
            tile.setStack(scroll);
        }
        cir.setReturnValue(true);
        ArsNouveauSpellbooks.LOGGER.info("[ANSB_CAST_MARK][BLANK_PARCHMENT_RESULT] side={} scroll={}",
                level.f_46443_ ? "CLIENT" : "SERVER", ArsScrollData.debugSummary(scroll));
    }
}
