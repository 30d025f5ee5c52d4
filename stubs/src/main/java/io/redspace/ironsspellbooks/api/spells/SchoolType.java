// Stand-in for ISS's SchoolType: a school of magic.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.util.LazyOptional;

public record SchoolType(ResourceLocation getId, TagKey<Item> getFocus, Component getDisplayName, LazyOptional<Attribute> getPowerAttribute,
        LazyOptional<Attribute> getResistAttribute, LazyOptional<SoundEvent> getCastSound, ResourceKey<DamageType> getDamageType) {
}
