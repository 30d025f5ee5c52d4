// Stand-in for ISS's SpellData: a spell at a level, with its rarity.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public record SpellData(AbstractSpell getSpell, int getLevel, boolean isLocked) {
    public static final SpellData EMPTY = new SpellData(SpellRegistry.none(), 0, false);

    public SpellRarity getRarity() {
        int r = getSpell.getDefaultConfig().getMinRarity().getValue() + getLevel - getSpell.getMinLevel();
        return SpellRarity.values()[Math.max(0, Math.min(4, r))];
    }
}
