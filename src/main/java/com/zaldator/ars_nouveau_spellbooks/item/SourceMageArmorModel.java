package com.zaldator.ars_nouveau_spellbooks.item;

import com.zaldator.ars_nouveau_spellbooks.ArsNouveauSpellbooks;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for the Source Mage armor, with every resource in this mod's namespace. The name
 * picks the geo model and animation; textPathRoot is the folder under textures/ holding the
 * colour variants.
 */
public class SourceMageArmorModel<T extends GeoAnimatable> extends GeoModel<T> {
    final String name;
    final String textPathRoot;
    private String animationName;

    SourceMageArmorModel(String name, String textPathRoot) {
        this.name = name;
        this.textPathRoot = textPathRoot;
        this.animationName = name + "_animations";
    }

    /** Switches this model to the empty animation and returns it, so the armor stays still. */
    public SourceMageArmorModel<T> withEmptyAnim() {
        this.animationName = "empty";
        return this;
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return ArsNouveauSpellbooks.id("geo/" + name + ".geo.json");
    }

    /** Always the purple variant, the only colour SourceMageArmorItem reports. */
    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return ArsNouveauSpellbooks.id("textures/" + textPathRoot + "/" + name + "_purple.png");
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return ArsNouveauSpellbooks.id("animations/" + animationName + ".json");
    }
}
