/*
 * Builds the mod's Forge config spec once, in a static initializer, and exposes each entry as a
 * public constant read at runtime. The source_scrolls section holds whether Source is tried before
 * mana, the Source-to-mana rate, and the damage type switch. It also holds a cap on extra augments
 * for each branch scroll glyph, and which effect glyph gets those augments. FamiliarConfigs then
 * adds its own entries to the same builder after that section closes. SPEC is built last, so it
 * includes everything defined above it.
 */
package com.zaldator.ars_nouveau_spellbooks.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ANSBConfig {
    /**
     * Assigned only after every define call, because entries added to the builder after build
     * would not be part of this spec.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue PREFER_SOURCE;
    public static final ForgeConfigSpec.DoubleValue SOURCE_PER_MANA;
    public static final ForgeConfigSpec.BooleanValue REPLACE_DAMAGE_TYPE;
    public static final ForgeConfigSpec.IntValue SOURCE_SCROLL_AMPLIFY_MAX_EXTRA_AUGMENTS;
    public static final ForgeConfigSpec.IntValue SOURCE_SCROLL_FORTUNE_MAX_EXTRA_AUGMENTS;
    public static final ForgeConfigSpec.IntValue SOURCE_SCROLL_AOE_MAX_EXTRA_AUGMENTS;
    public static final ForgeConfigSpec.IntValue SOURCE_SCROLL_EXTEND_TIME_MAX_EXTRA_AUGMENTS;
    public static final ForgeConfigSpec.IntValue SOURCE_SCROLL_ACCELERATE_MAX_EXTRA_AUGMENTS;
    public static final ForgeConfigSpec.IntValue SOURCE_SCROLL_SPLIT_MAX_EXTRA_AUGMENTS;
    public static final ForgeConfigSpec.BooleanValue SOURCE_SCROLL_FORWARD_AUGMENT_ORDER;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.push("source_scrolls");
        PREFER_SOURCE = b
                .comment("优先尝试消耗魔源，然后再消耗铁魔法法力值。（Try consuming Source before Iron's mana.）")
                .define("prefer_source", true);
        SOURCE_PER_MANA = b
                .comment("1点铁魔法法力值等价于多少点魔源。（How many Source points equal one mana point.）")
                .defineInRange("source_per_mana", 1.0, 0.000001, 1_000_000_000.0);
        REPLACE_DAMAGE_TYPE = b
                .comment("为支持的效果使用魔艺法术学派伤害类型。（Use the Ars Nouveau spell-school damage type for supported effects.）")
                .define("replace_damage_type", true);
        SOURCE_SCROLL_AMPLIFY_MAX_EXTRA_AUGMENTS = b
                .comment("强化·魔符释放最多追加的强化魔符数量。（Maximum number of Amplify glyphs added by Amplify Source Scrolls.）")
                .defineInRange("amplify_max_extra_augments", 64, 0, 1024);
        SOURCE_SCROLL_FORTUNE_MAX_EXTRA_AUGMENTS = b
                .comment("时运·魔符释放最多追加的时运魔符数量。（Maximum number of Fortune glyphs added by Fortune Source Scrolls.）")
                .defineInRange("fortune_max_extra_augments", 64, 0, 1024);
        SOURCE_SCROLL_AOE_MAX_EXTRA_AUGMENTS = b
                .comment("范围·魔符释放最多追加的范围魔符数量。（Maximum number of AOE glyphs added by AOE Source Scrolls.）")
                .defineInRange("aoe_max_extra_augments", 16, 0, 1024);
        SOURCE_SCROLL_EXTEND_TIME_MAX_EXTRA_AUGMENTS = b
                .comment("延时·魔符释放最多追加的延时魔符数量。（Maximum number of Extend Time glyphs added by Extend Time Source Scrolls.）")
                .defineInRange("extend_time_max_extra_augments", 64, 0, 1024);
        SOURCE_SCROLL_ACCELERATE_MAX_EXTRA_AUGMENTS = b
                .comment("加速·魔符释放最多追加的加速魔符数量。（Maximum number of Accelerate glyphs added by Accelerate Source Scrolls.）")
                .defineInRange("accelerate_max_extra_augments", 64, 0, 1024);
        SOURCE_SCROLL_SPLIT_MAX_EXTRA_AUGMENTS = b
                .comment("分裂·魔符释放最多追加的分裂魔符数量。（Maximum number of Split glyphs added by Split Source Scrolls.）")
                .defineInRange("split_max_extra_augments", 64, 0, 1024);
        SOURCE_SCROLL_FORWARD_AUGMENT_ORDER = b
                .comment("开启时，分支卷轴的追加魔符从配方的第一个效果魔符开始（1→10）；关闭时恢复为从最后一个效果魔符开始（10→1）。（When enabled, branch scrolls attach their extra augments to the FIRST effect glyph of the recipe (1 to 10); disable to restore the last effect glyph (10 to 1).）")
                .define("forward_augment_order", true);
        // Popping here means whatever FamiliarConfigs defines sits outside the source_scrolls
        // section.
        b.pop();

        FamiliarConfigs.define(b);

        SPEC = b.build();
    }

    private ANSBConfig() {}
}
