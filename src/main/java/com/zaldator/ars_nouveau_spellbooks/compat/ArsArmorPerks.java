/*
 * Gives the four Source Mage armor pieces Ars Nouveau perk slots by registering one perk provider
 * per item with PerkRegistry. Each provider wraps the given stack in a new ArmorPerkHolder built
 * from three slot layouts, which grow from one slot to three. register must run after the items
 * exist, because each RegistryObject is resolved with get() when this method runs.
 */
package com.zaldator.ars_nouveau_spellbooks.compat;

import com.hollingsworth.arsnouveau.api.perk.ArmorPerkHolder;
import com.hollingsworth.arsnouveau.api.perk.PerkSlot;
import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBItemRegistry;

import java.util.Arrays;
import java.util.Collections;

public final class ArsArmorPerks {
    private ArsArmorPerks() {}

    public static void register() {
        // Only the helmet repeats a slot kind in its largest layout: two ONE slots with a THREE.
        PerkRegistry.registerPerkProvider(ANSBItemRegistry.SOURCE_MAGE_HELMET.get(), stack -> new ArmorPerkHolder(stack,
                Arrays.asList(
                        Collections.singletonList(PerkSlot.ONE),
                        Arrays.asList(PerkSlot.ONE, PerkSlot.TWO),
                        Arrays.asList(PerkSlot.ONE, PerkSlot.ONE, PerkSlot.THREE)
                )
        ));
        // The boots lean on TWO slots, ending with ONE, TWO, TWO and never getting a THREE.
        PerkRegistry.registerPerkProvider(ANSBItemRegistry.SOURCE_MAGE_BOOTS.get(), stack -> new ArmorPerkHolder(stack,
                Arrays.asList(
                        Collections.singletonList(PerkSlot.ONE),
                        Arrays.asList(PerkSlot.ONE, PerkSlot.TWO),
                        Arrays.asList(PerkSlot.ONE, PerkSlot.TWO, PerkSlot.TWO)
                )
        ));
        // The leggings and chestplate use identical layouts: ONE, then ONE with THREE, then ONE,
        // TWO, THREE.
        PerkRegistry.registerPerkProvider(ANSBItemRegistry.SOURCE_MAGE_LEGGINGS.get(), stack -> new ArmorPerkHolder(stack,
                Arrays.asList(
                        Collections.singletonList(PerkSlot.ONE),
                        Arrays.asList(PerkSlot.ONE, PerkSlot.THREE),
                        Arrays.asList(PerkSlot.ONE, PerkSlot.TWO, PerkSlot.THREE)
                )
        ));
        PerkRegistry.registerPerkProvider(ANSBItemRegistry.SOURCE_MAGE_CHESTPLATE.get(), stack -> new ArmorPerkHolder(stack,
                Arrays.asList(
                        Collections.singletonList(PerkSlot.ONE),
                        Arrays.asList(PerkSlot.ONE, PerkSlot.THREE),
                        Arrays.asList(PerkSlot.ONE, PerkSlot.TWO, PerkSlot.THREE)
                )
        ));
    }
}
