// Stand-in for ISS's ISpellContainer: the spells an item holds.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.capabilities.magic.SpellContainer;
import io.redspace.ironsspellbooks.item.SpellBook;
import net.minecraft.world.item.ItemStack;

public interface ISpellContainer {
    SpellData getSpellAtIndex(int index);
    SpellData[] getAllSpells();
    void save(ItemStack stack);

    static ISpellContainer createScrollContainer(AbstractSpell spell, int level, ItemStack stack) {
        SpellContainer container = new SpellContainer(1);
        container.getAllSpells()[0] = new SpellData(spell, level, true);
        container.save(stack);
        return container;
    }

    static boolean isSpellContainer(ItemStack stack) {
        return stack != null && (stack.m_41720_() instanceof SpellBook || stack.m_41782_() && stack.m_41783_().m_128441_(SpellContainer.KEY));
    }

    static ISpellContainer get(ItemStack stack) {
        if (stack.m_41782_() && stack.m_41783_().m_128441_(SpellContainer.KEY)) return SpellContainer.load(stack.m_41783_().m_128469_(SpellContainer.KEY));
        return new SpellContainer(stack.m_41720_() instanceof SpellBook book ? book.getMaxSpellSlots() : 0);
    }
}
