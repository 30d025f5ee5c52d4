// Stand-in for Ars Nouveau's IPerk: an armor perk that may give attribute modifiers.
package com.hollingsworth.arsnouveau.api.perk;

import com.google.common.collect.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;

public interface IPerk {
    ResourceLocation getRegistryName();

    default Multimap<Attribute, AttributeModifier> getModifiers(EquipmentSlot slot, ItemStack stack, int level) {
        return ImmutableMultimap.of();
    }
}
