/*
 * Defines six familiar creatures, built on existing creature classes, that follow a player and
 * cast spells at hostile mobs for that player. Each class keeps its owner in a FamiliarSummonData,
 * reached through the Access interface. Each also wraps its parent's per-tick update between
 * SpellFamiliarLogic.beforeTick and afterTick. On the server, afterTick removes the familiar when
 * its owner is missing, dead or inactive in FamiliarManager. Otherwise it advances a cast in
 * progress, or follows or teleports to the owner, picks a target and starts a new cast. Casting
 * progress and spell cooldowns live in a per-familiar CastState held in a weakly keyed static map,
 * which the NBT methods here do not write.
 */
package com.zaldator.ars_nouveau_spellbooks.familiar;

import com.google.common.collect.MapMaker;
import com.hollingsworth.arsnouveau.common.entity.EntityDrygmy;
import com.hollingsworth.arsnouveau.common.entity.familiar.FamiliarBookwyrm;
import com.hollingsworth.arsnouveau.common.entity.familiar.FamiliarWixie;
import com.zaldator.ars_nouveau_spellbooks.ArsNouveauSpellbooks;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBEntityRegistry;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.joml.Vector3f;

/**
 * Groups the familiar entity classes and their shared logic as nested types; the private
 * constructor keeps the holder itself from being instantiated.
 */
public final class SpellFamiliarEntities {
    private SpellFamiliarEntities() {
    }
    /**
     * Implemented by every familiar class below. Its default methods cast this to Entity, so an
     * implementer must be an Entity. familiarData must hand back the same instance on each call,
     * because ownership lives only in that object.
     */
    public interface Access extends IMagicSummon {
        FamiliarKind familiarKind();
        FamiliarSummonData familiarData();

        default LivingEntity getOwner() {
            return this.familiarData().getOwner((Entity) this);
        }

        default void setOwnerID(UUID uuid) {
            this.familiarData().setOwner(uuid);
        }

        /**
         * Spell code that works with IMagicSummon sees the owner resolved by FamiliarSummonData,
         * which is the same entity that afterTick checks and that isAllied compares against.
         */
        @Override
        default LivingEntity getSummoner() {
            return this.getOwner();
        }
        /**
         * Reached from afterTick when the owner check fails; it calls m_146870_ on the familiar
         * entity itself.
         */
        default void onUnSummon() {
            ((Entity) this).m_146870_();
        }
    }
    /**
     * Holds the owner's UUID, which is the only part written to NBT, plus a cached entity
     * reference that getOwner rebuilds on demand after a load or an owner change.
     */
    public static final class FamiliarSummonData {
        private UUID ownerId;
        private LivingEntity cachedOwner;

        /**
         * Dropping the cache matters on a non-server level, where getOwner returns the cache
         * directly; without the reset, the old owner would still be reported there.
         */
        public void setOwner(UUID uuid) {
            this.ownerId = uuid;
            this.cachedOwner = null;
        }

        /**
         * Resolves the owner in up to three steps: a still-valid cache, then a ServerPlayer looked
         * up by the id, then any entity in this level with that id. On the client, or with no id
         * set, it skips all lookups and returns whatever is cached, which may be null.
         */
        public LivingEntity getOwner(Entity self) {
            if (this.ownerId == null || !(self.m_9236_() instanceof ServerLevel serverLevel)) {
                return this.cachedOwner;
            }
            // The cached entity is reused only if it is non-null, passes m_6084_, is in the
            // familiar's level and still carries ownerId. Otherwise, for example after the owner
            // changes dimension, a fresh lookup runs.
            if (this.cachedOwner != null && this.cachedOwner.m_6084_() && this.cachedOwner.m_9236_() == self.m_9236_() && this.cachedOwner.m_20148_().equals(this.ownerId)) {
                return this.cachedOwner;
            }
            // A player found under the id is accepted only when it shares the familiar's level, so
            // a player in another dimension falls through to the level-wide search below.
            ServerPlayer player = serverLevel.m_7654_().m_6846_().m_11259_(this.ownerId);
            if (player != null && player.m_9236_() == self.m_9236_()) {
                this.cachedOwner = player;
                return player;
            }
            // A missing or non-living match caches null, so the next call repeats the lookups
            // instead of returning a stale owner.
            Entity owner = serverLevel.m_8791_(this.ownerId);
            this.cachedOwner = owner instanceof LivingEntity living ? living : null;
            return this.cachedOwner;
        }

        /**
         * Writes nothing when no owner is set. Loading such a tag then leaves ownerId as it was,
         * which is null for a freshly built familiar.
         */
        public void save(CompoundTag compoundTag) {
            if (this.ownerId != null) {
                compoundTag.m_128362_("ArsNouveauSpellbooksOwner", this.ownerId);
            }
        }

        public void load(CompoundTag compoundTag) {
            // The id is read only when m_128403_ reports the key present; cachedOwner is left
            // alone and is checked against the id on the next getOwner call.
            if (compoundTag.m_128403_("ArsNouveauSpellbooksOwner")) {
                this.ownerId = compoundTag.m_128342_("ArsNouveauSpellbooksOwner");
            }
        }
    }

    /**
     * Serves as the pattern for all six familiar classes: ownership data, a registered entity
     * type, a cleared collection after setup, immunity to damage, owner-aware alliance, a wrapped
     * tick, owner persistence and a Forge spawn packet.
     */
    public static final class Starbuncle extends com.hollingsworth.arsnouveau.common.entity.Starbuncle implements Access {
        private final FamiliarSummonData familiarData = new FamiliarSummonData();

