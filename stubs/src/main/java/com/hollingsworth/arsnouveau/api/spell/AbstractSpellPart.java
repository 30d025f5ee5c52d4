// Stand-in for Ars Nouveau's AbstractSpellPart: a glyph with id, name and cost.
package com.hollingsworth.arsnouveau.api.spell;

import net.minecraft.resources.ResourceLocation;

public abstract class AbstractSpellPart {
    private final ResourceLocation id;
    private final String name;
    private final int cost;

    protected AbstractSpellPart(String path, String name, int cost) {
        this.id = new ResourceLocation("ars_nouveau", "glyph_" + path);
        this.name = name;
        this.cost = cost;
    }

    public ResourceLocation getRegistryName() { return id; }

    public String getName() { return name; }

    public int getCost() { return cost; }

    public String toString() { return id.toString(); }
}
