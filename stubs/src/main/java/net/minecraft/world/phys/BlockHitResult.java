// Stand-in for Minecraft's BlockHitResult: a ray trace that hit a block (or missed).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;
    private final boolean miss;

    public BlockHitResult(BlockPos pos) {
        this(pos, false);
    }

    private BlockHitResult(BlockPos pos, boolean miss) {
        this.pos = pos;
        this.miss = miss;
    }

    /**
     * Minecraft's miss is given its BlockPos, while this stub floors the location instead.
     */
    public static BlockHitResult miss(Vec3 location) {
        return new BlockHitResult(new BlockPos((int) Math.floor(location.f_82479_), (int) Math.floor(location.f_82480_), (int) Math.floor(location.f_82481_)), true);
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public Type m_6662_() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
