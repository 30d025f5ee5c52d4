// Stand-in for Ars Nouveau's blank parchment: scribed, it becomes a spell parchment.
package com.hollingsworth.arsnouveau.common.items;

import com.hollingsworth.arsnouveau.ArsNouveau;
import com.hollingsworth.arsnouveau.api.item.*;
import com.hollingsworth.arsnouveau.api.spell.*;
import com.hollingsworth.arsnouveau.api.util.CasterUtil;
import com.hollingsworth.arsnouveau.common.block.tile.ScribesTile;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public class BlankParchmentItem extends Item implements IScribeable {
    public BlankParchmentItem(Properties properties) { super(properties); }

    public boolean onScribe(Level level, BlockPos pos, Player player, InteractionHand hand, ItemStack tableStack) {
        ItemStack held = player.m_21120_(hand);
        if (!(held.m_41720_() instanceof ICasterTool)) return false;
        Spell spell = CasterUtil.getCaster(held).getSpell();
        if (spell.isEmpty() || !spell.isValid()) return false;
        ItemStack parchment = new ItemStack(ArsNouveau.SPELL_PARCHMENT.get());
        new SpellCaster(parchment).setSpell(spell);
        if (!level.f_46443_ && level.m_7702_(pos) instanceof ScribesTile tile) tile.setStack(parchment);
        return true;
    }
}
