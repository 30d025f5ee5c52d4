// Stand-in for ISS's ExtendedArmorMaterials: ISS's armor materials.
package io.redspace.ironsspellbooks.item.armor;

import net.minecraft.world.item.*;

public enum ExtendedArmorMaterials implements ArmorMaterial {
    WIZARD;

    public int getDefenseForType(ArmorItem.Type type) { return new int[] {3, 8, 6, 3}[type.ordinal()]; }
    public String getName() { return name().toLowerCase(); }
}
