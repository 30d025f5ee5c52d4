// Stand-in for ISS's SpellContainer: spell slots saved in an item's tag.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.*;
import java.util.Arrays;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class SpellContainer implements ISpellContainer {
    public static final String KEY = "ISB_Spells";
    protected final SpellData[] slots;

    public SpellContainer(int maxSpells) {
        slots = new SpellData[maxSpells];
        Arrays.fill(slots, SpellData.EMPTY);
    }

    public SpellData getSpellAtIndex(int i) { return i >= 0 && i < slots.length ? slots[i] : SpellData.EMPTY; }
    public SpellData[] getAllSpells() { return slots; }

    public boolean addSpell(AbstractSpell spell, int level, boolean locked, ItemStack stack) {
        int free = Arrays.asList(slots).indexOf(SpellData.EMPTY);
        if (!Arrays.stream(slots).noneMatch(d -> d.getSpell() == spell) || free < 0) return false;
        slots[free] = new SpellData(spell, level, locked);
        if (stack != null) save(stack);
        return true;
    }

    public Mutable mutableCopy() {
        Mutable copy = new Mutable(slots.length);
        System.arraycopy(slots, 0, copy.slots, 0, slots.length);
        return copy;
    }

    public void save(ItemStack stack) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("maxSpells", slots.length);
        for (int i = 0; i < slots.length; i++) {
            CompoundTag slot = new CompoundTag();
            slot.m_128359_("id", slots[i].getSpell().getSpellId());
            slot.m_128405_("level", slots[i].getLevel());
            slot.m_128379_("locked", slots[i].isLocked());
            if (slots[i] != SpellData.EMPTY) tag.m_128365_("" + i, slot);
        }
        stack.m_41784_().m_128365_(KEY, tag);
    }

    public static SpellContainer load(CompoundTag tag) {
        SpellContainer container = new SpellContainer(tag.m_128451_("maxSpells"));
        for (int i = 0; i < container.slots.length; i++) {
            CompoundTag slot = tag.m_128469_("" + i);
            AbstractSpell spell = slot.m_128456_() ? null : SpellRegistry.getSpell(ResourceLocation.m_135820_(slot.m_128461_("id")));
            if (spell != null) container.slots[i] = new SpellData(spell, slot.m_128451_("level"), slot.m_128471_("locked"));
        }
        return container;
    }

    public static class Mutable extends SpellContainer {
        public Mutable(int maxSpells) { super(maxSpells); }

        public boolean addSpellAtIndex(AbstractSpell spell, int level, int index, boolean locked) {
            if (!Arrays.stream(slots).noneMatch(d -> d.getSpell() == spell) || index < 0 || index >= slots.length || slots[index] != SpellData.EMPTY) return false;
            slots[index] = new SpellData(spell, level, locked);
            return true;
        }

        public void removeSpellAtIndex(int index) { slots[index] = SpellData.EMPTY; }
    }
}
