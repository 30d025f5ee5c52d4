// Stand-in for Ars Nouveau's PerkRegistry: perk providers and perks.
package com.hollingsworth.arsnouveau.api.registry;

import com.hollingsworth.arsnouveau.api.perk.*;
import com.hollingsworth.arsnouveau.common.perk.*;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;

public class PerkRegistry {
    private static final Map<Item, IPerkProvider<ItemStack>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<ResourceLocation, IPerk> PERKS = new LinkedHashMap<>();

    static {
        // Only these two perks are registered here, so getPerk gives null for any other Ars
        // Nouveau perk id.
        registerPerk(SpellPowerPerk.INSTANCE);
        registerPerk(RepairingPerk.INSTANCE);
    }

    public static boolean registerPerkProvider(Item item, IPerkProvider<ItemStack> provider) { return PROVIDERS.put(item, provider) == null; }

    public static IPerkProvider<ItemStack> getPerkProvider(Item item) { return PROVIDERS.get(item); }

    public static List<Item> getPerkProviderItems() { return new ArrayList<>(PROVIDERS.keySet()); }

    public static void registerPerk(IPerk perk) { PERKS.put(perk.getRegistryName(), perk); }

    public static IPerk getPerk(ResourceLocation id) { return PERKS.get(id); }
}
