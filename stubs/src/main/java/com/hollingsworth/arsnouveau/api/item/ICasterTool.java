// Stand-in for Ars Nouveau's ICasterTool: an item that casts spells.
package com.hollingsworth.arsnouveau.api.item;

public interface ICasterTool {
}
