/*
 * Declares one familiar's Forge config entries on a caller-supplied builder and turns the loaded
 * values into gameplay numbers. The constructor registers four sections: duration, one or two
 * level-scaled bonuses, autocast movement and spell settings, and a cooldown floor. It pops each
 * section it pushes. The helper methods read the values on every call and combine them with a
 * familiar level and a heart-crystal multiplier, clamping negative inputs and applying caps.
 */
package com.zaldator.ars_nouveau_spellbooks.config;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

public final class FamiliarConfig {
    public final ForgeConfigSpec.BooleanValue bonusesEnabled;
    public final ForgeConfigSpec.BooleanValue showModel;
    public final ForgeConfigSpec.IntValue baseDurationSeconds;
    public final ForgeConfigSpec.IntValue durationPerLevelSeconds;
    public final ForgeConfigSpec.DoubleValue primaryPerLevel;
    public final ForgeConfigSpec.DoubleValue primaryCap;
    public final ForgeConfigSpec.DoubleValue secondaryPerLevel;
    public final ForgeConfigSpec.DoubleValue secondaryCap;
    public final ForgeConfigSpec.BooleanValue primaryEnabled;
    public final ForgeConfigSpec.BooleanValue secondaryEnabled;
    public final ForgeConfigSpec.BooleanValue automaticSpellcasting;
    public final ForgeConfigSpec.DoubleValue followRadius;
    public final ForgeConfigSpec.DoubleValue combatFollowRadius;
    public final ForgeConfigSpec.DoubleValue teleportRadius;
    public final ForgeConfigSpec.DoubleValue combatTeleportRadius;
    public final ForgeConfigSpec.DoubleValue spellPowerInheritance;
    public final ForgeConfigSpec.DoubleValue spellPowerPerLevel;
    public final ForgeConfigSpec.DoubleValue spellPowerInheritanceCap;
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> spellIds;
    public final ForgeConfigSpec.BooleanValue cooldownFloorEnabled;
    public final ForgeConfigSpec.DoubleValue cooldownFloorSeconds;

    /**
     * The caller must already have pushed a section unique to this familiar, because every
     * instance reuses the same keys, such as automatic_spellcasting.enabled. A null secondaryKey
     * skips those registrations, which makes secondaryDefault, secondaryCapDefault and
     * secondaryComment unused.
     */
    public FamiliarConfig(
            ForgeConfigSpec.Builder builder, String primaryKey, double primaryDefault,
            double primaryCapDefault, String secondaryKey, double secondaryDefault,
            double secondaryCapDefault, String primaryComment, String secondaryComment,
            List<String> defaultSpells) {
        // Each push is matched by a pop before the next section starts, so the builder ends at the
        // caller's depth.
        builder.push("general");
        bonusesEnabled = builder.comment("启用该使魔提供的游戏属性加成。（Enable this familiar's gameplay bonuses.）")
                .define("bonuses_enabled", true);
        showModel = builder.comment("首次召唤时显示该使魔模型；激活期间可通过潜行施法切换。（Show this familiar model when first summoned; sneak-cast toggles it while active.）")
                .define("show_model", true);
        baseDurationSeconds = builder.comment("1级使魔的基础持续时间，单位为秒。（Level 1 base duration in seconds.）")
                .defineInRange("base_duration_seconds", 180, 1, 24 * 60 * 60);
        durationPerLevelSeconds = builder.comment("1级之后每提升一级增加的持续时间，单位为秒。（Extra duration in seconds for every level after level 1.）")
                .defineInRange("duration_per_level_seconds", 60, 0, 24 * 60 * 60);
        builder.pop();

        builder.push("bonuses");
        // Keys are derived from primaryKey. For example, movement_speed yields
        // movement_speed_enabled, movement_speed_per_level and movement_speed_cap.
        primaryEnabled = builder.comment("独立启用主要属性加成。（Enable the primary bonus independently.）")
                .define(primaryKey + "_enabled", true);
        primaryPerLevel = builder.comment(primaryComment)
                .defineInRange(primaryKey + "_per_level", primaryDefault, 0.0D, 1_000_000.0D);
        primaryCap = builder.comment("主要属性加成的最终上限。（Maximum final value for the primary bonus.）")
                .defineInRange(primaryKey + "_cap", primaryCapDefault, 0.0D, 1_000_000.0D);
        // The final fields must be assigned on every path, so they are set to null here;
        // secondary() checks secondaryEnabled for null before touching the others.
        if (secondaryKey == null) {
            secondaryEnabled = null;
            secondaryPerLevel = null;
            secondaryCap = null;
        } else {
            secondaryEnabled = builder.comment("独立启用次要属性加成。（Enable the secondary bonus independently.）")
                    .define(secondaryKey + "_enabled", true);
            secondaryPerLevel = builder.comment(secondaryComment)
                    .defineInRange(secondaryKey + "_per_level", secondaryDefault, 0.0D, 1_000_000.0D);
            secondaryCap = builder.comment("次要属性加成的最终上限。（Maximum final value for the secondary bonus.）")
                    .defineInRange(secondaryKey + "_cap", secondaryCapDefault, 0.0D, 1_000_000.0D);
        }
        builder.pop();

        builder.push("automatic_spellcasting");
        automaticSpellcasting = builder.comment("允许该使魔自动寻找目标并施法；关闭时仍保留原型实体行动和主人跟随。（Allow this familiar to acquire targets and cast automatically; when disabled, the prototype entity AI and owner-follow behavior remain active.）")
                .define("enabled", true);
        followRadius = builder.comment("空闲自主行动时与主人的最大距离，超出后会跟随。（Maximum owner distance during idle autonomous movement before following.）")
                .defineInRange("follow_radius", 5.0D, 0.0D, 128.0D);
        combatFollowRadius = builder.comment("战斗时与主人的最大距离，超出后会跟随。（Maximum owner distance while fighting before following.）")
                .defineInRange("combat_follow_radius", 24.0D, 0.0D, 128.0D);
        teleportRadius = builder.comment("空闲时触发传送回主人身边的距离。（Owner distance while idle at which the familiar teleports back.）")
                .defineInRange("teleport_radius", 12.0D, 0.0D, 256.0D);
        combatTeleportRadius = builder.comment("战斗时触发传送回主人身边的距离。（Owner distance while fighting at which the familiar teleports back.）")
                .defineInRange("combat_teleport_radius", 48.0D, 0.0D, 256.0D);
        spellPowerInheritance = builder.comment("1级使魔继承主人的法术强度比例（0.5代表50%）。（Owner spell-power ratio inherited at familiar level 1; 0.5 means 50%.）")
                .defineInRange("spell_power_inheritance", 0.5D, 0.0D, 10.0D);
        spellPowerPerLevel = builder.comment("使魔每提升一级额外继承的主人法术强度比例。（Additional owner spell-power ratio inherited per familiar level.）")
                .defineInRange("spell_power_per_level", 0.1D, 0.0D, 10.0D);
        spellPowerInheritanceCap = builder.comment("继承主人法术强度比例的上限。（Maximum owner spell-power inheritance multiplier.）")
                .defineInRange("spell_power_inheritance_cap", 1.0D, 0.0D, 10.0D);
        // The validator accepts only String entries for which ResourceLocation.m_135820_ returns
        // non-null, and the order of defaultSpells is kept.
        spellIds = builder.comment("使魔按顺序尝试的ISSB法术ID列表；无效ID会被忽略，全部无效时使用曳光弹。（Ordered ISSB spell-id list; invalid ids are ignored, and guiding_bolt is used if none are valid.）")
                .defineList("spell_ids", defaultSpells, value -> value instanceof String string && ResourceLocation.m_135820_(string) != null);
        builder.pop();

        builder.push("cooldown_floor");
        cooldownFloorEnabled = builder.comment("启用该使魔的施法冷却下限：法术自身基础冷却低于下限时按该下限计算，再乘主人的冷却缩减。（Enable this familiar's base-cooldown floor: a spell whose base cooldown is below the floor is treated as the floor first, and only then scaled by the owner's cooldown reduction.）")
                .define("enabled", true);
        cooldownFloorSeconds = builder.comment("冷却下限，单位为秒（默认 4.0 秒 = 80 tick）。（Cooldown floor in seconds; 4.0 seconds equals 80 ticks.）")
                .defineInRange("min_cooldown_seconds", 4.0D, 0.0D, 3600.0D);
        builder.pop();
    }

