// Stand-in for Ars Nouveau's IPerkHolder: tier and perks of a thing.
package com.hollingsworth.arsnouveau.api.perk;

import java.util.List;
import net.minecraft.network.chat.Component;

public interface IPerkHolder<T> {
    int getTier();

    void setTier(int tier);

    List<PerkInstance> getPerkInstances();

    void appendPerkTooltip(List<Component> tooltip, T owner);
}
