// Stand-in for ISS's InscriptionTableMenu: inscribes or extracts book spells.
package io.redspace.ironsspellbooks.gui.inscription_table;

import io.redspace.ironsspellbooks.api.spells.*;
import io.redspace.ironsspellbooks.capabilities.magic.SpellContainer;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class InscriptionTableMenu {
    private final Player player;
    private final Slot spellBookSlot = new Slot(), scrollSlot = new Slot(), resultSlot = new Slot();
    private int selectedSpellIndex = -1;

    public InscriptionTableMenu(Player player) { this.player = player; }
    public Slot getSpellBookSlot() { return spellBookSlot; }
    public Slot getScrollSlot() { return scrollSlot; }
    public Slot getResultSlot() { return resultSlot; }

    public void setSelectedSpell(int index) { selectedSpellIndex = index; setupResultSlot(); }

    // the menu's buttons: 0 inscribes the scroll into the selected book slot, n > 0 selects book slot n - 1
    public boolean clickMenuButton(Player player, int id) {
        if (id == 0 && selectedSpellIndex >= 0) doInscription(selectedSpellIndex);
        setSelectedSpell(id == 0 ? selectedSpellIndex : id - 1);
        return true;
    }

    public void doInscription(int selectedIndex) {
        SpellData data = ISpellContainer.get(scrollSlot.m_7993_()).getSpellAtIndex(0);
        SpellContainer.Mutable book = ((SpellContainer) ISpellContainer.get(spellBookSlot.m_7993_())).mutableCopy();
        if (data == SpellData.EMPTY || !book.addSpellAtIndex(data.getSpell(), data.getLevel(), selectedIndex, false)) return;
        book.save(spellBookSlot.m_7993_());
        scrollSlot.m_7993_().shrink(1);
    }

    private void setupResultSlot() {
        ItemStack result = new ItemStack(ItemRegistry.SCROLL.get());
        SpellData data = scrollSlot.m_7993_().m_41619_() ? ISpellContainer.get(spellBookSlot.m_7993_()).getSpellAtIndex(selectedSpellIndex) : SpellData.EMPTY;
        if (data != SpellData.EMPTY) ISpellContainer.createScrollContainer(data.getSpell(), data.getLevel(), result);
        resultSlot.set(data != SpellData.EMPTY ? result : ItemStack.f_41583_);
    }

    public ItemStack takeResult() {
        ItemStack result = resultSlot.m_7993_();
        SpellContainer.Mutable book = ((SpellContainer) ISpellContainer.get(spellBookSlot.m_7993_())).mutableCopy();
        if (result.m_41619_()) return result;
        book.removeSpellAtIndex(selectedSpellIndex);
        book.save(spellBookSlot.m_7993_());
        resultSlot.set(ItemStack.f_41583_);
        return result;
    }
}
