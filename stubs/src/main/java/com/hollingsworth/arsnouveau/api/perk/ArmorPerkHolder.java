// Stand-in for Ars Nouveau's ArmorPerkHolder: tier, colour and perks kept in the armor stack's tag.
package com.hollingsworth.arsnouveau.api.perk;

import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ArmorPerkHolder implements IPerkHolder<ItemStack> {
    private final ItemStack stack;
    private final List<List<PerkSlot>> slotsPerTier;

    public ArmorPerkHolder(ItemStack stack, List<List<PerkSlot>> slotsPerTier) {
        this.stack = stack;
        this.slotsPerTier = slotsPerTier;
    }

    private CompoundTag data() { return stack.m_41782_() ? stack.m_41783_().m_128469_("an_stack_perks") : new CompoundTag(); }

    private void edit(Consumer<CompoundTag> change) {
        CompoundTag d = data();
        change.accept(d);
        stack.m_41784_().m_128365_("an_stack_perks", d);
    }

    public int getTier() { return data().m_128451_("tier"); }

    public void setTier(int tier) { edit(d -> d.m_128405_("tier", tier)); }

    public String getColor() { return data().m_128441_("color") ? data().m_128461_("color") : "purple"; }

    public void setColor(String color) { edit(d -> d.m_128359_("color", color)); }

    public List<PerkSlot> getSlotsForTier() { return slotsPerTier.get(Math.min(getTier(), slotsPerTier.size() - 1)); }

    public boolean addPerk(IPerk perk, int slotIndex) {
        if (slotIndex >= getSlotsForTier().size()) return false;
        edit(d -> {
            CompoundTag perks = d.m_128469_("perks");
            perks.m_128359_("slot" + slotIndex, perk.getRegistryName().toString());
            d.m_128365_("perks", perks);
        });
        return true;
    }

    public List<PerkInstance> getPerkInstances() {
        List<PerkInstance> out = new ArrayList<>();
        CompoundTag perks = data().m_128469_("perks");
        List<PerkSlot> slots = getSlotsForTier();
        for (int i = 0; i < slots.size(); i++) {
            ResourceLocation id = ResourceLocation.m_135820_(perks.m_128461_("slot" + i));
            IPerk perk = id == null ? null : PerkRegistry.getPerk(id);
            if (perk != null) out.add(new PerkInstance(perk, slots.get(i).value));
        }
        return out;
    }

    public void appendPerkTooltip(List<Component> tooltip, ItemStack owner) {
        for (PerkInstance p : getPerkInstances())
            tooltip.add(Component.m_237110_("ars_nouveau.perk.line", Component.m_237115_("ars_nouveau.perk." + p.getPerk().getRegistryName().m_135815_()), p.level()));
    }
}
