// Stand-in for ISS's Scroll: a one-spell item cast on use.
package io.redspace.ironsspellbooks.item;

import io.redspace.ironsspellbooks.api.spells.*;
import io.redspace.ironsspellbooks.util.TooltipsUtils;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public class Scroll extends Item {
    public Scroll() { super(new Item.Properties().m_41497_(Rarity.UNCOMMON)); }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) return InteractionResultHolder.m_19090_(stack);
        SpellData data = ISpellContainer.get(stack).getSpellAtIndex(0);
        if (data == SpellData.EMPTY || !data.getSpell().attemptInitiateCast(stack, data.getLevel(), level, player, CastSource.SCROLL))
            return InteractionResultHolder.fail(stack);
        if (!player.m_7500_()) stack.shrink(1);
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.addAll(TooltipsUtils.formatScrollTooltip(stack, null));
    }
}
