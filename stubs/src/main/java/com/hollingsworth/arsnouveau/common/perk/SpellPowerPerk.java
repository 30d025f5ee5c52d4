// Stand-in for an Ars Nouveau perk: +0.1 ISS spell power per level.
package com.hollingsworth.arsnouveau.common.perk;

import com.google.common.collect.*;
import com.hollingsworth.arsnouveau.api.perk.IPerk;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;

public class SpellPowerPerk implements IPerk {
    public static final SpellPowerPerk INSTANCE = new SpellPowerPerk();

    public ResourceLocation getRegistryName() { return new ResourceLocation("ars_nouveau", "spell_power_perk"); }

    public Multimap<Attribute, AttributeModifier> getModifiers(EquipmentSlot slot, ItemStack stack, int level) {
        UUID id = UUID.nameUUIDFromBytes(("ars_nouveau:spell_power_perk:" + slot).getBytes());
        return ImmutableMultimap.of(AttributeRegistry.SPELL_POWER.get(), new AttributeModifier(id, "Spell power perk", 0.1 * level, AttributeModifier.Operation.ADDITION));
    }
}
