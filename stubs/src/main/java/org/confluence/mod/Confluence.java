// Stand-in for the Confluence mod class: registers its magic damage attribute and gives it to every living entity type.
package org.confluence.mod;

import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.confluence.mod.misc.ModAttributes;

@Mod("confluence")
public class Confluence {
    public Confluence() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModAttributes.ATTRIBUTES.register(bus);
        bus.addListener(Confluence::addAttributes);
    }

    private static void addAttributes(EntityAttributeModificationEvent event) {
        event.getTypes().forEach(type -> event.add(type, ModAttributes.getMagicDamage()));
    }
}
