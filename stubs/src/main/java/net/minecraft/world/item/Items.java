// Stand-in for Minecraft's Items: only air, the item of empty stacks.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item(new Item.Properties());
}
