// Stand-in for ISS's Utils: soft cap, time text and the player's equipped spellbook.
package io.redspace.ironsspellbooks.api.util;

import io.redspace.ironsspellbooks.item.SpellBook;
import java.math.*;
import java.util.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Utils {
    private static final Map<Player, ItemStack> SPELLBOOKS = Collections.synchronizedMap(new WeakHashMap<>());

    public static double softCapFormula(double x) { return x <= 1.5 ? x : 2 - 0.5 * Math.exp(3 - 2 * x); }

    public static String timeFromTicks(float ticks, int decimals) {
        return BigDecimal.valueOf(ticks / 20.0).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "s";
    }

    public static double attributeValue(LivingEntity entity, Attribute attribute, double fallback) {
        return entity == null || entity.m_21051_(attribute) == null ? fallback : entity.m_21051_(attribute).m_22135_();
    }

    /**
     * Returns only what setPlayerSpellbookStack stored, or null; ISS finds the book in the
     * player's Curios spellbook slot.
     */
    public static ItemStack getPlayerSpellbookStack(Player player) { return SPELLBOOKS.get(player); }

    public static void setPlayerSpellbookStack(Player player, ItemStack stack) {
        ItemStack old = SPELLBOOKS.put(player, stack);
        if (old != null && old.m_41720_() instanceof SpellBook book) book.getSpellbookModifiers().forEach((a, m) -> player.m_21051_(a).m_22130_(m));
        if (stack.m_41720_() instanceof SpellBook book) book.getSpellbookModifiers().forEach((a, m) -> player.m_21051_(a).m_22118_(m));
    }
}
