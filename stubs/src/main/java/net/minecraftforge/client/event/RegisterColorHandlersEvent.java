// Stand-in for Forge's RegisterColorHandlersEvent: mods register item tint functions.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class RegisterColorHandlersEvent extends Event {
    public static class Item extends RegisterColorHandlersEvent {
        public void register(ItemColor color, ItemLike... items) { Minecraft.m_91087_().getItemColors().register(color, items); }
    }
}
