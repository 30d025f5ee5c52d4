// Stand-in for Confluence's ModAttributes: its magic damage attribute (a multiplier, 1.0 by default).
package org.confluence.mod.misc;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "confluence");
    public static final RegistryObject<Attribute> MAGIC_DAMAGE = ATTRIBUTES.register("magic_damage",
            () -> new Attribute("attribute.confluence.magic_damage", 1.0D) {});

    public static Attribute getMagicDamage() {
        return MAGIC_DAMAGE.get();
    }
}
