// Stand-in for ISS's SchoolRegistry: the schools, with ISS's holy school.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.tags.ItemTags;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.*;

public class SchoolRegistry {
    public static final ResourceKey<Registry<SchoolType>> SCHOOL_REGISTRY_KEY = ResourceKey.createRegistryKey(new ResourceLocation("irons_spellbooks", "schools"));
    public static final DeferredRegister<SchoolType> SCHOOLS = DeferredRegister.create(SCHOOL_REGISTRY_KEY, "irons_spellbooks");
    public static final ResourceLocation HOLY_RESOURCE = new ResourceLocation("irons_spellbooks", "holy");
    /**
     * Only holy is registered, with no power or resist attribute; ISS has several schools, and its
     * holy school uses holy power and resist attributes.
     */
    public static final RegistryObject<SchoolType> HOLY = SCHOOLS.register("holy", () -> new SchoolType(HOLY_RESOURCE,
            ItemTags.create(new ResourceLocation("irons_spellbooks", "holy_focus")), Component.m_237115_("school.irons_spellbooks.holy"), LazyOptional.empty(),
            LazyOptional.empty(), LazyOptional.of(SoundRegistry.HOLY_CAST::get), ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("irons_spellbooks", "holy_magic"))));

    public static SchoolType getSchool(ResourceLocation id) { return RegistryManager.get(SCHOOL_REGISTRY_KEY).getValue(id); }
}
