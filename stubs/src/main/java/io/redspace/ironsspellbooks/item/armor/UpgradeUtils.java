// Stand-in for ISS's arcane anvil upgrades and their bonuses.
package io.redspace.ironsspellbooks.item.armor;

import com.google.common.collect.*;
import io.redspace.ironsspellbooks.item.UpgradeOrbItem;
import io.redspace.ironsspellbooks.registries.UpgradeOrbTypeRegistry;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;

public class UpgradeUtils {
    public static ItemStack upgrade(ItemStack item, ItemStack orb) {
        if (!(orb.m_41720_() instanceof UpgradeOrbItem o) || UpgradeOrbType.get(o.getUpgradeType()) == null) return item;
        ItemStack result = item.m_41777_();
        CompoundTag upgrades = result.m_41784_().m_128469_("ISB_Upgrades");
        String type = o.getUpgradeType().location().toString();
        upgrades.m_128405_(type, upgrades.m_128451_(type) + 1);
        result.m_41784_().m_128365_("ISB_Upgrades", upgrades);
        return result;
    }

    public static Multimap<Attribute, AttributeModifier> getModifiers(ItemStack stack, EquipmentSlot slot) {
        Multimap<Attribute, AttributeModifier> result = ArrayListMultimap.create();
        CompoundTag upgrades = stack.m_41782_() ? stack.m_41783_().m_128469_("ISB_Upgrades") : new CompoundTag();
        if (stack.m_41720_() instanceof ArmorItem armor && armor.m_266204_().m_266308_() != slot) return result;
        for (String key : upgrades.getAllKeys()) {
            UpgradeOrbType type = UpgradeOrbType.get(ResourceKey.m_135785_(UpgradeOrbTypeRegistry.UPGRADE_ORB_REGISTRY_KEY, ResourceLocation.m_135820_(key)));
            result.put(type.attribute(), new AttributeModifier(UUID.nameUUIDFromBytes((key + slot).getBytes()), "Upgrade", type.amount() * upgrades.m_128451_(key), type.operation()));
        }
        return result;
    }
}