        public Starbuncle(EntityType<? extends Starbuncle> entityType, Level level) {
            super(entityType, level);
            // Only this class and Drygmy mark themselves tamed in the constructor; the other four
            // leave the parent's state as it is.
            this.setTamed(true);
        }

        @Override
        public FamiliarKind familiarKind() {
            return FamiliarKind.STARBUNCLE;
        }

        @Override
        public FamiliarSummonData familiarData() {
            return this.familiarData;
        }
        /**
         * Reports the STARBUNCLE entry from ANSBEntityRegistry instead of the parent class's type,
         * so the instance matches the type it was spawned from.
         */
        @Override
        public EntityType<?> m_6095_() {
            return ANSBEntityRegistry.STARBUNCLE.get();
        }

        /**
         * The parent runs first and the collection returned by f_21346_.m_148105_() is emptied
         * afterwards; reversing the order would let the parent's entries survive.
         */
        @Override
        protected void m_8099_() {
            super.m_8099_();
            this.f_21346_.m_148105_().clear();
        }

        /**
         * Returns false for every damage source and amount, before any parent handling runs.
         */
        @Override
        public boolean m_6469_(DamageSource damageSource, float amount) {
            return false;
        }

        /**
         * The familiar's own rules win first. The parent's answer is consulted only when isAllied
         * says no, so allies of the owner are never treated as foes by this check.
         */
        @Override
        public boolean m_7307_(Entity target) {
            return SpellFamiliarLogic.isAllied(this, target) || super.m_7307_(target);
        }

        /**
         * beforeTick must come before the parent update so a casting familiar is held still during
         * it. afterTick runs afterwards so its navigation stops, velocity resets and teleports
         * override whatever the parent did this tick.
         */
        @Override
        public void m_8119_() {
            SpellFamiliarLogic.beforeTick(this);
            super.m_8119_();
            SpellFamiliarLogic.afterTick(this);
        }

        /**
         * The parent's data is written first and the owner id is then added to the same tag under
         * the key "ArsNouveauSpellbooksOwner".
         */
        @Override
        public void m_7380_(CompoundTag compoundTag) {
            super.m_7380_(compoundTag);
            this.familiarData.save(compoundTag);
        }

        @Override
        public void m_7378_(CompoundTag compoundTag) {
            super.m_7378_(compoundTag);
            this.familiarData.load(compoundTag);
        }

        /**
         * Returns the packet built by Forge's NetworkHooks.getEntitySpawningPacket for this
         * entity, the same in all six classes.
         */
        @Override
        public Packet<ClientGamePacketListener> m_5654_() {
            return NetworkHooks.getEntitySpawningPacket(this);
        }
    }

    /**
     * Same overrides as Starbuncle, pointing at the BOOKWYRM registry entry; its constructor does
     * not call setTamed.
     */
    public static final class Bookwyrm extends FamiliarBookwyrm implements Access {
        private final FamiliarSummonData familiarData = new FamiliarSummonData();

        public Bookwyrm(EntityType<? extends Bookwyrm> entityType, Level level) {
            super(entityType, level);
        }

        @Override
        public FamiliarKind familiarKind() {
            return FamiliarKind.BOOKWYRM;
        }

        @Override
        public FamiliarSummonData familiarData() {
            return this.familiarData;
        }
        @Override
        public EntityType<?> m_6095_() {
            return ANSBEntityRegistry.BOOKWYRM.get();
        }

        @Override
        protected void m_8099_() {
            super.m_8099_();
            this.f_21346_.m_148105_().clear();
        }

        @Override
        public boolean m_6469_(DamageSource damageSource, float amount) {
            return false;
        }

        @Override
        public boolean m_7307_(Entity target) {
            return SpellFamiliarLogic.isAllied(this, target) || super.m_7307_(target);
        }

        @Override
        public void m_8119_() {
            SpellFamiliarLogic.beforeTick(this);
            super.m_8119_();
            SpellFamiliarLogic.afterTick(this);
        }

        @Override
        public void m_7380_(CompoundTag compoundTag) {
            super.m_7380_(compoundTag);
            this.familiarData.save(compoundTag);
        }

        @Override
        public void m_7378_(CompoundTag compoundTag) {
            super.m_7378_(compoundTag);
            this.familiarData.load(compoundTag);
        }

        @Override
        public Packet<ClientGamePacketListener> m_5654_() {
            return NetworkHooks.getEntitySpawningPacket(this);
        }
    }

    /**
     * Same overrides as Starbuncle, including setTamed(true) in the constructor, with the DRYGMY
     * registry entry.
     */
    public static final class Drygmy extends EntityDrygmy implements Access {
        private final FamiliarSummonData familiarData = new FamiliarSummonData();

        public Drygmy(EntityType<? extends Drygmy> entityType, Level level) {
            super(entityType, level);
            this.setTamed(true);
        }

        @Override
        public FamiliarKind familiarKind() {
            return FamiliarKind.DRYGMY;
        }

        @Override
        public FamiliarSummonData familiarData() {
            return this.familiarData;
        }
        @Override
        public EntityType<?> m_6095_() {
            return ANSBEntityRegistry.DRYGMY.get();
        }

        @Override
        protected void m_8099_() {
            super.m_8099_();
            this.f_21346_.m_148105_().clear();
        }

        @Override
        public boolean m_6469_(DamageSource damageSource, float amount) {
            return false;
        }

