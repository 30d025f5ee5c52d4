// Stand-in for ISS's ItemPropertiesHelper: common item properties.
package io.redspace.ironsspellbooks.util;

import net.minecraft.world.item.Item;

public class ItemPropertiesHelper {
    public static Item.Properties material() { return new Item.Properties().m_41487_(64); }

    public static Item.Properties equipment() { return new Item.Properties().m_41487_(1); }
}
