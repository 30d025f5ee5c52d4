/*
 * Registers a single spell school with its own id, a focus item tag, and a translatable name given
 * a fixed colour. Spell power and magic resistance come from ANSBAttributeRegistry, and the damage
 * type comes from ANSBDamageTypeRegistry. The class extends SchoolRegistry so it can use
 * SCHOOL_REGISTRY_KEY directly.
 */
package com.zaldator.ars_nouveau_spellbooks.registry;

import com.zaldator.ars_nouveau_spellbooks.ArsNouveauSpellbooks;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ANSBSchoolRegistry extends SchoolRegistry {

    public static final DeferredRegister<SchoolType> SCHOOLS =
            DeferredRegister.create(SCHOOL_REGISTRY_KEY, "ars_nouveau_spellbooks");

    /**
     * FamiliarSpell passes this id to setSchoolResource, so the id and the registered school must
     * stay the same.
     */
    public static final ResourceLocation ARS_NOUVEAU_ID = ArsNouveauSpellbooks.id("ars_nouveau");

    /**
     * Item tag ars_nouveau_spellbooks:ars_nouveau_focus, which is handed to the school as its
     * focus tag.
     */
    public static final TagKey<Item> FOCUS = ItemTags.create(
            new ResourceLocation("ars_nouveau_spellbooks", "ars_nouveau_focus"));

    /**
     * LazyOptional.of stores the suppliers, so the attributes and cast sound are looked up on
     * first use rather than when the school object is built.
     */
    public static final RegistryObject<SchoolType> ARS_NOUVEAU = SCHOOLS.register("ars_nouveau",
            () -> new SchoolType(ARS_NOUVEAU_ID, FOCUS,
                    Component.m_237115_("school.ars_nouveau_spellbooks.ars_nouveau")
                            .m_130948_(Style.f_131099_.m_178520_(0xFF00FF)),
                    LazyOptional.of(ANSBAttributeRegistry.SPELL_POWER::get),
                    LazyOptional.of(ANSBAttributeRegistry.MAGIC_RESIST::get),
                    LazyOptional.of(SoundRegistry.HOLY_CAST::get),
                    ANSBDamageTypeRegistry.ARS_NOUVEAU_MAGIC));

    private ANSBSchoolRegistry() {
    }

    /**
     * Attaches the school register to the mod bus; ARS_NOUVEAU resolves only after that register
     * has fired.
     */
    public static void register(IEventBus modBus) {
        SCHOOLS.register(modBus);
    }
}