        @Override
        public boolean m_7307_(Entity target) {
            return SpellFamiliarLogic.isAllied(this, target) || super.m_7307_(target);
        }

        @Override
        public void m_8119_() {
            SpellFamiliarLogic.beforeTick(this);
            super.m_8119_();
            SpellFamiliarLogic.afterTick(this);
        }

        @Override
        public void m_7380_(CompoundTag compoundTag) {
            super.m_7380_(compoundTag);
            this.familiarData.save(compoundTag);
        }

        @Override
        public void m_7378_(CompoundTag compoundTag) {
            super.m_7378_(compoundTag);
            this.familiarData.load(compoundTag);
        }

        @Override
        public Packet<ClientGamePacketListener> m_5654_() {
            return NetworkHooks.getEntitySpawningPacket(this);
        }
    }

    /**
     * Same overrides as Starbuncle with the WIXIE registry entry; the constructor does not call
     * setTamed.
     */
    public static final class Wixie extends FamiliarWixie implements Access {
        private final FamiliarSummonData familiarData = new FamiliarSummonData();

        public Wixie(EntityType<? extends Wixie> entityType, Level level) {
            super(entityType, level);
        }

        @Override
        public FamiliarKind familiarKind() {
            return FamiliarKind.WIXIE;
        }

        @Override
        public FamiliarSummonData familiarData() {
            return this.familiarData;
        }
        @Override
        public EntityType<?> m_6095_() {
            return ANSBEntityRegistry.WIXIE.get();
        }

        @Override
        protected void m_8099_() {
            super.m_8099_();
            this.f_21346_.m_148105_().clear();
        }

        @Override
        public boolean m_6469_(DamageSource damageSource, float amount) {
            return false;
        }

        @Override
        public boolean m_7307_(Entity target) {
            return SpellFamiliarLogic.isAllied(this, target) || super.m_7307_(target);
        }

        @Override
        public void m_8119_() {
            SpellFamiliarLogic.beforeTick(this);
            super.m_8119_();
            SpellFamiliarLogic.afterTick(this);
        }

        @Override
        public void m_7380_(CompoundTag compoundTag) {
            super.m_7380_(compoundTag);
            this.familiarData.save(compoundTag);
        }

        @Override
        public void m_7378_(CompoundTag compoundTag) {
            super.m_7378_(compoundTag);
            this.familiarData.load(compoundTag);
        }

        @Override
        public Packet<ClientGamePacketListener> m_5654_() {
            return NetworkHooks.getEntitySpawningPacket(this);
        }
    }

    /**
     * Same overrides as Starbuncle with the WHIRLISPRIG registry entry; the constructor does not
     * call setTamed.
     */
    public static final class Whirlisprig extends com.hollingsworth.arsnouveau.common.entity.Whirlisprig implements Access {
        private final FamiliarSummonData familiarData = new FamiliarSummonData();

        public Whirlisprig(EntityType<? extends Whirlisprig> entityType, Level level) {
            super(entityType, level);
        }

        @Override
        public FamiliarKind familiarKind() {
            return FamiliarKind.WHIRLISPRIG;
        }

        @Override
        public FamiliarSummonData familiarData() {
            return this.familiarData;
        }
        @Override
        public EntityType<?> m_6095_() {
            return ANSBEntityRegistry.WHIRLISPRIG.get();
        }

        @Override
        protected void m_8099_() {
            super.m_8099_();
            this.f_21346_.m_148105_().clear();
        }

        @Override
        public boolean m_6469_(DamageSource damageSource, float amount) {
            return false;
        }

        @Override
        public boolean m_7307_(Entity target) {
            return SpellFamiliarLogic.isAllied(this, target) || super.m_7307_(target);
        }

        @Override
        public void m_8119_() {
            SpellFamiliarLogic.beforeTick(this);
            super.m_8119_();
            SpellFamiliarLogic.afterTick(this);
        }

        @Override
        public void m_7380_(CompoundTag compoundTag) {
            super.m_7380_(compoundTag);
            this.familiarData.save(compoundTag);
        }

        @Override
        public void m_7378_(CompoundTag compoundTag) {
            super.m_7378_(compoundTag);
            this.familiarData.load(compoundTag);
        }

        @Override
        public Packet<ClientGamePacketListener> m_5654_() {
            return NetworkHooks.getEntitySpawningPacket(this);
        }
    }

    /**
     * Same overrides as Starbuncle with the AMETHYST_GOLEM registry entry; the constructor does
     * not call setTamed.
     */
    public static final class AmethystGolem extends com.hollingsworth.arsnouveau.common.entity.AmethystGolem implements Access {
        private final FamiliarSummonData familiarData = new FamiliarSummonData();

        public AmethystGolem(EntityType<? extends AmethystGolem> entityType, Level level) {
            super(entityType, level);
        }

        @Override
        public FamiliarKind familiarKind() {
            return FamiliarKind.AMETHYST_GOLEM;
        }

        @Override
        public FamiliarSummonData familiarData() {
            return this.familiarData;
        }
        @Override
        public EntityType<?> m_6095_() {
            return ANSBEntityRegistry.AMETHYST_GOLEM.get();
        }

        @Override
        protected void m_8099_() {
            super.m_8099_();
            this.f_21346_.m_148105_().clear();
        }

        @Override
        public boolean m_6469_(DamageSource damageSource, float amount) {
            return false;
        }

        @Override
        public boolean m_7307_(Entity target) {
            return SpellFamiliarLogic.isAllied(this, target) || super.m_7307_(target);
        }

