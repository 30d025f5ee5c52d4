// Stand-in for ISS's PlayerCooldowns: cooldown ticks left per spell.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import java.util.*;

public class PlayerCooldowns {
    private final Map<String, Integer> remaining = new HashMap<>();

    public void addCooldown(AbstractSpell spell, int ticks) { remaining.put(spell.getSpellId(), ticks); }
    public boolean isOnCooldown(AbstractSpell spell) { return getCooldownRemaining(spell) > 0; }
    public int getCooldownRemaining(AbstractSpell spell) { return remaining.getOrDefault(spell.getSpellId(), 0); }

    public void tick() {
        remaining.replaceAll((id, t) -> t - 1);
        remaining.values().removeIf(t -> t <= 0);
    }
}
