/*
 * Registers this mod's items and its creative tab through two deferred registers. The rune,
 * upgrade orb, affinity ring, four armor pieces and three spell books are each created by a
 * supplier that runs only when the item register fires. The tab's display lambda runs when the tab
 * is built, so its .get() calls read items that are already registered. The tab lists every item,
 * then one scroll for each level of each spell returned by ANSBSpellRegistry.creativeSpells().
 * registerCreativeTab attaches only TABS to the bus.
 */
package com.zaldator.ars_nouveau_spellbooks.registry;

import com.zaldator.ars_nouveau_spellbooks.ArsNouveauSpellbooks;
import com.zaldator.ars_nouveau_spellbooks.item.SourceMageArmorItem;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.item.SpellBook;
import io.redspace.ironsspellbooks.item.UpgradeOrbItem;
import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;
import io.redspace.ironsspellbooks.item.curios.AffinityRing;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import io.redspace.ironsspellbooks.registries.UpgradeOrbTypeRegistry;
import io.redspace.ironsspellbooks.util.ItemPropertiesHelper;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ANSBItemRegistry {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "ars_nouveau_spellbooks");

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "ars_nouveau_spellbooks");

    /**
     * Key in the upgrade-orb registry under this mod's "ars_nouveau_power" id. Nothing here
     * registers a value for it; the orb item only carries the key.
     */
    public static final ResourceKey<UpgradeOrbType> ARS_POWER_ORB =
            ResourceKey.m_135785_(UpgradeOrbTypeRegistry.UPGRADE_ORB_REGISTRY_KEY,
                    ArsNouveauSpellbooks.id("ars_nouveau_power"));

    /**
     * Plain material item that is also used as the tab icon.
     */
    public static final RegistryObject<Item> ARS_NOUVEAU_RUNE = ITEMS.register("ars_nouveau_rune",
            () -> new Item(ItemPropertiesHelper.material()));

    /**
     * Because the orb is built with ARS_POWER_ORB, upgrading with it applies whatever orb type is
     * registered under that key.
     */
    public static final RegistryObject<Item> ARS_NOUVEAU_ORB = ITEMS.register("ars_nouveau_orb",
            () -> new UpgradeOrbItem(ItemPropertiesHelper.material().m_41497_(Rarity.UNCOMMON), ARS_POWER_ORB));

    public static final RegistryObject<Item> AFFINITY_RING = ITEMS.register("affinity_ring_ars_nouveau",
            () -> new AffinityRing(ItemPropertiesHelper.equipment().m_41487_(1)));

    /**
     * All four armor pieces come from the same SourceMageArmorItem.medium factory and differ only
     * by slot type.
     */
    public static final RegistryObject<Item> SOURCE_MAGE_HELMET = ITEMS.register("source_mage_helmet",
            () -> SourceMageArmorItem.medium(ArmorItem.Type.HELMET));
    public static final RegistryObject<Item> SOURCE_MAGE_CHESTPLATE = ITEMS.register("source_mage_chestplate",
            () -> SourceMageArmorItem.medium(ArmorItem.Type.CHESTPLATE));
    public static final RegistryObject<Item> SOURCE_MAGE_LEGGINGS = ITEMS.register("source_mage_leggings",
            () -> SourceMageArmorItem.medium(ArmorItem.Type.LEGGINGS));
    public static final RegistryObject<Item> SOURCE_MAGE_BOOTS = ITEMS.register("source_mage_boots",
            () -> SourceMageArmorItem.medium(ArmorItem.Type.BOOTS));

    /**
     * Arguments are slots, flat max mana and cooldown reduction. Novice is 8, 50, 0; archmage is
     * 10, 100, 0.15; apprentice is 12, 200, 0.2.
     */
    public static final RegistryObject<Item> NOVICE_SPELL_BOOK = ITEMS.register("novice_spell_book",
            () -> arsSpellBook(8, 50, 0));

    public static final RegistryObject<Item> ARCHMAGE_SPELL_BOOK = ITEMS.register("archmage_spell_book",
            () -> arsSpellBook(10, 100, 0.15));

    public static final RegistryObject<Item> APPRENTICE_SPELL_BOOK = ITEMS.register("apprentice_spell_book",
            () -> arsSpellBook(12, 200, 0.2));

    /**
     * Builds the tab with a translatable title, the rune as its icon, and a generator that fills
     * the item list.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("ars_nouveau",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.ars_nouveau_spellbooks.ars_nouveau"))
                    .m_257737_(() -> new ItemStack(ARS_NOUVEAU_RUNE.get()))
                    .m_257501_((params, out) -> {
                        out.m_246326_(ARS_NOUVEAU_RUNE.get());
                        out.m_246326_(ARS_NOUVEAU_ORB.get());
                        out.m_246326_(AFFINITY_RING.get());
                        out.m_246326_(SOURCE_MAGE_HELMET.get());
                        out.m_246326_(SOURCE_MAGE_CHESTPLATE.get());
                        out.m_246326_(SOURCE_MAGE_LEGGINGS.get());
                        out.m_246326_(SOURCE_MAGE_BOOTS.get());
                        // The books are listed in registration order, not in order of slots or
                        // mana.
                        out.m_246326_(NOVICE_SPELL_BOOK.get());
                        out.m_246326_(ARCHMAGE_SPELL_BOOK.get());
                        out.m_246326_(APPRENTICE_SPELL_BOOK.get());
                        // One scroll per level of every listed spell
                        for (RegistryObject<AbstractSpell> entry : ANSBSpellRegistry.creativeSpells()) {
                            AbstractSpell spell = entry.get();
                            // Both level bounds are inclusive. A spell with min level 1 and max
                            // level 5 adds five scrolls, for levels 1 to 5.
                            for (int level = spell.getMinLevel(); level <= spell.getMaxLevel(); level++) {
                                // Each level gets a fresh scroll stack, which
                                // createScrollContainer fills with that spell and level before it
                                // is added to the tab.
                                ItemStack scroll = new ItemStack(ItemRegistry.SCROLL.get());
                                ISpellContainer.createScrollContainer(spell, level, scroll);
                                out.m_246342_(scroll);
                            }
                        }
                    })
                    .m_257652_());

    /**
     * Max mana uses ADDITION, so it adds a flat amount. Cooldown reduction uses MULTIPLY_BASE, so
     * it adds amount times the base value: 0.15 on a base of 1.0 adds 0.15.
     */
    private static Item arsSpellBook(int slots, double maxMana, double cooldownReduction) {
        return new SpellBook(slots).withSpellbookAttributes(
                new AttributeContainer(AttributeRegistry.MAX_MANA, maxMana, AttributeModifier.Operation.ADDITION),
                new AttributeContainer(AttributeRegistry.COOLDOWN_REDUCTION, cooldownReduction,
                        AttributeModifier.Operation.MULTIPLY_BASE));
    }

    /**
     * Private constructor, because the class holds only static registrations.
     */
    private ANSBItemRegistry() {
    }

    /**
     * Attaches only the creative tab register to the given bus.
     */
    public static void registerCreativeTab(IEventBus modBus) {
        TABS.register(modBus);
    }
}
