// Stand-in for ISS's ImbuableChestplateArmorItem: GeckoLib armor drawn by the renderer its subclass supplies.
package io.redspace.ironsspellbooks.item.armor;

import net.minecraft.world.item.*;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public abstract class ImbuableChestplateArmorItem extends ArmorItem implements GeoItem {
    public ImbuableChestplateArmorItem(ArmorMaterial material, ArmorItem.Type type, Properties properties) { super(material, type, properties); }

    public abstract GeoArmorRenderer<?> supplyRenderer();
}
