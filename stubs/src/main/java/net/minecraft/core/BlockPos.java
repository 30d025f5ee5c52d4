// Stand-in for Minecraft's BlockPos: integer block coordinates.
package net.minecraft.core;

/**
 * Plain integer coordinates, not a Vec3i subclass as in the game, so there is no offset
 * arithmetic; positions are compared and hashed by all three values.
 */
public final class BlockPos {
    private final int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
