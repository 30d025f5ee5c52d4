// Stand-in for Ars Nouveau's GlyphRegistry: every glyph by its id.
package com.hollingsworth.arsnouveau.api.registry;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.common.spell.augment.*;
import com.hollingsworth.arsnouveau.common.spell.effect.EffectHarm;
import com.hollingsworth.arsnouveau.common.spell.method.*;
import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class GlyphRegistry {
    private static final Map<ResourceLocation, AbstractSpellPart> GLYPHS = new HashMap<>();

    static {
        // Only these ten glyphs are registered, so getSpellPart gives null for any other Ars
        // Nouveau glyph id, unlike Ars Nouveau.
        List.of(MethodProjectile.INSTANCE, MethodTouch.INSTANCE, EffectHarm.INSTANCE, AugmentAmplify.INSTANCE, AugmentAOE.INSTANCE, AugmentAccelerate.INSTANCE,
                AugmentExtendTime.INSTANCE, AugmentFortune.INSTANCE, AugmentSensitive.INSTANCE, AugmentSplit.INSTANCE).forEach(GlyphRegistry::register);
    }

    public static void register(AbstractSpellPart part) { GLYPHS.put(part.getRegistryName(), part); }

    public static AbstractSpellPart getSpellPart(ResourceLocation id) { return GLYPHS.get(id); }
}
