// Stand-in for ISS's CreativeTabRegistry: the scrolls tab.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import net.minecraftforge.registries.*;

public class CreativeTabRegistry {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "irons_spellbooks");
    public static final RegistryObject<CreativeModeTab> SCROLLS_TAB = TABS.register("scrolls", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.irons_spellbooks.scrolls"))
            .m_257737_(() -> new ItemStack(ItemRegistry.SCROLL.get()))
            .m_257501_((params, out) -> SpellRegistry.SPELLS.getEntries().forEach(entry -> {
                AbstractSpell spell = entry.get();
                for (int level = spell.getMinLevel(); spell != SpellRegistry.none() && level <= spell.getMaxLevel(); level++) {
                    ItemStack scroll = new ItemStack(ItemRegistry.SCROLL.get());
                    ISpellContainer.createScrollContainer(spell, level, scroll);
                    out.m_246342_(scroll);
                }
            })).m_257652_());
}
