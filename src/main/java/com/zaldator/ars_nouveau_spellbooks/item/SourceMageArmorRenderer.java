package com.zaldator.ars_nouveau_spellbooks.item;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * GeckoLib armor renderer for the Source Mage armor, drawn from the item's SourceMageArmorModel.
 */
public class SourceMageArmorRenderer extends GeoArmorRenderer<SourceMageArmorItem> {
    public SourceMageArmorRenderer(GeoModel<SourceMageArmorItem> model) {
        super(model);
    }
}
