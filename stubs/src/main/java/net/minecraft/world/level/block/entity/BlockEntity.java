// Stand-in for Minecraft's BlockEntity: data attached to a block position in a level.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BlockEntity {
    private final BlockPos pos;
    private Level level;

    public BlockEntity(BlockPos pos) { this.pos = pos; }

    public BlockPos getBlockPos() { return pos; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
}
