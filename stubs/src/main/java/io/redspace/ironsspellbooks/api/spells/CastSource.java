// Stand-in for ISS's CastSource: where a cast comes from.
package io.redspace.ironsspellbooks.api.spells;

public enum CastSource {
    SPELLBOOK, SCROLL, SWORD, MOB, COMMAND, NONE;

    public boolean consumesMana() { return this == SPELLBOOK || this == SWORD; }
}
