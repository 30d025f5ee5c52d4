// Stand-in for Minecraft's TooltipComponent: data for an item's tooltip image.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
