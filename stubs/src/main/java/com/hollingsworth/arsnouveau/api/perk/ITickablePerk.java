// Stand-in for Ars Nouveau's ITickablePerk: a perk ticking on worn armor.
package com.hollingsworth.arsnouveau.api.perk;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface ITickablePerk extends IPerk {
    void tick(ItemStack stack, Level level, Player player, PerkInstance instance);
}