        @Override
        public void m_8119_() {
            SpellFamiliarLogic.beforeTick(this);
            super.m_8119_();
            SpellFamiliarLogic.afterTick(this);
        }

        @Override
        public void m_7380_(CompoundTag compoundTag) {
            super.m_7380_(compoundTag);
            this.familiarData.save(compoundTag);
        }

        @Override
        public void m_7378_(CompoundTag compoundTag) {
            super.m_7378_(compoundTag);
            this.familiarData.load(compoundTag);
        }

        @Override
        public Packet<ClientGamePacketListener> m_5654_() {
            return NetworkHooks.getEntitySpawningPacket(this);
        }
    }

    /**
     * Mutable per-familiar casting state, touched by SpellFamiliarLogic on the thread that ticks
     * the familiar. A cast is in progress exactly while castingTicks is above zero.
     */
    private static final class CastState {
        /**
         * Maps a spell id to the world tick at which it may be cast again; a missing entry reads
         * as 0, meaning available now.
         */
        private final Map<ResourceLocation, Long> spellCooldowns = new HashMap<>();
        /**
         * Target chosen by the latest non-casting afterTick, or null when automatic casting is
         * off, nothing qualifies or the familiar just teleported.
         */
        private LivingEntity target;
        private ResourceLocation castingSpellId;
        private UUID castingTarget;
        /**
         * Ticks left before finishCast runs, decremented once per server afterTick.
         */
        private int castingTicks;
        /**
         * Full cast length kept only so the finish log can report it after castingTicks has
         * reached zero.
         */
        private int castingDurationTicks;
        /**
         * Cooldown computed when the cast starts and applied again from the finish tick in
         * finishCast.
         */
        private int castingCooldownTicks;
        private long lastBlockedLog = Long.MIN_VALUE;
    }

    /**
     * Static behaviour shared by all familiar classes. beforeTick and afterTick are the entry
     * points from each class's tick; the remaining methods are steps of targeting, casting and
     * following.
     */
    public static final class SpellFamiliarLogic {
        /**
         * Cast state is keyed by entity identity and created the first time a familiar ticks. The
         * map is safe for the client and server threads at once, and holds its entities weakly so
         * an entry goes with its familiar.
         */
        private static final Map<Access, CastState> STATES = new MapMaker().weakKeys().makeMap();
        /**
         * Amount by which the familiar's box and the owner's box are each grown with m_82400_ when
         * searching for nearby mobs.
         */
        private static final double TARGET_RADIUS = 12.0D;

        private SpellFamiliarLogic() {
        }

        /**
         * Both tick hooks call this, so a state is created on the first tick on either side; it
         * starts with no cast and no cooldowns.
         */
        private static CastState state(Access familiar) {
            return STATES.computeIfAbsent(familiar, ignored -> new CastState());
        }

        /**
         * The body only runs mid-cast. castingTicks becomes positive only through tryStartCast,
         * which is reached only from afterTick's server branch, so on the client this does
         * nothing.
         */
        public static void beforeTick(Access familiar) {
            CastState state = state(familiar);
            if (state.castingTicks > 0) {
                Mob mob = (Mob) familiar;
                // Sets m_21557_(true) for the cast's duration; afterTick's following branch and
                // finishCast set it back to false.
                mob.m_21557_(true);
                mob.m_21573_().m_26573_();
                mob.m_20256_(Vec3.f_82478_);
                faceTarget(familiar, state);
            }
        }

        /**
         * Server-only. It returns early after an unsummon, after a cast tick, or after a teleport,
         * so at most one of those happens per tick.
         */
        public static void afterTick(Access familiar) {
            Entity entity = (Entity) familiar;
            if (entity.m_9236_().f_46443_) {
                return;
            }
            LivingEntity owner = familiar.getOwner();
            // A null owner, an owner that is not a ServerPlayer, a dead owner or a kind
            // FamiliarManager reports inactive all remove the familiar. The familiar is never left
            // running unowned.
            if (!(owner instanceof ServerPlayer player) || !owner.m_6084_() || !FamiliarManager.isActive(player, familiar.familiarKind())) {
                familiar.onUnSummon();
                return;
            }

            CastState state = state(familiar);
            if (state.castingTicks > 0) {
                Mob casting = (Mob) familiar;
                casting.m_21573_().m_26573_();
                casting.m_20256_(Vec3.f_82478_);
                faceTarget(familiar, state);
                emitCastingParticles(familiar);
                // A cast that starts with castingTicks 20 finishes on the twentieth later
                // afterTick, when the pre-decrement drops it from 1 to 0.
                if (--state.castingTicks == 0) {
                    finishCast(familiar, player, state);
                }
                return;
            }

            Mob follower = (Mob) familiar;
            // Undoes the flag that beforeTick and the casting branch rely on, so the familiar can
            // move again while following.
            follower.m_21557_(false);
            boolean automatic = familiar.familiarKind().config().automaticSpellcasting.get();
            // Recomputed on every non-casting tick, so a target that dies or wanders off is
            // dropped without extra bookkeeping.
            state.target = automatic ? findTarget(familiar, owner) : null;
            boolean combat = state.target != null;
            // Combat switches both radii to their combat config values. For example, with a follow
            // radius of 6 and a teleport radius of 20, an owner 10 away is walked to and one 25
            // away is teleported to.
            double followRadius = combat ? familiar.familiarKind().config().combatFollowRadius.get() : familiar.familiarKind().config().followRadius.get();
            double teleportRadius = combat ? familiar.familiarKind().config().combatTeleportRadius.get() : familiar.familiarKind().config().teleportRadius.get();
            double distance = entity.m_20270_(owner);

            // A teleport also clears the target and ends the tick, so no cast starts from the old
            // position.
            if (distance > teleportRadius) {
                teleportBesideOwner(follower, owner);
                state.target = null;
                return;
            }
            // Following and starting a cast can happen in the same tick; tryStartCast then stops
            // the navigation just begun.
            if (distance > followRadius) {
                follower.m_21573_().m_5624_(owner, 1.0D);
            }

            if (automatic && state.target != null) {
                tryStartCast(familiar, player, state.target, state);
            }
        }

