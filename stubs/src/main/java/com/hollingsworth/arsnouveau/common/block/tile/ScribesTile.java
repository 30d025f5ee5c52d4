// Stand-in for Ars Nouveau's ScribesTile: the scribes table's held stack.
package com.hollingsworth.arsnouveau.common.block.tile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ScribesTile extends BlockEntity {
    private ItemStack stack = ItemStack.f_41583_;

    public ScribesTile(BlockPos pos) { super(pos); }

    public ItemStack getStack() { return stack; }

    public void setStack(ItemStack stack) { this.stack = stack; }
}
