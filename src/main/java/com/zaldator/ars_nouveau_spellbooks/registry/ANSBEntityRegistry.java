/*
 * Registers six familiar entity types backed by SpellFamiliarEntities classes. It gives each type
 * an attribute set when Forge fires EntityAttributeCreationEvent on the mod bus. Every type is
 * built by the shared register helper with its own hitbox size, and register(bus) attaches the
 * deferred register to the bus.
 */
package com.zaldator.ars_nouveau_spellbooks.registry;

import com.hollingsworth.arsnouveau.common.entity.AmethystGolem;
import com.hollingsworth.arsnouveau.common.entity.Starbuncle;
import com.hollingsworth.arsnouveau.common.entity.Whirlisprig;
import com.hollingsworth.arsnouveau.common.entity.familiar.FamiliarEntity;
import com.zaldator.ars_nouveau_spellbooks.ArsNouveauSpellbooks;
import com.zaldator.ars_nouveau_spellbooks.familiar.SpellFamiliarEntities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "ars_nouveau_spellbooks", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ANSBEntityRegistry {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "ars_nouveau_spellbooks");

    /**
     * Sizes are width then height. For example, the Starbuncle is 0.75 wide and 0.85 tall, and the
     * Amethyst Golem is the largest at 0.95 by 1.25.
     */
    public static final RegistryObject<EntityType<SpellFamiliarEntities.Starbuncle>> STARBUNCLE = register("familiar_starbuncle", SpellFamiliarEntities.Starbuncle::new, 0.75F, 0.85F);
    public static final RegistryObject<EntityType<SpellFamiliarEntities.Bookwyrm>> BOOKWYRM = register("familiar_bookwyrm", SpellFamiliarEntities.Bookwyrm::new, 0.75F, 0.75F);
    public static final RegistryObject<EntityType<SpellFamiliarEntities.Drygmy>> DRYGMY = register("familiar_drygmy", SpellFamiliarEntities.Drygmy::new, 0.75F, 0.85F);
    public static final RegistryObject<EntityType<SpellFamiliarEntities.Wixie>> WIXIE = register("familiar_wixie", SpellFamiliarEntities.Wixie::new, 0.75F, 0.95F);
    public static final RegistryObject<EntityType<SpellFamiliarEntities.Whirlisprig>> WHIRLISPRIG = register("familiar_whirlisprig", SpellFamiliarEntities.Whirlisprig::new, 0.75F, 0.9F);
    public static final RegistryObject<EntityType<SpellFamiliarEntities.AmethystGolem>> AMETHYST_GOLEM = register("familiar_amethyst_golem", SpellFamiliarEntities.AmethystGolem::new, 0.95F, 1.25F);

    private ANSBEntityRegistry() {}

    /**
     * Each type is built lazily inside the supplier. It uses the MISC category, the given width
     * and height, the fixed values 12 and 1, and a namespaced id string from
     * ArsNouveauSpellbooks.id.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> register(String id, EntityType.EntityFactory<T> factory, float width, float height) {
        return ENTITIES.register(id, () -> EntityType.Builder.m_20704_(factory, MobCategory.MISC)
                .m_20699_(width, height)
                .m_20702_(12)
                .m_20717_(1)
                .m_20712_(ArsNouveauSpellbooks.id(id).toString()));
    }

    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
    }

    /**
     * Each familiar type needs an entry here, so a type added to ENTITIES without one would get no
     * attribute set. Starbuncle, Whirlisprig and Amethyst Golem reuse their Ars Nouveau entities'
     * attributes, and Bookwyrm and Wixie use FamiliarEntity's. Drygmy uses the set from
     * PathfinderMob.m_21552_().
     */
    @SubscribeEvent
    public static void registerAttributes(final EntityAttributeCreationEvent event) {
        event.put(STARBUNCLE.get(), Starbuncle.attributes().m_22265_());
        event.put(BOOKWYRM.get(), FamiliarEntity.attributes().m_22265_());
        event.put(DRYGMY.get(), PathfinderMob.m_21552_().m_22265_());
        event.put(WIXIE.get(), FamiliarEntity.attributes().m_22265_());
        event.put(WHIRLISPRIG.get(), Whirlisprig.attributes().m_22265_());
        event.put(AMETHYST_GOLEM.get(), AmethystGolem.attributes().m_22265_());
    }
}
