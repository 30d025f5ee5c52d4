/*
 * For each of the six familiar entity types, builds its renderer through the client's entity
 * renderers and checks that its GeckoLib model points at Ars Nouveau's geo, texture and animation
 * files. Each map value holds the geo name, the texture name under textures/entity and the
 * animation name. Bookwyrm uses book_wyrm and a singular _animation, and the golem's texture
 * shares its geo name.
 */
package com.zaldator.ars_nouveau_spellbooks;

import static com.zaldator.ars_nouveau_spellbooks.registry.ANSBEntityRegistry.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.*;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class RenderersTest {
    @BeforeAll
    static void load() { TestGame.load(RenderersTest.class); }

    @Test
    void eachFamiliarRendererNamesItsKindsArsAssets() {
        Map.of(STARBUNCLE, "starbuncle starbuncle_orange starbuncle_animations", BOOKWYRM, "book_wyrm book_wyrm_blue book_wyrm_animation",
                DRYGMY, "drygmy drygmy_orange drygmy_animations", WIXIE, "wixie wixie_blue wixie_animations",
                WHIRLISPRIG, "whirlisprig whirlisprig_spring whirlisprig_animations", AMETHYST_GOLEM, "amethyst_golem amethyst_golem amethyst_golem_animations")
                .forEach((type, names) -> {
                    String[] n = names.split(" ");
                    // The resource getters are called with a null animatable, so each path must
                    // not depend on the entity instance.
                    GeoModel<?> model = ((GeoEntityRenderer<?>) Minecraft.m_91087_().getEntityRenderers().createRenderer(type.get())).getGeoModel();
                    assertEquals("ars_nouveau:geo/" + n[0] + ".geo.json ars_nouveau:textures/entity/" + n[1] + ".png ars_nouveau:animations/" + n[2] + ".json",
                            model.getModelResource(null) + " " + model.getTextureResource(null) + " " + model.getAnimationResource(null));
                });
    }
}
