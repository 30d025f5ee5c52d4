/*
 * Declares two ranged attributes, one for Ars Nouveau spell power and one for magic resistance. On
 * the mod event bus, it attaches every attribute in ATTRIBUTES to every entity type the
 * modification event offers.
 */
package com.zaldator.ars_nouveau_spellbooks.registry;

import io.redspace.ironsspellbooks.api.attribute.MagicRangedAttribute;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "ars_nouveau_spellbooks", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ANSBAttributeRegistry {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "ars_nouveau_spellbooks");

    /**
     * Default 1.0, bounded to 0.0 through 10.0; the name passed in is a translation key that
     * matches the registry id.
     */
    public static final RegistryObject<Attribute> SPELL_POWER = ATTRIBUTES.register("ars_nouveau_spell_power",
            () -> new MagicRangedAttribute("attribute.ars_nouveau_spellbooks.ars_nouveau_spell_power", 1.0D, 0.0D, 10.0D)
                    .m_22084_(true));

    public static final RegistryObject<Attribute> MAGIC_RESIST = ATTRIBUTES.register("ars_nouveau_magic_resist",
            () -> new MagicRangedAttribute("attribute.ars_nouveau_spellbooks.ars_nouveau_magic_resist", 1.0D, 0.0D, 10.0D)
                    .m_22084_(true));

    @SubscribeEvent
    public static void addAttributes(final EntityAttributeModificationEvent event) {
        // Iterates ATTRIBUTES.getEntries(), so any entry registered above is attached to all
        // offered entity types without changing this method.
        event.getTypes().forEach(entityType ->
                ATTRIBUTES.getEntries().forEach(attribute -> event.add(entityType, attribute.get())));
    }
}
