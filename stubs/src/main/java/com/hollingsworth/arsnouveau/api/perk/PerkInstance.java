// Stand-in for Ars Nouveau's PerkInstance: a perk placed in a slot of some level.
package com.hollingsworth.arsnouveau.api.perk;

public record PerkInstance(IPerk perk, int level) {
    public IPerk getPerk() { return perk; }
}
