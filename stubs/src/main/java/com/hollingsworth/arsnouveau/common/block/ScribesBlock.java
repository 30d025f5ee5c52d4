// Stand-in for Ars Nouveau's scribes table block: scribes the stack lying on it.
package com.hollingsworth.arsnouveau.common.block;

import com.hollingsworth.arsnouveau.api.item.IScribeable;
import com.hollingsworth.arsnouveau.common.block.tile.ScribesTile;
import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class ScribesBlock extends Block {
    @Override
    public InteractionResult use(Level level, BlockPos pos, Player player, InteractionHand hand) {
        if (!(level.m_7702_(pos) instanceof ScribesTile tile)) return InteractionResult.PASS;
        ItemStack table = tile.getStack();
        // An empty hand just passes here, and a held item is never placed on the table. On Ars
        // Nouveau's scribes table, clicking places items and takes them back off.
        if (player.m_21120_(hand).m_41619_() || !(table.m_41720_() instanceof IScribeable scribeable)) return InteractionResult.PASS;
        scribeable.onScribe(level, pos, player, hand, table);
        return InteractionResult.SUCCESS;
    }
}
