// Stand-in for Minecraft's Block: a solid block that may react to a player's use.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Block {
    public InteractionResult use(Level level, BlockPos pos, Player player, InteractionHand hand) { return InteractionResult.PASS; }
}
