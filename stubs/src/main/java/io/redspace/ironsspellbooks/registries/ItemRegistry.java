// Stand-in for ISS's ItemRegistry: the spell scroll.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.item.Scroll;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.*;

/**
 * Only the scroll; ISS registers many items.
 */
public class ItemRegistry {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "irons_spellbooks");
    public static final RegistryObject<Item> SCROLL = ITEMS.register("scroll", Scroll::new);
}
