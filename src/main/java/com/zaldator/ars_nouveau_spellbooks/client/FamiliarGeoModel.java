/*
 * Maps a familiar kind to three Ars Nouveau asset paths for GeckoLib: geo model, texture and
 * animation file. The animatable that GeckoLib passes in is ignored, so every entity of one kind
 * shares a single fixed texture variant.
 */
package com.zaldator.ars_nouveau_spellbooks.client;

import com.zaldator.ars_nouveau_spellbooks.familiar.FamiliarKind;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

/**
 * Points GeckoLib at Ars Nouveau's own assets — geo model, PNG texture and
 * animation JSON — for each familiar kind.
 */
public final class FamiliarGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final FamiliarKind kind;

    public FamiliarGeoModel(FamiliarKind kind) { this.kind = kind; }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        // For example, BOOKWYRM resolves to ars_nouveau:geo/book_wyrm.geo.json.
        return new ResourceLocation("ars_nouveau", "geo/" + modelName() + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        // For example, WHIRLISPRIG resolves to ars_nouveau:textures/entity/whirlisprig_spring.png.
        return new ResourceLocation("ars_nouveau", "textures/entity/" + textureName() + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return new ResourceLocation("ars_nouveau", "animations/" + animationName() + ".json");
    }

    /**
     * These switch expressions have no default, so they compile only while they cover every
     * FamiliarKind constant; a new kind needs a case in all three.
     */
    private String modelName() {
        return switch (kind) {
            case STARBUNCLE -> "starbuncle";
            case BOOKWYRM -> "book_wyrm";
            case DRYGMY -> "drygmy";
            case WIXIE -> "wixie";
            case WHIRLISPRIG -> "whirlisprig";
            case AMETHYST_GOLEM -> "amethyst_golem";
        };
    }

    private String textureName() {
        return switch (kind) {
            case STARBUNCLE -> "starbuncle_orange";
            case BOOKWYRM -> "book_wyrm_blue";
            case DRYGMY -> "drygmy_orange";
            case WIXIE -> "wixie_blue";
            case WHIRLISPRIG -> "whirlisprig_spring";
            case AMETHYST_GOLEM -> "amethyst_golem";
        };
    }

    /**
     * Names are not uniform: BOOKWYRM uses the singular book_wyrm_animation, while the other kinds
     * end in _animations.
     */
    private String animationName() {
        return switch (kind) {
            case STARBUNCLE -> "starbuncle_animations";
            case BOOKWYRM -> "book_wyrm_animation";
            case DRYGMY -> "drygmy_animations";
            case WIXIE -> "wixie_animations";
            case WHIRLISPRIG -> "whirlisprig_animations";
            case AMETHYST_GOLEM -> "amethyst_golem_animations";
        };
    }
}
