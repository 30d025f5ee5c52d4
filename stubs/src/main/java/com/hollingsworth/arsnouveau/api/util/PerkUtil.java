// Stand-in for Ars Nouveau's PerkUtil: a stack's perk holder.
package com.hollingsworth.arsnouveau.api.util;

import com.hollingsworth.arsnouveau.api.perk.*;
import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;
import net.minecraft.world.item.ItemStack;

public class PerkUtil {
    public static IPerkHolder<ItemStack> getPerkHolder(ItemStack stack) {
        IPerkProvider<ItemStack> provider = PerkRegistry.getPerkProvider(stack.m_41720_());
        return provider == null ? null : provider.getPerkHolder(stack);
    }
}
