/*
 * Renders a familiar entity through GeckoLib with the FamiliarGeoModel for the given kind.
 */
package com.zaldator.ars_nouveau_spellbooks.client;

import com.zaldator.ars_nouveau_spellbooks.familiar.FamiliarKind;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class FamiliarGeoRenderer<T extends Entity & GeoAnimatable>
        extends GeoEntityRenderer<T> {
    /**
     * Each renderer builds its own model, so each registered familiar type keeps its own kind.
     */
    public FamiliarGeoRenderer(EntityRendererProvider.Context context, FamiliarKind kind) {
        super(context, new FamiliarGeoModel<>(kind));
    }
}
