// Stand-in for Ars Nouveau's IPerkProvider: makes the perk holder of a thing.
package com.hollingsworth.arsnouveau.api.perk;

public interface IPerkProvider<T> {
    IPerkHolder<T> getPerkHolder(T owner);
}
