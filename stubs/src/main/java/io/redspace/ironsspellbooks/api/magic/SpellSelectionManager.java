// Stand-in for ISS's SpellSelectionManager: a player's spell choices.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.spells.*;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.item.*;
import java.util.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SpellSelectionManager {
    private static final Map<Player, Integer> SELECTED = Collections.synchronizedMap(new WeakHashMap<>());
    private final Player player;
    private final List<SelectionOption> options = new ArrayList<>();

    public SpellSelectionManager(Player player) {
        this.player = player;
        ItemStack[] stacks = {Utils.getPlayerSpellbookStack(player), player.m_21205_(), player.m_21206_()};
        for (int s = 0; s < 3; s++) {
            ItemStack stack = stacks[s];
            if (!ISpellContainer.isSpellContainer(stack) || s > 0 && stack.m_41720_() instanceof SpellBook) continue;
            CastSource source = s == 0 ? CastSource.SPELLBOOK : stack.m_41720_() instanceof Scroll ? CastSource.SCROLL : CastSource.SWORD;
            SpellData[] spells = ISpellContainer.get(stack).getAllSpells();
            for (int i = 0; i < spells.length; i++)
                if (spells[i] != SpellData.EMPTY && findExistingSpell(spells[i].getSpell()) == null) options.add(new SelectionOption(spells[i], source, i, stack));
        }
    }

    public SelectionOption findExistingSpell(AbstractSpell spell) {
        return options.stream().filter(o -> o.spellData.getSpell() == spell).findFirst().orElse(null);
    }

    public List<SelectionOption> getAllSpells() { return options; }
    public void setSelection(int index) { SELECTED.put(player, index); }

    public SelectionOption getSelection() {
        int index = SELECTED.getOrDefault(player, 0);
        return index < options.size() ? options.get(index) : null;
    }

    public static boolean castSelected(ServerPlayer player) {
        SelectionOption o = new SpellSelectionManager(player).getSelection();
        boolean cast = o != null && o.spellData.getSpell().attemptInitiateCast(o.itemSlot, o.spellData.getLevel(), player.m_9236_(), player, o.castSource);
        if (cast && o.castSource == CastSource.SCROLL && !player.m_7500_()) o.itemSlot.shrink(1);
        return cast;
    }

    public static class SelectionOption {
        public final SpellData spellData;
        public final int slotIndex;
        public final ItemStack itemSlot;
        private final CastSource castSource;

        public SelectionOption(SpellData spellData, CastSource castSource, int slotIndex, ItemStack itemSlot) {
            this.spellData = spellData; this.castSource = castSource; this.slotIndex = slotIndex; this.itemSlot = itemSlot;
        }

        public CastSource getCastSource() { return castSource; }
    }
}
