// Stand-in for Minecraft's menu Slot: holds one stack.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class Slot {
    private ItemStack stack = ItemStack.f_41583_;

    public ItemStack m_7993_() {
        return stack;
    }

    public void set(ItemStack stack) {
        this.stack = stack;
    }
}
