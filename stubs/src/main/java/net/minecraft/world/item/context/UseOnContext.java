// Stand-in for Minecraft's UseOnContext: a player using an item on a block.
package net.minecraft.world.item.context;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final BlockHitResult hit;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this.hit = hit;
    }

    public BlockHitResult getHitResult() {
        return hit;
    }
}
