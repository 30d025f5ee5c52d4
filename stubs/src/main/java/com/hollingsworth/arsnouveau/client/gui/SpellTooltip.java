// Stand-in for Ars Nouveau's SpellTooltip: tooltip image of a caster.
package com.hollingsworth.arsnouveau.client.gui;

import com.hollingsworth.arsnouveau.api.spell.ISpellCaster;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public record SpellTooltip(ISpellCaster caster) implements TooltipComponent {
}
