// Stand-in for Minecraft's DamageType: a message id and an exhaustion, read from data.
package net.minecraft.world.damagesource;

public record DamageType(String f_268677_, float exhaustion) {}
