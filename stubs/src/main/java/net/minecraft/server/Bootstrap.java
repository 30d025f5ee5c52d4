// Stand-in for Minecraft's Bootstrap: registers the vanilla attributes and entity types once.
package net.minecraft.server;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

public class Bootstrap {
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        // Only five attributes and three entity types are registered, plus default attributes for
        // the player and zombie; the game's bootstrap registers every vanilla entry.
        IForgeRegistry<Attribute> attributes = RegistryManager.get(Registries.ATTRIBUTE);
        attributes.register(id("generic.max_health"), Attributes.MAX_HEALTH);
        attributes.register(id("generic.follow_range"), Attributes.FOLLOW_RANGE);
        attributes.register(id("generic.movement_speed"), Attributes.f_22279_);
        attributes.register(id("generic.attack_damage"), Attributes.ATTACK_DAMAGE);
        attributes.register(id("generic.armor"), Attributes.ARMOR);
        IForgeRegistry<EntityType<?>> types = RegistryManager.get(Registries.ENTITY_TYPE);
        types.register(id("player"), EntityType.PLAYER);
        types.register(id("zombie"), EntityType.ZOMBIE);
        types.register(id("item"), EntityType.ITEM);
        DefaultAttributes.put(EntityType.PLAYER, Player.createAttributes().m_22265_());
        DefaultAttributes.put(EntityType.ZOMBIE, Zombie.createAttributes().m_22265_());
    }

    private static ResourceLocation id(String path) { return new ResourceLocation("minecraft", path); }
}
