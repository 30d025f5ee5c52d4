// Stand-in for ISS's UpgradeOrbTypeRegistry: the key of the upgrade orb types.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public class UpgradeOrbTypeRegistry {
    public static final ResourceKey<Registry<UpgradeOrbType>> UPGRADE_ORB_REGISTRY_KEY = ResourceKey.createRegistryKey(new ResourceLocation("irons_spellbooks", "upgrade_orb_type"));
}
