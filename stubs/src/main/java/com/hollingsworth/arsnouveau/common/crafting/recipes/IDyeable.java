// Stand-in for Ars Nouveau's IDyeable: marks a dyeable item.
package com.hollingsworth.arsnouveau.common.crafting.recipes;

public interface IDyeable {
}
