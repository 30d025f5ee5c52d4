// Stand-in for Minecraft's GoalSelector: a mob's prioritised goals.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();

    public Set<WrappedGoal> m_148105_() { return goals; }
}