        /**
         * Counts the familiar itself, its owner, summons with the same summoner and owned entities
         * with the same owner as allies. If getOwner is null, a summon or ownable whose owner is
         * also null compares equal and is counted as an ally.
         */
        public static boolean isAllied(Access familiar, Entity other) {
            if (other == familiar || other == familiar.getOwner()) return true;
            if (other instanceof IMagicSummon summon && summon.getSummoner() == familiar.getOwner()) return true;
            return other instanceof OwnableEntity ownable && ownable.m_269323_() == familiar.getOwner();
        }

        /**
         * Priority order: the owner's recent target, then the owner's recent attacker, then the
         * nearest valid mob around the familiar or the owner. Null means no valid candidate.
         */
        private static LivingEntity findTarget(Access familiar, LivingEntity owner) {
            LivingEntity ownerTarget = owner.m_21214_();
            // Recent means at most 200 ticks between the owner's f_19797_ and the stamp from
            // m_21215_; the attacker check uses m_21213_ the same way.
            if (ownerTarget != null && owner.f_19797_ - owner.m_21215_() <= 200 && isValidTarget(familiar, ownerTarget, owner)) {
                return ownerTarget;
            }
            LivingEntity ownerAttacker = owner.m_21188_();
            if (ownerAttacker != null && owner.f_19797_ - owner.m_21213_() <= 200 && isValidTarget(familiar, ownerAttacker, owner)) {
                return ownerAttacker;
            }
            Entity entity = (Entity) familiar;
            LivingEntity nearest = null;
            double bestDistance = Double.MAX_VALUE;
            for (Mob mob : entity.m_9236_().m_6443_(Mob.class, entity.m_20191_().m_82400_(TARGET_RADIUS), candidate -> isValidTarget(familiar, candidate, owner))) {
                // Scores a mob by the smaller of its m_20280_ to the familiar and to the owner. A
                // mob 5 from the owner and 9 from the familiar scores 5 and beats one scoring 7.
                double distance = Math.min(entity.m_20280_(mob), owner.m_20280_(mob));
                if (distance < bestDistance) {
                    nearest = mob;
                    bestDistance = distance;
                }
            }
            // The owner's box is searched too, so a mob near the owner but out of the familiar's
            // range still counts. A mob found in both boxes gets the same score, and the strict
            // comparison keeps the earlier pick on ties.
            for (Mob mob : entity.m_9236_().m_6443_(Mob.class, owner.m_20191_().m_82400_(TARGET_RADIUS), candidate -> isValidTarget(familiar, candidate, owner))) {
                double distance = Math.min(entity.m_20280_(mob), owner.m_20280_(mob));
                if (distance < bestDistance) {
                    nearest = mob;
                    bestDistance = distance;
                }
            }
            return nearest;
        }

        /**
         * Players, other summons, the owner, the owner's owned entities, dead entities and
         * non-Mobs are rejected, as is anything whose own m_7307_ treats the owner as allied.
         */
        private static boolean isValidTarget(Access familiar, LivingEntity candidate, LivingEntity owner) {
            if (candidate == owner || !candidate.m_6084_() || candidate instanceof Player || candidate instanceof IMagicSummon || candidate.m_7307_(owner)) {
                return false;
            }
            if (candidate instanceof OwnableEntity ownable && ownable.m_269323_() == owner) {
                return false;
            }
            if (!(candidate instanceof Mob mob)) {
                return false;
            }
            // Enemy mobs always qualify. Other mobs qualify only when m_5448_, m_21214_ or
            // m_21188_ points at the owner, so neutral mobs are attacked only after engaging the
            // owner.
            return candidate instanceof Enemy || mob.m_5448_() == owner || mob.m_21214_() == owner || mob.m_21188_() == owner;
        }

