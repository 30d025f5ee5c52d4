// Stand-in for Ars Nouveau's RepairingPerk: worn armor carrying it mends itself.
package com.hollingsworth.arsnouveau.common.perk;

import com.hollingsworth.arsnouveau.api.perk.*;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RepairingPerk implements ITickablePerk {
    public static final RepairingPerk INSTANCE = new RepairingPerk();

    public ResourceLocation getRegistryName() { return new ResourceLocation("ars_nouveau", "repairing_perk"); }

    public void tick(ItemStack stack, Level level, Player player, PerkInstance instance) {
        if (level.m_46467_() % 20 == 0) attemptRepair(stack, player);
    }

    public static void attemptRepair(ItemStack stack, Player player) {
        IPerkHolder<ItemStack> holder = PerkUtil.getPerkHolder(stack);
        if (stack.getDamageValue() > 0 && holder != null && holder.getPerkInstances().stream().anyMatch(p -> p.getPerk() == INSTANCE))
            stack.setDamageValue(stack.getDamageValue() - 1);
    }
}
