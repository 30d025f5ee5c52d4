// Stand-in for Minecraft's ServerPlayer: a player on the server, with the actions a client would send.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        // Posts no RightClickItem event and ignores cooldowns, unlike the game.
        ItemStack stack = m_21120_(hand);
        InteractionResultHolder<ItemStack> result = stack.use(m_9236_(), this, hand);
        if (result.getObject() != stack) setItemInHand(hand, result.getObject());
        return result;
    }

    public InteractionResult useItemOn(BlockPos pos, InteractionHand hand) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(this, hand, pos);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        // Sneaking with an item in hand does not skip the block's use here, unlike the game.
        Block block = m_9236_().getBlock(pos);
        if (event.getUseBlock() != Event.Result.DENY && block != null) {
            InteractionResult result = block.use(m_9236_(), pos, this, hand);
            if (result != InteractionResult.PASS) return result;
        }
        if (event.getUseItem() == Event.Result.DENY) return event.getCancellationResult();
        ItemStack stack = m_21120_(hand);
        InteractionResult result = stack.m_41720_().useOn(new UseOnContext(this, hand, new BlockHitResult(pos)));
        return result != InteractionResult.PASS ? result : useItem(hand).getResult();
    }

    public boolean attack(Entity target, float amount) {
        // Deals the given amount as is; the game's attack works out damage itself.
        return target.m_6469_(DamageSources.of(DamageSources.PLAYER_ATTACK, this), amount);
    }
}
