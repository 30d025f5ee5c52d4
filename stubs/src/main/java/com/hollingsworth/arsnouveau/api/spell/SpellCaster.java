// Stand-in for Ars Nouveau's SpellCaster: spell slots in the "ars_nouveau:caster" tag.
package com.hollingsworth.arsnouveau.api.spell;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class SpellCaster implements ISpellCaster {
    public static final String KEY = "ars_nouveau:caster";
    private final Map<Integer, Spell> spells = new TreeMap<>();
    private int slot;
    private ItemStack stack;

    public SpellCaster(CompoundTag tag) {
        CompoundTag caster = tag.m_128469_(KEY), list = caster.m_128469_("spells");
        slot = caster.m_128451_("current_slot");
        for (String key : list.getAllKeys())
            if (key.startsWith("spell")) spells.put(Integer.parseInt(key.substring(5)), Spell.fromTag(list.m_128469_(key)));
    }

    public SpellCaster(ItemStack stack) {
        this(stack.m_41782_() ? stack.m_41783_() : new CompoundTag());
        this.stack = stack;
    }

    public Spell getSpell() { return spells.getOrDefault(slot, new Spell()); }

    public void setSpell(Spell spell) {
        spells.put(slot, spell);
        if (stack != null) saveTo(stack);
    }

    public void saveTo(ItemStack target) {
        CompoundTag caster = new CompoundTag(), list = new CompoundTag();
        caster.m_128405_("current_slot", slot);
        caster.m_128405_("spell_count", spells.size());
        spells.forEach((i, s) -> list.m_128365_("spell" + i, s.serialize()));
        caster.m_128365_("spells", list);
        target.m_41784_().m_128365_(KEY, caster);
    }
}
