/*
 * Holds resource keys for the mod's ars_nouveau_magic damage type and its magic_damage damage-type
 * tag, both built with ArsNouveauSpellbooks.id; no objects are registered here.
 */
package com.zaldator.ars_nouveau_spellbooks.registry;

import com.zaldator.ars_nouveau_spellbooks.ArsNouveauSpellbooks;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.eventbus.api.IEventBus;

public final class ANSBDamageTypeRegistry {
    public static final ResourceKey<DamageType> ARS_NOUVEAU_MAGIC = ResourceKey.m_135785_(Registries.f_268580_, ArsNouveauSpellbooks.id("ars_nouveau_magic"));
    /**
     * A tag key only names the tag; which damage types belong to it is not decided by this code.
     */
    public static final TagKey<DamageType> MAGIC_DAMAGE = TagKey.m_203882_(Registries.f_268580_, ArsNouveauSpellbooks.id("magic_damage"));

    private ANSBDamageTypeRegistry() {}

    public static void register(IEventBus ignored) {
    }
}
