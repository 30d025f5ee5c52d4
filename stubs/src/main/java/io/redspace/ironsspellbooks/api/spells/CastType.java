// Stand-in for ISS's CastType: how long a spell takes to cast.
package io.redspace.ironsspellbooks.api.spells;

public enum CastType { INSTANT, LONG, CONTINUOUS }
