// Stand-in for ISS's TooltipsUtils: a scroll's tooltip lines.
package io.redspace.ironsspellbooks.util;

import io.redspace.ironsspellbooks.api.spells.*;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TooltipsUtils {
    public static List<Component> formatScrollTooltip(ItemStack stack, Player player) {
        List<Component> lines = new ArrayList<>();
        SpellData data = ISpellContainer.get(stack).getSpellAtIndex(0);
        AbstractSpell spell = data.getSpell();
        int level = data.getLevel(), mana = spell.getManaCost(level);
        int cooldown = player == null ? spell.getSpellCooldown() : MagicManager.getEffectiveSpellCooldown(spell, player, CastSource.SCROLL);
        if (data == SpellData.EMPTY) return lines;
        lines.add(spell.getDisplayName(player));
        lines.add(Component.m_237110_("ui.irons_spellbooks.level", level).m_130940_(ChatFormatting.GRAY));
        if (mana > 0) lines.add(getManaCostComponent(spell.getCastType(), mana).m_130940_(ChatFormatting.BLUE));
        lines.addAll(spell.getUniqueInfo(level, player));
        if (cooldown > 0) lines.add(Component.m_237110_("tooltip.irons_spellbooks.cooldown_length_seconds", Utils.timeFromTicks(cooldown, 2)).m_130940_(ChatFormatting.BLUE));
        lines.add(spell.getSchoolType().getDisplayName());
        return lines;
    }

    /**
     * The cast type is ignored here and the plain mana cost key is always used. ISS's own version
     * shows a per-second mana cost for continuous spells.
     */
    public static MutableComponent getManaCostComponent(CastType castType, int manaCost) {
        return Component.m_237110_("tooltip.irons_spellbooks.mana_cost", manaCost);
    }
}
