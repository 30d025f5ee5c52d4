// Stand-in for Ars Nouveau's IManaCap: an entity's Source pool.
package com.hollingsworth.arsnouveau.api.mana;

public interface IManaCap {
    double getCurrentMana();

    double setMana(double mana);

    double removeMana(double amount);
}
