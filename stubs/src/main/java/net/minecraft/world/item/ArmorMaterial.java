// Stand-in for Minecraft's ArmorMaterial: the defence and name of an armor material.
package net.minecraft.world.item;

public interface ArmorMaterial {
    int getDefenseForType(ArmorItem.Type type);

    String getName();
}
