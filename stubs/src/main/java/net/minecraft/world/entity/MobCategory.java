// Stand-in for Minecraft's MobCategory: what kind of creature an entity type is.
package net.minecraft.world.entity;

public enum MobCategory { MISC, MONSTER, CREATURE }
