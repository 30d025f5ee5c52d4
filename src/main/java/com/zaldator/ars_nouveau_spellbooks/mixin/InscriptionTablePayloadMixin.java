/*
 * Carries the Ars spell payload of a scroll through the Iron's Spellbooks inscription table, which
 * otherwise uses up the scroll stack. The head of doInscription copies the scroll and records its
 * index in two fields. The return of doInscription writes that copy into the menu's spellbook at
 * the same index, and also into the player's equipped spellbook when there is one, then clears the
 * fields. After setupResultSlot fills the result slot, the payload stored for the selected index
 * is copied back onto the result stack.
 */
package com.zaldator.ars_nouveau_spellbooks.mixin;

import com.zaldator.ars_nouveau_spellbooks.ArsNouveauSpellbooks;
import com.zaldator.ars_nouveau_spellbooks.util.ArsScrollData;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.gui.inscription_table.InscriptionTableMenu;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(InscriptionTableMenu.class)
public abstract class InscriptionTablePayloadMixin {
    @Shadow(remap = false) @Final private Player player;
    @Shadow(remap = false) private int selectedSpellIndex;
    @Shadow(remap = false) public abstract Slot getSpellBookSlot();
    @Shadow(remap = false) public abstract Slot getScrollSlot();
    @Shadow(remap = false) public abstract Slot getResultSlot();

    /**
     * These fields are shared between the head and return injections of one doInscription call.
     * They are reset to the empty stack and -1 after every return, so nothing carries over into
     * the next inscription.
     */
    @Unique private ItemStack arsNouveauSpellbooks$capturedScroll = ItemStack.f_41583_;
    @Unique private int arsNouveauSpellbooks$capturedIndex = -1;

    // The scroll slot is consumed by the inscription, so keep a copy of it beforehand
    @Inject(method = "doInscription", at = @At("HEAD"), remap = false)
    private void arsNouveauSpellbooks$captureScroll(int index, CallbackInfo ci) {
        this.arsNouveauSpellbooks$capturedIndex = index;
        ItemStack scroll = this.getScrollSlot().m_7993_();
        // A scroll that is not an Ars scroll captures the empty stack, which makes the return
        // injection skip storage.
        this.arsNouveauSpellbooks$capturedScroll = ArsScrollData.isArsScroll(scroll)
                ? scroll.m_41777_() : ItemStack.f_41583_;
    }

    @Inject(method = "doInscription", at = @At("RETURN"), remap = false)
    private void arsNouveauSpellbooks$storeScrollPayload(int index, CallbackInfo ci) {
        // Skips storage when the captured state is for a different index or no Ars scroll was
        // captured, and still clears both fields.
        if (this.arsNouveauSpellbooks$capturedIndex != index || this.arsNouveauSpellbooks$capturedScroll.m_41619_()) {
            this.arsNouveauSpellbooks$capturedScroll = ItemStack.f_41583_;
            this.arsNouveauSpellbooks$capturedIndex = -1;
            return;
        }

        ItemStack menuBook = this.getSpellBookSlot().m_7993_();
        ArsScrollData.storeInSpellbook(menuBook, index, this.arsNouveauSpellbooks$capturedScroll);
        ItemStack equippedBook = Utils.getPlayerSpellbookStack(this.player);
        if (equippedBook != null && !equippedBook.m_41619_()) {
            ArsScrollData.storeInSpellbook(equippedBook, index, this.arsNouveauSpellbooks$capturedScroll);
            // The equipped book gets the payload as well as the menu's book, and is then written
            // back with Utils.setPlayerSpellbookStack.
            Utils.setPlayerSpellbookStack(this.player, equippedBook);
            ArsNouveauSpellbooks.LOGGER.info(
                    "[ANSB_CAST_MARK][BOOK_PAYLOAD_STORE_PLAYER] slot={} menuBook={} equippedBook={} synced=true",
                    index, menuBook.m_41720_(), equippedBook.m_41720_());
        }

        this.arsNouveauSpellbooks$capturedScroll = ItemStack.f_41583_;
        this.arsNouveauSpellbooks$capturedIndex = -1;
    }

    @Inject(method = "setupResultSlot", at = @At("RETURN"), remap = false)
    private void arsNouveauSpellbooks$restoreScrollPayload(CallbackInfo ci) {
        // With a negative selectedSpellIndex there is no book slot to read, so the result stack is
        // left as is.
        if (this.selectedSpellIndex < 0) {
            return;
        }
        ItemStack book = this.getSpellBookSlot().m_7993_();
        ItemStack result = this.getResultSlot().m_7993_();
        if (book.m_41619_() || result.m_41619_()) {
            return;
        }
        ArsScrollData.restoreFromSpellbook(book, this.selectedSpellIndex, result);
    }
}
