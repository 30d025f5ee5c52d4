// Stand-in for Ars Nouveau's SpellValidationError: a recipe fault and its message.
package com.hollingsworth.arsnouveau.api.spell;

import net.minecraft.network.chat.Component;

public interface SpellValidationError {
    Component makeTextComponentExisting();
}
