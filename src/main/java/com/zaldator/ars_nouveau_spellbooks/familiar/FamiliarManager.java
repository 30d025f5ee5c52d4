/*
 * Runs timed familiar buffs for server players, keeping each kind's state (active flag, level,
 * power, remaining ticks, visibility, companion entity UUID) as a compound under ROOT in the
 * player's persistent data. cast either starts a familiar or, if that kind is active, toggles its
 * visibility or dismisses it; activate writes the state and applies the effect, attribute
 * modifiers and entity. onPlayerTick counts the ticks down, refreshes everything every 20 ticks
 * and deactivates at zero. Login, logout, clone and dimension events clear state or respawn
 * entities, and onLivingDrops duplicates loot while the DRYGMY familiar is active.
 */
package com.zaldator.ars_nouveau_spellbooks.familiar;

import com.zaldator.ars_nouveau_spellbooks.ArsNouveauSpellbooks;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBEffectRegistry;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBEntityRegistry;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ars_nouveau_spellbooks", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FamiliarManager {
    /**
     * Key of the compound that holds one nested compound per FamiliarKind id.
     */
    private static final String ROOT = "ars_nouveau_spellbooks_familiars";
    private static final String ACTIVE = "active";
    private static final String REMAINING = "remaining";
    private static final String LEVEL = "level";
    private static final String POWER = "power";
    private static final String VISIBLE = "visible";
    private static final String ENTITY = "entity";

    private FamiliarManager() {
    }

    public static boolean isActive(ServerPlayer player, FamiliarKind kind) {
        return state(player, kind).m_128471_(ACTIVE);
    }

    /**
     * Floors the stored level at 1, so a kind with no stored state still reports level 1.
     */
    public static int level(ServerPlayer player, FamiliarKind kind) {
        return Math.max(1, state(player, kind).m_128451_(LEVEL));
    }

    /**
     * A second cast on an active kind never restarts it: when player.m_6144_() holds it toggles
     * visibility, otherwise it dismisses the familiar with a message.
     */
    public static void cast(ServerPlayer player, FamiliarKind kind, int level, double powerMultiplier) {
        if (isActive(player, kind)) {
            if (player.m_6144_()) {
                toggleVisibility(player, kind);
            } else {
                deactivate(player, kind, true);
            }
            return;
        }

        activate(player, kind, level, powerMultiplier);
    }

    /**
     * Yields 0 when the kind is inactive or its bonuses are disabled, otherwise the config's
     * primary value from the stored level and power; onLivingDrops reads this as the DRYGMY copy
     * count.
     */
    public static double currentPrimary(ServerPlayer player, FamiliarKind kind) {
        var state = state(player, kind);
        if (!state.m_128471_(ACTIVE) || !kind.config().bonusesEnabled.get()) {
            return 0;
        }
        return kind.config().primary(state.m_128451_(LEVEL), state.m_128459_(POWER));
    }

    private static void activate(ServerPlayer player, FamiliarKind kind, int level, double powerMultiplier) {
        var config = kind.config();
        var root = root(player);
        // A fresh compound replaces any earlier state stored for this kind.
        var state = new CompoundTag();
        state.m_128379_(ACTIVE, true);
        // The stored level is clamped to 1..5 and power to at least 0, e.g. level 7 is stored as 5
        // and power -0.5 as 0; the duration below is computed from the arguments as passed.
        state.m_128405_(LEVEL, Math.max(1, Math.min(5, level)));
        state.m_128347_(POWER, Math.max(0, powerMultiplier));
        state.m_128405_(REMAINING, config.durationTicks(level, powerMultiplier));
        state.m_128379_(VISIBLE, config.showModel.get());
        root.m_128365_(kind.id(), state);
        // Saved before the effect and entity are applied, so the state is already in the player's
        // data while they run.
        saveRoot(player, root);

        applyEffect(player, kind, state);
        applyModifiers(player, kind, state);
        if (state.m_128471_(VISIBLE)) {
            spawnEntity(player, kind, state);
        }

        // Saved again because spawnEntity may have written the ENTITY UUID into the state.
        root.m_128365_(kind.id(), state);
        saveRoot(player, root);
        ArsNouveauSpellbooks.LOGGER.info("[ANSB_FAMILIAR][ACTIVATE] player={} kind={} level={} power={} duration={} visible={}",
            player.m_36316_().getName(),
            kind.id(),
            level,
            powerMultiplier,
            state.m_128451_(REMAINING),
            state.m_128471_(VISIBLE));
    }

    /**
     * Only reached for an active kind; hiding removes the entity, while revealing spawns a fresh
     * one and records its UUID.
     */
    private static void toggleVisibility(ServerPlayer player, FamiliarKind kind) {
        var root = root(player);
        var state = root.m_128469_(kind.id());
        boolean visible = !state.m_128471_(VISIBLE);
        state.m_128379_(VISIBLE, visible);
        if (visible) {
            spawnEntity(player, kind, state);
        } else {
            removeEntity(player, state);
        }
        root.m_128365_(kind.id(), state);
        saveRoot(player, root);
        String key = visible
            ? "message.ars_nouveau_spellbooks.familiar_reveal"
            : "message.ars_nouveau_spellbooks.familiar_hide";
        actionBar(player, key, kind);
        ArsNouveauSpellbooks.LOGGER.info("[ANSB_FAMILIAR][VISIBILITY] player={} kind={} visible={}",
            player.m_36316_().getName(),
            kind.id(),
            visible);
    }

    /**
     * Order matters: the entity is removed while the state still holds its UUID, before the kind's
     * compound is dropped from the root.
     */
    public static void deactivate(ServerPlayer player, FamiliarKind kind, boolean notify) {
        var root = root(player);
        var state = root.m_128469_(kind.id());

        removeEntity(player, state);
        removeModifiers(player, kind);
        player.m_21195_(ANSBEffectRegistry.get(kind).get());
        root.m_128473_(kind.id());
        saveRoot(player, root);

        if (notify) {
            actionBar(player, "message.ars_nouveau_spellbooks.familiar_recall", kind);
        }
        ArsNouveauSpellbooks.LOGGER.info("[ANSB_FAMILIAR][DEACTIVATE] player={} kind={}",
            player.m_36316_().getName(),
            kind.id());
    }

    private static void actionBar(ServerPlayer player, String key, FamiliarKind kind) {
        // Shows the message with the kind's spell name as its argument, colored with the kind's
        // color.
        player.m_5661_(Component.m_237110_(key, Component.m_237115_(kind.spellTranslationKey()))
            .m_130948_(Style.f_131099_.m_178520_(kind.color())), true);
    }

    private static void applyEffect(ServerPlayer player, FamiliarKind kind, CompoundTag state) {
        // Duration is the remaining ticks floored at 2, and the amplifier is level minus 1, so
        // level 3 gives amplifier 2; onPlayerTick reapplies it every 20 ticks so it follows the
        // countdown.
        int duration = Math.max(2, state.m_128451_(REMAINING));
        int amplifier = Math.max(0, state.m_128451_(LEVEL) - 1);
        player.m_7292_(new MobEffectInstance(ANSBEffectRegistry.get(kind).get(), duration, amplifier, false, false, true));
    }

    private static void applyModifiers(ServerPlayer player, FamiliarKind kind, CompoundTag state) {
        // Existing modifiers with the same fixed UUIDs are removed first, so each 20-tick refresh
        // replaces them rather than stacking, and the attribute instance never receives a
        // duplicate id.
        removeModifiers(player, kind);
        var config = kind.config();
        if (!config.bonusesEnabled.get()) {
            return;
        }

        int level = state.m_128451_(LEVEL);
        double power = state.m_128459_(POWER);
        double primary = config.primary(level, power);
        double secondary = config.secondary(level, power);

        // STARBUNCLE and AMETHYST_GOLEM use both the primary and secondary values, BOOKWYRM, WIXIE
        // and WHIRLISPRIG only the primary, and DRYGMY adds no modifier.
        switch (kind) {
            case STARBUNCLE -> {
                addModifier(player, Attributes.f_22279_, uuid(kind, "movement_speed"), primary, AttributeModifier.Operation.MULTIPLY_TOTAL);
                addModifier(player, AttributeRegistry.CAST_TIME_REDUCTION.get(), uuid(kind, "cast_time_reduction"), secondary, AttributeModifier.Operation.ADDITION);
            }
            case BOOKWYRM -> addModifier(player, AttributeRegistry.SPELL_POWER.get(), uuid(kind, "spell_power"), primary, AttributeModifier.Operation.ADDITION);
            case WIXIE -> addModifier(player, AttributeRegistry.COOLDOWN_REDUCTION.get(), uuid(kind, "cooldown_reduction"), primary, AttributeModifier.Operation.ADDITION);
            case WHIRLISPRIG -> addModifier(player, AttributeRegistry.MANA_REGEN.get(), uuid(kind, "mana_regen"), primary, AttributeModifier.Operation.ADDITION);
            case AMETHYST_GOLEM -> {
                addModifier(player, AttributeRegistry.MAX_MANA.get(), uuid(kind, "max_mana"), primary, AttributeModifier.Operation.ADDITION);
                addModifier(player, AttributeRegistry.SPELL_RESIST.get(), uuid(kind, "spell_resist"), secondary, AttributeModifier.Operation.ADDITION);
            }
            case DRYGMY -> {
                // DRYGMY loots drops; see onLivingDrops.
            }
        }
    }

    /**
     * Skips attributes the entity lacks and zero amounts, so a zero config value leaves no
     * modifier behind.
     */
    private static void addModifier(LivingEntity entity, Attribute attribute, UUID id, double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null || amount == 0) {
            return;
        }
        instance.m_22118_(new AttributeModifier(id, "Ars familiar spell", amount, operation));
    }

    /**
     * Removes all seven stat UUIDs for the kind, not only the ones applyModifiers used for it.
     */
    private static void removeModifiers(LivingEntity player, FamiliarKind kind) {
        removeModifier(player, Attributes.f_22279_, uuid(kind, "movement_speed"));
        removeModifier(player, AttributeRegistry.CAST_TIME_REDUCTION.get(), uuid(kind, "cast_time_reduction"));
        removeModifier(player, AttributeRegistry.SPELL_POWER.get(), uuid(kind, "spell_power"));
        removeModifier(player, AttributeRegistry.COOLDOWN_REDUCTION.get(), uuid(kind, "cooldown_reduction"));
        removeModifier(player, AttributeRegistry.MANA_REGEN.get(), uuid(kind, "mana_regen"));
        removeModifier(player, AttributeRegistry.MAX_MANA.get(), uuid(kind, "max_mana"));
        removeModifier(player, AttributeRegistry.SPELL_RESIST.get(), uuid(kind, "spell_resist"));
    }

    private static void removeModifier(LivingEntity entity, Attribute attribute, UUID id) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance != null) {
            instance.m_22120_(id);
        }
    }

    /**
     * Name-based UUID built from mod id, kind id and stat, e.g.
     * ars_nouveau_spellbooks:familiar_wixie:cooldown_reduction; the same inputs always give the
     * same UUID, so modifiers can be removed across ticks and sessions without storing their ids.
     */
    private static UUID uuid(FamiliarKind kind, String stat) {
        return UUID.nameUUIDFromBytes(("ars_nouveau_spellbooks:" + kind.id() + ":" + stat).getBytes(StandardCharsets.UTF_8));
    }

    private static void spawnEntity(ServerPlayer player, FamiliarKind kind, CompoundTag state) {
        // Any previous entity for this state is discarded first, so at most one entity is tracked
        // per kind.
        removeEntity(player, state);

        Entity entity = switch (kind) {
            case STARBUNCLE -> ANSBEntityRegistry.STARBUNCLE.get().m_20615_(player.m_284548_());
            case BOOKWYRM -> ANSBEntityRegistry.BOOKWYRM.get().m_20615_(player.m_284548_());
            case WIXIE -> ANSBEntityRegistry.WIXIE.get().m_20615_(player.m_284548_());
            case WHIRLISPRIG -> ANSBEntityRegistry.WHIRLISPRIG.get().m_20615_(player.m_284548_());
            case AMETHYST_GOLEM -> ANSBEntityRegistry.AMETHYST_GOLEM.get().m_20615_(player.m_284548_());
            case DRYGMY -> ANSBEntityRegistry.DRYGMY.get().m_20615_(player.m_284548_());
        };
        // If creation yields null, no ENTITY UUID is recorded, and ensureEntity tries again on the
        // next 20-tick refresh.
        if (entity == null) {
            return;
        }
        // Only entities implementing SpellFamiliarEntities.Access receive the player's UUID as
        // owner.
        if (entity instanceof SpellFamiliarEntities.Access access) {
            access.setOwnerID(player.m_20148_());
        }
        // Placed one block above the player, in the player's current level.
        entity.m_6034_(player.m_20185_(), player.m_20186_() + 1, player.m_20189_());
        entity.m_20331_(true);
        player.m_284548_().m_7967_(entity);
        state.m_128362_(ENTITY, entity.m_20148_());
    }

    /**
     * Searches every level on the server, since the entity may sit in a different level from the
     * player, and discards each match; the UUID is cleared even when nothing was found.
     */
    private static void removeEntity(ServerPlayer player, CompoundTag state) {
        if (!state.m_128403_(ENTITY)) {
            return;
        }
        UUID id = state.m_128342_(ENTITY);
        for (ServerLevel level : player.f_8924_.m_129785_()) {
            Entity entity = level.m_8791_(id);
            if (entity != null) {
                entity.m_146870_();
            }
        }
        state.m_128473_(ENTITY);
    }

    /**
     * Hidden familiars lose their entity. A visible familiar whose entity is missing from the
     * player's current level, or has been removed, is respawned.
     */
    private static void ensureEntity(ServerPlayer player, FamiliarKind kind, CompoundTag state) {
        if (!state.m_128471_(VISIBLE)) {
            removeEntity(player, state);
            return;
        }
        if (state.m_128403_(ENTITY)) {
            Entity entity = player.m_284548_().m_8791_(state.m_128342_(ENTITY));
            if (entity != null && !entity.m_213877_()) {
                return;
            }
        }
        spawnEntity(player, kind, state);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, in the END phase, on the server side only.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        var root = root(player);
        boolean dirty = false;
        for (FamiliarKind kind : FamiliarKind.values()) {
            var state = root.m_128469_(kind.id());
            if (!state.m_128471_(ACTIVE)) {
                continue;
            }

            // Takes one tick off, e.g. 100 remaining becomes 99; at 1 the result is 0 and the
            // familiar ends without a message.
            int remaining = state.m_128451_(REMAINING) - 1;
            if (remaining <= 0) {
                deactivate(player, kind, false);
                // deactivate saved its own root without this kind, so the local root is re-read
                // before the final saveRoot could write the old state back.
                root = root(player);
                continue;
            }

            state.m_128405_(REMAINING, remaining);
            // The countdown runs every tick, but the effect, modifiers and entity are refreshed
            // only on every 20th tick of the player's tick counter.
            if (player.f_19797_ % 20 == 0) {
                applyEffect(player, kind, state);
                applyModifiers(player, kind, state);
                ensureEntity(player, kind, state);
            }
            root.m_128365_(kind.id(), state);
            dirty = true;
        }
        // Saved only when at least one familiar is still running.
        if (dirty) {
            saveRoot(player, root);
        }
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        var root = root(player);
        for (FamiliarKind kind : FamiliarKind.values()) {
            var state = root.m_128469_(kind.id());
            if (!state.m_128471_(ACTIVE)) {
                continue;
            }
            // The old entity lives in the previous level; spawnEntity uses the player's new level,
            // so visible familiars follow the player.
            removeEntity(player, state);
            if (state.m_128471_(VISIBLE)) {
                spawnEntity(player, kind, state);
            }
            root.m_128365_(kind.id(), state);
        }
        saveRoot(player, root);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            clearAll(player);
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Any familiar state still stored when the player joins is wiped, so familiars never carry
        // over into a new session.
        if (event.getEntity() instanceof ServerPlayer player && player.getPersistentData().m_128441_(ROOT)) {
            clearAll(player);
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        if (event.getOriginal() instanceof ServerPlayer oldPlayer) {
            clearAll(oldPlayer);
        }
        if (event.getEntity() instanceof ServerPlayer newPlayer) {
            clearAll(newPlayer);
        }
    }

    /**
     * Works on every kind regardless of its ACTIVE flag, removing the entity, modifiers and
     * effect, then drops the whole ROOT compound.
     */
    private static void clearAll(ServerPlayer player) {
        for (FamiliarKind kind : FamiliarKind.values()) {
            var state = state(player, kind);
            removeEntity(player, state);
            removeModifiers(player, kind);
            player.m_21195_(ANSBEffectRegistry.get(kind).get());
        }
        player.getPersistentData().m_128473_(ROOT);
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        // Credits the kill to a player who hit directly or who owns the projectile; any other
        // source gets no bonus.
        ServerPlayer player = attackingPlayer(event.getSource().m_7639_());
        if (player == null || !isActive(player, FamiliarKind.DRYGMY) || !FamiliarKind.DRYGMY.config().bonusesEnabled.get()) {
            return;
        }

        double value = currentPrimary(player, FamiliarKind.DRYGMY);
        // The whole part of the primary value gives guaranteed copies and the fraction gives a
        // chance of one more: 1.4 gives 1 copy plus a 40% chance of a second.
        int copies = (int) Math.floor(value);
        double fraction = value - copies;
        if (player.m_217043_().m_188500_() < fraction) {
            copies++;
        }
        if (copies <= 0) {
            return;
        }
        // Iterates a snapshot, so the copies added to the live drop list are neither visited by
        // this loop nor copied again.
        ArrayList<ItemEntity> originals = new ArrayList<>(event.getDrops());
        for (ItemEntity drop : originals) {
            ItemStack stack = drop.m_32055_();
            if (stack.m_41619_()) {
                continue;
            }
            for (int i = 0; i < copies; i++) {
                // Each copy is a separate ItemStack copy placed at the original drop's position.
                ItemEntity copy = new ItemEntity(drop.m_9236_(), drop.m_20185_(), drop.m_20186_(), drop.m_20189_(), stack.m_41777_());
                copy.m_32060_();
                event.getDrops().add(copy);
            }
        }
        ArsNouveauSpellbooks.LOGGER.debug("[ANSB_FAMILIAR][DRYGMY_LOOT] player={} copies={} entries={}",
            player.m_36316_().getName(),
            copies,
            originals.size());
    }

    private static ServerPlayer attackingPlayer(Entity source) {
        if (source instanceof ServerPlayer player) {
            return player;
        }
        if (source instanceof Projectile projectile && projectile.m_19749_() instanceof ServerPlayer shooter) {
            return shooter;
        }
        return null;
    }

    private static CompoundTag root(ServerPlayer player) {
        return player.getPersistentData().m_128469_(ROOT);
    }

    private static CompoundTag state(ServerPlayer player, FamiliarKind kind) {
        return root(player).m_128469_(kind.id());
    }

    private static void saveRoot(ServerPlayer player, CompoundTag root) {
        player.getPersistentData().m_128365_(ROOT, root);
    }
}