        /**
         * Chooses a spell and sets up the cast state; the spell itself runs later in finishCast,
         * or right away when the cast time is zero.
         */
        private static void tryStartCast(Access familiar, ServerPlayer player, LivingEntity target, CastState state) {
            long tick = ((Entity) familiar).m_9236_().m_46467_();
            AbstractSpell selected = null;
            ResourceLocation selectedId = null;
            boolean validConfiguredSpell = false;
            long nextAvailable = Long.MAX_VALUE;
            List<? extends String> configuredSpellIds = familiar.familiarKind().config().spellIds.get();
            // Config order is priority: the first resolvable id whose ready tick has passed wins.
            // With ["a","b"], a ready at 600, b at 0 and tick 500, b is chosen.
            for (String configuredId : configuredSpellIds) {
                // Ids that fail to parse are skipped without marking the list as having a valid
                // spell.
                ResourceLocation id = ResourceLocation.m_135820_(configuredId);
                if (id == null) {
                    continue;
                }
                AbstractSpell spell = SpellRegistry.getSpell(id);
                if (spell == null || spell == SpellRegistry.none()) {
                    continue;
                }
                validConfiguredSpell = true;
                long available = state.spellCooldowns.getOrDefault(id, 0L);
                nextAvailable = Math.min(nextAvailable, available);
                // nextAvailable tracks the earliest ready tick among the ids checked so far, which
                // is all resolvable ids when nothing was selected.
                if (tick >= available) {
                    selected = spell;
                    selectedId = id;
                    break;
                }
            }
            // The fallback spell is used only when no configured id resolved at all, which
            // includes an empty list, and like a configured spell only once its ready tick has
            // passed. When valid spells are all on cooldown, nothing is cast.
            ResourceLocation fallbackId = new ResourceLocation("irons_spellbooks", "guiding_bolt");
            if (selected == null && !validConfiguredSpell && tick >= state.spellCooldowns.getOrDefault(fallbackId, 0L)) {
                selectedId = fallbackId;
                selected = SpellRegistry.getSpell(selectedId);
            }
            // Reaching here with nothing selected covers both cases: valid spells all on cooldown,
            // or no valid spell with the fallback still cooling down.
            if (selected == null || selectedId == null) {
                if (tick - state.lastBlockedLog >= 100L) {
                    state.lastBlockedLog = tick;
                    // Reports reason cooldown when some configured spell resolved, else
                    // no_valid_spell. cooldown_remaining is -1 when nothing resolved; otherwise it
                    // is ticks to the earliest ready spell, such as 20 at tick 500 with ready
                    // ticks 520 and 560.
                    ArsNouveauSpellbooks.LOGGER.info("[ANSB_FAMILIAR][CAST_BLOCKED] kind={} reason={} configured_spells={} cooldown_remaining={}",
                            familiar.familiarKind().id(), validConfiguredSpell ? "cooldown" : "no_valid_spell",
                            configuredSpellIds, nextAvailable == Long.MAX_VALUE ? -1L : Math.max(0L, nextAvailable - tick));
                }
                return;
            }

            state.castingSpellId = selectedId;
            state.castingTarget = target.m_20148_();
            int level = FamiliarManager.level(player, familiar.familiarKind());
            // Cast time comes from the spell at the familiar's level for this owner, with negative
            // values clamped to 0.
            state.castingTicks = Math.max(0, selected.getEffectiveCastTime(level, player));
            state.castingDurationTicks = state.castingTicks;
            state.castingCooldownTicks = effectiveCooldownTicks(familiar, selected, player);
            // Reserves the spell until cast plus cooldown ends. At tick 1000 with a 20-tick cast
            // and a 100-tick cooldown it is blocked until 1120; if finishCast aborts or throws,
            // this reservation stays in force.
            state.spellCooldowns.put(selectedId, tick + state.castingTicks + state.castingCooldownTicks);
            ((Mob) familiar).m_21573_().m_26573_();
            faceTarget(familiar, state);
            ArsNouveauSpellbooks.LOGGER.debug("[ANSB_FAMILIAR][CAST_START] kind={} spell={} target={} cast_ticks={} cooldown_ticks={} owner_cast_reduction={} owner_cooldown_reduction={}",
                    familiar.familiarKind().id(), selectedId, target.m_20148_(), state.castingTicks, state.castingCooldownTicks,
                    player.m_21133_(AttributeRegistry.CAST_TIME_REDUCTION.get()), player.m_21133_(AttributeRegistry.COOLDOWN_REDUCTION.get()));
            // An instant spell finishes in the same call, so the casting branch of afterTick never
            // sees it.
            if (state.castingTicks == 0) {
                finishCast(familiar, player, state);
            }
        }

        /**
         * Re-resolves the spell and target, since either may be gone after the wind-up; on success
         * it rewrites the ready tick from the actual finish time.
         */
        private static void finishCast(Access familiar, ServerPlayer player, CastState state) {
            if (state.castingSpellId == null) {
                return;
            }
            AbstractSpell spell = SpellRegistry.getSpell(state.castingSpellId);
            Entity entity = findEntity(familiar, state.castingTarget);
            // A vanished, dead or non-living target cancels the cast quietly, keeping the
            // reservation set in tryStartCast.
            if (spell == null || !(entity instanceof LivingEntity target) || !target.m_6084_()) {
                clearCast(state);
                ((Mob) familiar).m_21557_(false);
                return;
            }
            int level = FamiliarManager.level(player, familiar.familiarKind());
            try {
                performSpell(familiar, spell, level, player, target);
                // Overwrites the start-time reservation with the finish tick plus cooldown; for a
                // cast that ran its full length this gives the same value.
                state.spellCooldowns.put(state.castingSpellId, ((Entity) familiar).m_9236_().m_46467_() + state.castingCooldownTicks);
                ArsNouveauSpellbooks.LOGGER.debug("[ANSB_FAMILIAR][CAST_FINISH] kind={} spell={} target={} cast_ticks={} cooldown_ticks={} next_ready_tick={}",
                        familiar.familiarKind().id(), state.castingSpellId, target.m_20148_(), state.castingDurationTicks,
                        state.castingCooldownTicks, state.spellCooldowns.get(state.castingSpellId));
            } catch (Throwable exception) {
                // Any Throwable from the spell is logged and swallowed, so a failing spell leaves
                // the familiar ticking with the start-time reservation as its cooldown.
                ArsNouveauSpellbooks.LOGGER.error("[ANSB_FAMILIAR][CAST_ERROR] kind={} spell={}", familiar.familiarKind().id(), state.castingSpellId, exception);
            } finally {
                // Runs on success and failure alike, so the familiar leaves the casting state and
                // m_21557_ is reset whatever the spell did.
                clearCast(state);
                ((Mob) familiar).m_21557_(false);
            }
        }

