// Stand-in for ISS's MagicManager: cooldowns after cooldown reduction.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.*;
import io.redspace.ironsspellbooks.api.util.Utils;
import net.minecraft.world.entity.player.Player;

public class MagicManager {
    /**
     * Ignores source; ISS scales sword casts' cooldowns by a server config multiplier.
     */
    public static int getEffectiveSpellCooldown(AbstractSpell spell, Player player, CastSource source) {
        return (int) (spell.getSpellCooldown() * (2 - Utils.softCapFormula(Utils.attributeValue(player, AttributeRegistry.COOLDOWN_REDUCTION.get(), 1))));
    }
}
