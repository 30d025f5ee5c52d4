// Stand-in for Minecraft's WrappedGoal: a goal with its priority in a goal selector.
package net.minecraft.world.entity.ai.goal;

public record WrappedGoal(int priority, Object goal) {}
