// Stand-in for ISS's MagicData: an entity's mana, cooldowns and current cast.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.PlayerCooldowns;
import java.util.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class MagicData {
    /**
     * Data lives only in this in-memory weak map, so mana and cooldowns are never saved, unlike
     * ISS, which stores player magic data with the player.
     */
    private static final Map<LivingEntity, MagicData> DATA = Collections.synchronizedMap(new WeakHashMap<>());
    private final PlayerCooldowns cooldowns = new PlayerCooldowns();
    private float mana;
    private ItemStack castingItem = ItemStack.f_41583_;
    private CastSource castSource = CastSource.NONE;

    public static MagicData getPlayerMagicData(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, e -> {
            MagicData data = new MagicData();
            data.mana = (float) Utils.attributeValue(e, AttributeRegistry.MAX_MANA.get(), 100);
            return data;
        });
    }

    public float getMana() { return mana; }
    public void setMana(float mana) { this.mana = Math.max(0, mana); }
    public PlayerCooldowns getPlayerCooldowns() { return cooldowns; }
    public ItemStack getPlayerCastingItem() { return castingItem; }
    public CastSource getCastSource() { return castSource; }

    public void setCasting(ItemStack stack, CastSource source) { castingItem = stack; castSource = source; }
}