        /**
         * Runs the spell with the familiar as caster and the owner as source of level, magic data
         * and projectile ownership.
         */
        private static void performSpell(Access familiar, AbstractSpell spell, int level, ServerPlayer player, LivingEntity target) {
            // Divine smite is handled directly: damage at the spell's power for the owner, with a
            // damage source attributed to the owner, plus server particles at mid-height and the
            // finish sound. It skips onCast, power inheritance and projectile relocation.
            if ("irons_spellbooks:divine_smite".equals(spell.getSpellId())) {
                DamageSources.applyDamage(target, spell.getSpellPower(level, player), spell.getDamageSource(player));
                if (((Entity) familiar).m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_175830_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_(), 24, 0.6D, 0.8D, 0.6D, 0.08D);
                }
                spell.playSound(spell.getCastFinishSound(), (Entity) familiar);
                return;
            }

            // Ids of entities present before the cast, so newly spawned projectiles can be found afterwards
            Set<Integer> before = new HashSet<>();
            if (((Entity) familiar).m_9236_() instanceof ServerLevel serverLevel) {
                for (Entity entity : serverLevel.m_8583_()) {
                    before.add(entity.m_19879_());
                }
            }

            LivingEntity caster = (LivingEntity) familiar;
            AttributeInstance ownerPower = player.m_21051_(AttributeRegistry.SPELL_POWER.get());
            AttributeInstance familiarPower = caster.m_21051_(AttributeRegistry.SPELL_POWER.get());
            AttributeModifier powerModifier = null;
            // The spell power override applies only when both entities carry the SPELL_POWER
            // attribute; otherwise the familiar casts with its own value.
            if (ownerPower != null && familiarPower != null) {
                double multiplier = familiar.familiarKind().config().inheritedSpellPower(level);
                // With only additive modifiers on the familiar, adding delta makes its value equal
                // the owner's value times the config multiplier. For example, owner 1.5,
                // multiplier 0.5 and familiar 1.0 give delta -0.25 and a final 0.75.
                double delta = ownerPower.m_22135_() * multiplier - familiarPower.m_22135_();
                // The modifier UUID is derived from the familiar's UUID, so repeated casts by one
                // familiar reuse the same id.
                powerModifier = new AttributeModifier(UUID.nameUUIDFromBytes((((Entity) familiar).m_20148_() + ":familiar_cast_power").getBytes(StandardCharsets.UTF_8)),
                        "Familiar inherited spell power", delta, AttributeModifier.Operation.ADDITION);
                familiarPower.m_22118_(powerModifier);
            }
            try {
                faceTargetEntity(familiar, target);
                // The familiar casts as a spellbook source but with the owner's MagicData, and
                // projectiles are fixed up before the finally removes the power modifier.
                spell.onCast(((Entity) familiar).m_9236_(), level, caster, CastSource.SPELLBOOK, MagicData.getPlayerMagicData(player));
                relocateProjectiles(familiar, player, target, before);
            } finally {
                // Detaching in finally keeps the temporary bonus from outliving the cast even when
                // onCast throws.
                if (familiarPower != null && powerModifier != null) {
                    familiarPower.m_22130_(powerModifier);
                }
            }
        }

