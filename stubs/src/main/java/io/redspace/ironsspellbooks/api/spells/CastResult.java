// Stand-in for ISS's CastResult: whether a spell may be cast.
package io.redspace.ironsspellbooks.api.spells;

public record CastResult(CastResult.Type type) {
    public enum Type { SUCCESS, FAILURE }

    public boolean isSuccess() { return type == Type.SUCCESS; }
}
