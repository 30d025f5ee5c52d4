// Stand-in for Ars Nouveau's PerkSlot: a perk slot of level one, two or three.
package com.hollingsworth.arsnouveau.api.perk;

public class PerkSlot {
    public static final PerkSlot ONE = new PerkSlot(1), TWO = new PerkSlot(2), THREE = new PerkSlot(3);
    public final int value;

    public PerkSlot(int value) { this.value = value; }
}
