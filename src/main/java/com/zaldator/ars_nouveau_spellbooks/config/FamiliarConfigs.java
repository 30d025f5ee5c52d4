/*
 * Holds one FamiliarConfig per familiar kind in static fields; define() fills them and get() looks
 * them up by kind. Every field stays null until define() runs. Sections nest as
 * familiars.familiar_<name>, and each familiar's four subsections sit inside that section.
 */
package com.zaldator.ars_nouveau_spellbooks.config;

import com.zaldator.ars_nouveau_spellbooks.familiar.FamiliarKind;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public final class FamiliarConfigs {
    public static FamiliarConfig STARBUNCLE;
    public static FamiliarConfig BOOKWYRM;
    public static FamiliarConfig DRYGMY;
    public static FamiliarConfig WIXIE;
    public static FamiliarConfig WHIRLISPRIG;
    public static FamiliarConfig AMETHYST_GOLEM;

    private FamiliarConfigs() {
    }

    /**
     * Only the first call registers anything, because STARBUNCLE acts as the marker. A later call
     * leaves its builder untouched.
     */
    public static void define(ForgeConfigSpec.Builder builder) {
        if (STARBUNCLE != null) {
            return;
        }
        builder.push("familiars");
        builder.push("familiar_starbuncle");
        // Starbuncle and amethyst golem are the only kinds given a secondary bonus. The rest pass
        // null, so their secondary() returns 0.
        STARBUNCLE = new FamiliarConfig(builder, "movement_speed", 0.10D, 2.0D,
                "cast_time_reduction", 0.025D, 1.0D,
                "每级提供的移动速度加成（0.10代表10%）。（Movement speed bonus per spell level; 0.10 means 10%.）",
                "每级提供的吟唱时间缩减（0.025代表2.5%）。（Cast-time reduction per spell level; 0.05 means 5%.）",
                List.of("irons_spellbooks:guiding_bolt"));
        builder.pop();
        builder.push("familiar_bookwyrm");
        BOOKWYRM = new FamiliarConfig(builder, "spell_power", 0.025D, 1.0D, null, 0.0D, 0.0D,
                "每级提供的通用法术强度加成（0.025代表2.5%）。（General spell-power bonus per spell level; 0.05 means 5%.）",
                null, List.of("irons_spellbooks:magic_missile"));
        builder.pop();
        builder.push("familiar_drygmy");
        DRYGMY = new FamiliarConfig(builder, "extra_loot_copies", 1.0D, 10.0D, null, 0.0D, 0.0D,
                "每级额外复制的完整战利品份数；最终小数部分按概率结算。（Extra full loot copies per level; fractional final values are rolled probabilistically.）",
                null, List.of("irons_spellbooks:divine_smite"));
        builder.pop();
        builder.push("familiar_wixie");
        WIXIE = new FamiliarConfig(builder, "cooldown_reduction", 0.025D, 1.0D, null, 0.0D, 0.0D,
                "每级提供的冷却缩减（0.025代表2.5%）。（Cooldown reduction per spell level; 0.05 means 5%.）",
                null, List.of("irons_spellbooks:magic_arrow"));
        builder.pop();
        builder.push("familiar_whirlisprig");
        WHIRLISPRIG = new FamiliarConfig(builder, "mana_regeneration", 0.075D, 2.0D, null, 0.0D, 0.0D,
                "每级提供的法力回复加成（0.075代表7.5%）。（Mana-regeneration bonus per spell level; 0.10 means 10%.）",
                null, List.of("irons_spellbooks:acid_orb"));
        builder.pop();
        builder.push("familiar_amethyst_golem");
        // max_mana is a flat amount rather than a ratio. At 40 per level with a cap of 400, it
        // reaches the cap at level 10 with multiplier 1.0.
        AMETHYST_GOLEM = new FamiliarConfig(builder, "max_mana", 40.0D, 400.0D,
                "spell_resistance", 0.075D, 0.90D,
                "每级增加的最大法力值。（Maximum mana added per spell level.）",
                "每级提供的法术抗性（0.075代表7.5%）。（Spell resistance per spell level; 0.15 means 15%.）",
                List.of("irons_spellbooks:fortify"));
        builder.pop();
        // This second pop closes the outer familiars section.
        builder.pop();
    }

    public static FamiliarConfig get(FamiliarKind kind) {
        // This switch expression has no default, so each FamiliarKind constant needs a case here.
        return switch (kind) {
            case STARBUNCLE -> STARBUNCLE;
            case BOOKWYRM -> BOOKWYRM;
            case DRYGMY -> DRYGMY;
            case WIXIE -> WIXIE;
            case WHIRLISPRIG -> WHIRLISPRIG;
            case AMETHYST_GOLEM -> AMETHYST_GOLEM;
        };
    }
}
