// Stand-in for Forge's ForgeRegistries: the registries of the game's content.
package net.minecraftforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = RegistryManager.get(Registries.ITEM);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = RegistryManager.get(Registries.ATTRIBUTE);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = RegistryManager.get(Registries.MOB_EFFECT);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = RegistryManager.get(Registries.ENTITY_TYPE);
}
