// Stand-in for Ars Nouveau's IScribeable: an item reacting to a scribes table.
package com.hollingsworth.arsnouveau.api.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface IScribeable {
    boolean onScribe(Level level, BlockPos pos, Player player, InteractionHand hand, ItemStack tableStack);
}
