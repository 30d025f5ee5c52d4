/*
 * Stops a held Scroll from running its own item use when it is right-clicked on a block whose
 * block entity is a ScribesTile. Each blocked click is logged at debug level. Other items and
 * other blocks pass through untouched.
 */
package com.zaldator.ars_nouveau_spellbooks.compat;

import com.hollingsworth.arsnouveau.common.block.tile.ScribesTile;
import com.zaldator.ars_nouveau_spellbooks.ArsNouveauSpellbooks;

import io.redspace.ironsspellbooks.item.Scroll;

import net.minecraft.world.InteractionResult;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ars_nouveau_spellbooks", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ScribingInteractionEvents {
    private ScribingInteractionEvents() {}

    @SubscribeEvent
    public static void onRightClickScribingTable(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getItemStack().m_41720_() instanceof Scroll)) return;
        if (!(event.getLevel().m_7702_(event.getPos()) instanceof ScribesTile)) return;

        // DENY stops only the item's use, and the block's own handling keeps its event default.
        event.setUseItem(Event.Result.DENY);
        event.setCancellationResult(InteractionResult.SUCCESS);
        // The player name, position and stack are logged so each blocked click can be traced.
        ArsNouveauSpellbooks.LOGGER.debug("[ANSB_CAST_MARK][SCRIBE_ITEM_USE_BLOCKED] player={} pos={} scroll={}",
                event.getEntity().m_7755_().getString(), event.getPos(), event.getItemStack());
    }
}
