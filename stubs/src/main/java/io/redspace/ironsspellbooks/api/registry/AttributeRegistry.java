// Stand-in for ISS's AttributeRegistry: ISS's attributes, on every living type.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.attribute.MagicRangedAttribute;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.registries.*;

public class AttributeRegistry {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "irons_spellbooks");
    /**
     * Only these six attributes are registered; ISS also registers per-school spell power and
     * magic resistance attributes, among others.
     */
    public static final RegistryObject<Attribute> MAX_MANA = add("max_mana", 100), MANA_REGEN = add("mana_regen", 1),
            COOLDOWN_REDUCTION = add("cooldown_reduction", 1), SPELL_POWER = add("spell_power", 1), SPELL_RESIST = add("spell_resist", 1),
            CAST_TIME_REDUCTION = add("cast_time_reduction", 1);

    private static RegistryObject<Attribute> add(String id, double def) {
        return ATTRIBUTES.register(id, () -> new MagicRangedAttribute("attribute.irons_spellbooks." + id, def, 0, def * 10000).m_22084_(true));
    }

    public static void addToEntities(EntityAttributeModificationEvent event) {
        event.getTypes().forEach(type -> ATTRIBUTES.getEntries().forEach(a -> event.add(type, a.get())));
    }
}
