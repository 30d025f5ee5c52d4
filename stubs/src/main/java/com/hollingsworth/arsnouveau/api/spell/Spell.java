// Stand-in for Ars Nouveau's Spell: a glyph recipe, saved by glyph id.
package com.hollingsworth.arsnouveau.api.spell;

import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class Spell {
    public List<AbstractSpellPart> recipe;

    public Spell() { recipe = new ArrayList<>(); }

    public Spell(List<AbstractSpellPart> recipe) { this.recipe = new ArrayList<>(recipe); }

    public Spell(AbstractSpellPart... parts) { this(Arrays.asList(parts)); }

    public static Spell fromTag(CompoundTag tag) {
        Spell spell = new Spell();
        CompoundTag r = tag.m_128469_("recipe");
        for (int i = 0; i < r.m_128451_("size"); i++) {
            ResourceLocation id = ResourceLocation.m_135820_(r.m_128461_("part" + i));
            if (id != null && GlyphRegistry.getSpellPart(id) != null) spell.recipe.add(GlyphRegistry.getSpellPart(id));
        }
        return spell;
    }

    public CompoundTag serialize() {
        CompoundTag tag = new CompoundTag(), r = new CompoundTag();
        r.m_128405_("size", recipe.size());
        for (int i = 0; i < recipe.size(); i++) r.m_128359_("part" + i, recipe.get(i).getRegistryName().toString());
        tag.m_128365_("recipe", r);
        return tag;
    }

    public List<ResourceLocation> serializeRecipe() { return recipe.stream().map(AbstractSpellPart::getRegistryName).toList(); }

    public boolean isEmpty() { return recipe.isEmpty(); }

    public boolean isValid() { return !isEmpty() && recipe.get(0) instanceof AbstractCastMethod && recipe.stream().anyMatch(p -> p instanceof AbstractEffect); }

    public String getDisplayString() { return recipe.stream().map(AbstractSpellPart::getName).collect(Collectors.joining(" -> ")); }

    public int getCost() { return recipe.stream().mapToInt(AbstractSpellPart::getCost).sum(); }

    public AbstractCastMethod getCastMethod() {
        return (AbstractCastMethod) recipe.stream().filter(p -> p instanceof AbstractCastMethod).findFirst().orElse(null);
    }

    public int getBuffsAtIndex(int index, LivingEntity caster, AbstractAugment augment) {
        int count = 0;
        for (int i = index + 1; i < recipe.size() && recipe.get(i) instanceof AbstractAugment a; i++) if (a == augment) count++;
        return count;
    }
}
