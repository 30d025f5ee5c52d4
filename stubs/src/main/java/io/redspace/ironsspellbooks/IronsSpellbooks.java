// Stand-in for ISS's mod class: registers ISS's registries and listeners.
package io.redspace.ironsspellbooks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.*;
import io.redspace.ironsspellbooks.entity.spells.SpellProjectile;
import io.redspace.ironsspellbooks.item.armor.UpgradeUtils;
import io.redspace.ironsspellbooks.registries.*;
import java.util.List;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;

@Mod("irons_spellbooks")
public class IronsSpellbooks {
    public IronsSpellbooks() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        for (DeferredRegister<?> register : List.of(AttributeRegistry.ATTRIBUTES, SoundRegistry.SOUNDS, SchoolRegistry.SCHOOLS, SpellRegistry.SPELLS,
                ItemRegistry.ITEMS, SpellProjectile.ENTITIES, CreativeTabRegistry.TABS)) register.register(bus);
        bus.addListener(AttributeRegistry::addToEntities);
        MinecraftForge.EVENT_BUS.addListener(IronsSpellbooks::onPlayerTick);
        MinecraftForge.EVENT_BUS.addListener((ItemAttributeModifierEvent e) -> UpgradeUtils.getModifiers(e.getItemStack(), e.getSlotType()).forEach(e::addModifier));
    }

    private static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        MagicData.getPlayerMagicData(event.player).getPlayerCooldowns().tick();
    }
}
