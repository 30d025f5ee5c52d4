/*
 * A spell that summons or affects a familiar of one FamiliarKind. It is an instant cast with up to
 * 5 levels, a 10 s cooldown, no learning step and no crafting. On a server-side cast by a player
 * it hands the player, kind, level and power multiplier to FamiliarManager. Its tooltip is built
 * from the kind's FamiliarConfig values, and which lines appear depends on the kind.
 */
package com.zaldator.ars_nouveau_spellbooks.registry;

import com.zaldator.ars_nouveau_spellbooks.config.FamiliarConfig;
import com.zaldator.ars_nouveau_spellbooks.familiar.FamiliarKind;
import com.zaldator.ars_nouveau_spellbooks.familiar.FamiliarManager;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class FamiliarSpell extends AbstractSpell {
    private final FamiliarKind kind;

    public FamiliarSpell(FamiliarKind kind) {
        this.kind = kind;
    }

    public FamiliarKind kind() {
        return kind;
    }

    @Override
    public ResourceLocation getSpellResource() {
        // The spell id comes from the kind, so each FamiliarKind must give a distinct resource to
        // avoid clashing registrations.
        return kind.resource();
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return new DefaultConfig()
                .setMaxLevel(5)
                .setMinRarity(SpellRarity.COMMON)
                .setCooldownSeconds(10)
                .setSchoolResource(ANSBSchoolRegistry.ARS_NOUVEAU_ID)
                .setAllowCrafting(false);
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public SchoolType getSchoolType() {
        return ANSBSchoolRegistry.ARS_NOUVEAU.get();
    }

    @Override
    public boolean requiresLearning() {
        return false;
    }

    @Override
    public int getManaCost(int spellLevel) {
        // Level 1 costs 100, level 3 costs 100 + 20 × 2 = 140, and level 5 costs 180. Levels below
        // 1 are clamped to 100.
        return 100 + 20 * Math.max(0, spellLevel - 1);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Client-side calls and casters that are not server players do nothing.
        if (level.f_46443_ || !(entity instanceof ServerPlayer player)) {
            return;
        }
        // The caster's power multiplier is passed on so FamiliarManager can scale the effect.
        double power = getEntityPowerMultiplier(player);
        FamiliarManager.cast(player, kind, spellLevel, power);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        FamiliarConfig config = kind.config();
        // With no caster, the values are shown at a multiplier of 1.0.
        double power = caster == null ? 1.0 : getEntityPowerMultiplier(caster);
        double first = config.primary(spellLevel, power);
        double second = config.secondary(spellLevel, power);
        int duration = config.durationTicks(spellLevel, power);
        ArrayList<MutableComponent> info = new ArrayList<>();
        // The meanings of first and second depend on the kind; only STARBUNCLE and AMETHYST_GOLEM
        // show second.
        switch (kind) {
            case STARBUNCLE -> {
                info.add(stat("tooltip.ars_nouveau_spellbooks.familiar.movement_speed", percent(first)));
                info.add(stat("tooltip.ars_nouveau_spellbooks.familiar.cast_reduction", percent(second)));
            }
            case BOOKWYRM -> info.add(stat("tooltip.ars_nouveau_spellbooks.familiar.spell_power", percent(first)));
            case DRYGMY -> info.add(stat("tooltip.ars_nouveau_spellbooks.familiar.extra_loot", number(first)));
            case WIXIE -> info.add(stat("tooltip.ars_nouveau_spellbooks.familiar.cooldown_reduction", percent(first)));
            case WHIRLISPRIG -> info.add(stat("tooltip.ars_nouveau_spellbooks.familiar.mana_regen", percent(first)));
            case AMETHYST_GOLEM -> {
                info.add(stat("tooltip.ars_nouveau_spellbooks.familiar.max_mana", number(first)));
                info.add(stat("tooltip.ars_nouveau_spellbooks.familiar.spell_resist", percent(second)));
            }
        }
        // Every kind then gets a duration line and two grey usage hints.
        info.add(stat("tooltip.ars_nouveau_spellbooks.familiar.duration", formatDuration(duration)));
        info.add(Component.m_237115_("tooltip.ars_nouveau_spellbooks.familiar.sneak_toggle").m_130940_(ChatFormatting.GRAY));
        info.add(Component.m_237115_("tooltip.ars_nouveau_spellbooks.familiar.recast_recall").m_130940_(ChatFormatting.GRAY));
        return info;
    }

    private MutableComponent stat(String key, String value) {
        return Component.m_237110_(key, value).m_130940_(ChatFormatting.GREEN);
    }

    /**
     * 0.15 becomes 15.0 and prints "15%"; 0.125 becomes 12.5 and prints "12.5%".
     */
    private static String percent(double value) {
        return number(value * 100.0) + "%";
    }

    // Whole values print without decimals, others with one
    private static String number(double value) {
        // The 0.0001 tolerance lets a value such as 14.99999 print as "15" instead of "15.0".
        if (Math.abs(value - Math.rint(value)) < 0.0001) {
            return Long.toString(Math.round(value));
        }
        // Locale.ROOT keeps a dot as the decimal separator whatever the system locale.
        return String.format(Locale.ROOT, "%.1f", value);
    }

    private static String formatDuration(int ticks) {
        // Ticks are divided by 20 with integer division and floored at 1 second. 10 ticks gives
        // "1s", 1200 gives "1m", and 1500 gives 75 s, which prints "1m 15s".
        int seconds = Math.max(1, ticks / 20);
        int minutes = seconds / 60;
        int rem = seconds % 60;
        if (minutes <= 0) {
            return seconds + "s";
        }
        return rem == 0 ? minutes + "m" : minutes + "m " + rem + "s";
    }
}