        /**
         * Any Projectile whose id was not in the snapshot is treated as created by this cast: it
         * is given the owner, moved to the familiar and aimed at the target.
         */
        private static void relocateProjectiles(Access familiar, ServerPlayer player, LivingEntity target, Set<Integer> before) {
            if (!(((Entity) familiar).m_9236_() instanceof ServerLevel serverLevel)) {
                return;
            }
            Entity entity = (Entity) familiar;
            // Projectiles start at 0.6 of the familiar's height, roughly mid-body, and aim at the
            // centre of the target's box.
            Vec3 origin = entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.6D, 0.0D);
            Vec3 direction = target.m_20191_().m_82399_().m_82546_(origin);
            // When origin and aim point coincide, the direction cannot be normalised, so it falls
            // back to the unit vector along +z.
            if (direction.m_82556_() < 1.0E-5D) {
                direction = new Vec3(0.0D, 0.0D, 1.0D);
            }
            direction = direction.m_82541_();
            for (Entity created : serverLevel.m_8583_()) {
                if (!before.contains(created.m_19879_()) && created instanceof Projectile projectile) {
                    // Speed keeps the spell's own launch speed with a floor of 0.35, so a
                    // projectile spawned at 0.2 leaves at 0.35 and one at 1.2 keeps 1.2.
                    double speed = Math.max(0.35D, projectile.m_20184_().m_82553_());
                    projectile.m_5602_(player);
                    projectile.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
                    projectile.m_20256_(direction.m_82490_(speed));
                    // f_19864_ is set to true after position and velocity are replaced.
                    projectile.f_19864_ = true;
                }
            }
        }

        /**
         * Combines the spell's base cooldown, the owner-adjusted cooldown from MagicManager and
         * the kind's configured minimum.
         */
        private static int effectiveCooldownTicks(Access familiar, AbstractSpell spell, ServerPlayer player) {
            int base = Math.max(0, spell.getSpellCooldown());
            int reduced = Math.max(0, MagicManager.getEffectiveSpellCooldown(spell, player, CastSource.SPELLBOOK));
            int floor = familiar.familiarKind().config().minimumCooldownTicks();
            // The configured floor is used when it exceeds the base cooldown. It is scaled by 2
            // minus softCapFormula of the owner's cooldown reduction: a result of 1 leaves a floor
            // of 40 at 40, and 1.25 gives 30.
            if (floor > base) {
                double cooldownReduction = player.m_21133_(AttributeRegistry.COOLDOWN_REDUCTION.get());
                int derivedFloor = (int) (floor * (2.0D - Utils.softCapFormula(cooldownReduction)));
                // A result of 2 or more would give zero or less, so the unscaled floor is returned
                // instead.
                return derivedFloor > 0 ? derivedFloor : floor;
            }
            // Otherwise the reduced cooldown is used. The exception is when the reduction came out
            // as 0 for a positive base, in which case the base is used; for example, base 100 with
            // reduced 0 gives 100.
            return reduced > 0 || base <= 0 ? reduced : base;
        }

        /**
         * Looks up the cast target by UUID each time, so a target that died or left the level is
         * simply not faced.
         */
        private static void faceTarget(Access familiar, CastState state) {
            Entity entity = findEntity(familiar, state.castingTarget);
            if (entity instanceof LivingEntity living && living.m_6084_()) {
                faceTargetEntity(familiar, living);
            }
        }

        private static void faceTargetEntity(Access familiar, LivingEntity target) {
            if (!target.m_6084_()) {
                return;
            }
            Entity entity = (Entity) familiar;
            Vec3 delta = target.m_146892_().m_82546_(entity.m_146892_());
            // Skips near-coincident eye positions, where atan2 would give a meaningless angle.
            if (delta.m_82556_() < 1.0E-5D) {
                return;
            }
            // Yaw is -atan2(dx, dz) in degrees: a target along +x gives -90 and one along +z gives
            // 0.
            float yaw = (float) (-Math.atan2(delta.f_82479_, delta.f_82481_) * 180.0D / Math.PI);
            // Pitch is -atan2(dy, horizontal distance): a target directly above gives -90.
            float pitch = (float) (-Math.atan2(delta.f_82480_, delta.m_165924_()) * 180.0D / Math.PI);
            // The same yaw goes through m_146922_ and m_5616_ so both setters agree.
            entity.m_146922_(yaw);
            entity.m_5616_(yaw);
            entity.m_146926_(pitch);
        }

        private static void emitCastingParticles(Access familiar) {
            if (!(((Entity) familiar).m_9236_() instanceof ServerLevel serverLevel)) {
                return;
            }
            Entity entity = (Entity) familiar;
            int color = familiar.familiarKind().color();
            // Unpacks a 0xRRGGBB colour into 0-1 channels; 0xFF8000 becomes about (1.0, 0.502,
            // 0.0).
            Vector3f particleColor = new Vector3f(((color >> 16) & 255) / 255.0F, ((color >> 8) & 255) / 255.0F, (color & 255) / 255.0F);
            // Sends three dust particles per casting tick at 0.65 of the familiar's height, spread
            // a little around it.
            serverLevel.m_8767_(new DustParticleOptions(particleColor, 1.0F), entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.65D,
                    entity.m_20189_(), 3, 0.22D, 0.25D, 0.22D, 0.01D);
        }

        /**
         * Tries 24 spots, eight angles 45 degrees apart at each of three heights, and takes the
         * first one whose moved box passes m_45756_.
         */
        private static void teleportBesideOwner(Mob familiar, LivingEntity owner) {
            // Ring radius is half the summed widths plus 0.5, at least 1.5. Two entities 0.6 wide
            // give 1.1, so 1.5 is used.
            double radius = Math.max(1.5D, (familiar.m_20205_() + owner.m_20205_()) * 0.5D + 0.5D);
            // Every angle at the owner's own height is tried before rising one block, so level
            // ground is preferred.
            for (int yOffset = 0; yOffset <= 2; yOffset++) {
                for (int attempt = 0; attempt < 8; attempt++) {
                    double angle = Math.PI * 2.0D * attempt / 8.0D;
                    double x = owner.m_20185_() + Math.cos(angle) * radius;
                    double z = owner.m_20189_() + Math.sin(angle) * radius;
                    AABB box = familiar.m_20191_().m_82386_(x - familiar.m_20185_(), owner.m_20186_() + yOffset - familiar.m_20186_(), z - familiar.m_20189_());
                    if (familiar.m_9236_().m_45756_(familiar, box)) {
                        familiar.m_6021_(x, owner.m_20186_() + yOffset, z);
                        familiar.m_20256_(Vec3.f_82478_);
                        familiar.m_21573_().m_26573_();
                        return;
                    }
                }
            }
            // When no spot passes, the familiar is placed on the owner's exact position.
            familiar.m_6021_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
        }

        /**
         * Returns null for a null UUID or on the client, so callers treat both as a missing
         * target.
         */
        private static Entity findEntity(Access familiar, UUID uuid) {
            return uuid != null && ((Entity) familiar).m_9236_() instanceof ServerLevel serverLevel ? serverLevel.m_8791_(uuid) : null;
        }

        /**
         * Resets only the current cast. Cooldowns, the last target and the log tick are kept, so a
         * cleared cast still leaves its spell reserved.
         */
        private static void clearCast(CastState state) {
            state.castingSpellId = null;
            state.castingTarget = null;
            state.castingTicks = 0;
            state.castingDurationTicks = 0;
            state.castingCooldownTicks = 0;
        }
    }
}