    /** 冷却下限换算为 tick（秒*20）；未启用或值不合法时返回 0。 */
    public int minimumCooldownTicks() {
        if (!cooldownFloorEnabled.get()) {
            return 0;
        }
        // This rounds to the nearest tick. For example, 4.0 s gives 80 ticks and 0.03 s gives
        // round(0.6) = 1.
        return Math.max(0, (int) Math.round(cooldownFloorSeconds.get() * 20.0D));
    }

    /**
     * Levels at or below 1 use only the base duration, and a negative multiplier counts as 0. With
     * the defaults, level 3 at multiplier 1.5 gives (180 + 60*2) * 20 * 1.5 = 9000 ticks. A zero
     * multiplier still yields 1 tick.
     */
    public int durationTicks(int level, double heartCrystalMultiplier) {
        double seconds = baseDurationSeconds.get()
                + durationPerLevelSeconds.get() * Math.max(0, level - 1);
        return Math.max(1, (int) Math.round(seconds * 20.0D * Math.max(0.0D, heartCrystalMultiplier)));
    }

    /**
     * The bonus grows linearly with level, where levels below 1 count as 1, and with the
     * multiplier, then it is capped. With movement_speed at 0.10 per level and a cap of 2.0, level
     * 5 at multiplier 1.0 gives 0.5, while level 25 gives 2.5 capped to 2.0.
     */
    public double primary(int level, double heartCrystalMultiplier) {
        if (!primaryEnabled.get()) {
            return 0.0D;
        }
        return Math.min(primaryCap.get(),
                primaryPerLevel.get() * Math.max(1, level) * Math.max(0.0D, heartCrystalMultiplier));
    }

    /**
     * The formula matches primary(). The null check comes first so that familiars without a
     * secondary key return 0 instead of reading null fields.
     */
    public double secondary(int level, double heartCrystalMultiplier) {
        if (secondaryEnabled == null || !secondaryEnabled.get()) {
            return 0.0D;
        }
        return Math.min(secondaryCap.get(),
                secondaryPerLevel.get() * Math.max(1, level) * Math.max(0.0D, heartCrystalMultiplier));
    }

    /**
     * Unlike the bonuses, this starts from a base ratio at level 1 and ignores the heart-crystal
     * multiplier. With the defaults (0.5 base, 0.1 per level, cap 1.0), level 3 gives 0.7 and
     * level 8 gives 1.2 capped to 1.0.
     */
    public double inheritedSpellPower(int level) {
        return Math.min(spellPowerInheritanceCap.get(),
                spellPowerInheritance.get() + spellPowerPerLevel.get() * Math.max(0, level - 1));
    }
}
