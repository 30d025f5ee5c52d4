// Stand-in for Ars Nouveau's mod class: registers its items, projectile and recipe types.
package com.hollingsworth.arsnouveau;

import com.hollingsworth.arsnouveau.api.perk.ArmorPerkHolder;
import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;
import com.hollingsworth.arsnouveau.common.armor.AnimatedMagicArmor;
import com.hollingsworth.arsnouveau.common.entity.EntityProjectileSpell;
import com.hollingsworth.arsnouveau.common.items.*;
import com.hollingsworth.arsnouveau.setup.registry.RecipeRegistry;
import java.util.List;
import java.util.function.Function;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;

import static com.hollingsworth.arsnouveau.api.perk.PerkSlot.*;

@Mod("ars_nouveau")
public class ArsNouveau {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "ars_nouveau");
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "ars_nouveau");
    /**
     * The enchanting apparatus is a plain Item here with no block, while in Ars Nouveau it is the
     * item of a placeable block.
     */
    public static final RegistryObject<Item> SPELL_BOOK = item("novice_spell_book", SpellBook::new), BLANK_PARCHMENT = item("blank_parchment", BlankParchmentItem::new),
            SPELL_PARCHMENT = item("spell_parchment", SpellParchment::new), ENCHANTING_APPARATUS = item("enchanting_apparatus", Item::new);
    public static final List<RegistryObject<Item>> ARMOR = List.of(item("sorcerer_hood", AnimatedMagicArmor::new), item("sorcerer_robes", AnimatedMagicArmor::new),
            item("sorcerer_leggings", AnimatedMagicArmor::new), item("sorcerer_boots", AnimatedMagicArmor::new));
    public static final RegistryObject<EntityType<EntityProjectileSpell>> SPELL_PROJ = ENTITIES.register("spell_proj",
            () -> EntityType.Builder.<EntityProjectileSpell>m_20704_(EntityProjectileSpell::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("ars_nouveau:spell_proj"));

    public ArsNouveau() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(bus);
        ENTITIES.register(bus);
        RecipeRegistry.RECIPE_TYPES.register(bus);
        bus.addListener((FMLCommonSetupEvent e) -> ARMOR.forEach(a -> PerkRegistry.registerPerkProvider(a.get(),
                stack -> new ArmorPerkHolder(stack, List.of(List.of(ONE), List.of(ONE, TWO), List.of(ONE, TWO, THREE))))));
    }

    private static RegistryObject<Item> item(String name, Function<Item.Properties, Item> factory) {
        return ITEMS.register(name, () -> factory.apply(new Item.Properties()));
    }
}
