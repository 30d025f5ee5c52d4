// Stand-in for GeckoLib's GeoArmorRenderer: an armor model drawn from a GeoModel, prepared for the stack it draws.
package software.bernie.geckolib.renderer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.model.GeoModel;

@SuppressWarnings("rawtypes")
public class GeoArmorRenderer<T extends Item & GeoItem> extends HumanoidModel {
    private final GeoModel<T> model;
    private ItemStack currentStack;

    public GeoArmorRenderer(GeoModel<T> model) {
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    /**
     * Entity, slot and base model are ignored here; GeckoLib's renderer keeps all four for
     * rendering.
     */
    public void prepForRender(Entity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> baseModel) {
        this.currentStack = stack;
    }

    public ItemStack getCurrentStack() {
        return currentStack;
    }
}
