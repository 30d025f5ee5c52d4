/*
 * Defines the six familiar kinds, each with a string id and an RGB color. The id also gives each
 * kind its resource location, spell translation key and config lookup, and FamiliarManager keys
 * its stored state and modifier UUIDs by it.
 */
package com.zaldator.ars_nouveau_spellbooks.familiar;

import com.zaldator.ars_nouveau_spellbooks.ArsNouveauSpellbooks;
import com.zaldator.ars_nouveau_spellbooks.config.FamiliarConfig;
import com.zaldator.ars_nouveau_spellbooks.config.FamiliarConfigs;

import net.minecraft.resources.ResourceLocation;

public enum FamiliarKind {
    STARBUNCLE("familiar_starbuncle", 0xFFFF33),
    BOOKWYRM("familiar_bookwyrm", 0x6666FF),
    DRYGMY("familiar_drygmy", 0xFF9933),
    WIXIE("familiar_wixie", 0xCC99FF),
    WHIRLISPRIG("familiar_whirlisprig", 0x00ff00),
    AMETHYST_GOLEM("familiar_amethyst_golem", 0xFF99FF);

    /**
     * Doubles as the NBT key and UUID seed in FamiliarManager, so changing it detaches any stored
     * familiar state from this kind.
     */
    private final String id;
    private final int color;

    FamiliarKind(String id, int color) {
        this.id = id;
        this.color = color;
    }

    public String id() {
        return id;
    }

    public int color() {
        return color;
    }

    public ResourceLocation resource() {
        return ArsNouveauSpellbooks.id(id);
    }

    public String spellTranslationKey() {
        return "spell.ars_nouveau_spellbooks." + id;
    }

    public FamiliarConfig config() {
        return FamiliarConfigs.get(this);
    }

    public boolean isFlying() {
        return this == BOOKWYRM || this == WIXIE || this == WHIRLISPRIG;
    }
}
