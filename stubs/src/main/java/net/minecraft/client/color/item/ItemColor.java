// Stand-in for Minecraft's ItemColor: the tint of a stack's layer.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

public interface ItemColor {
    int getColor(ItemStack stack, int layer);
}
