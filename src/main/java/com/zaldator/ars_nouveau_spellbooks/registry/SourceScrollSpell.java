/*
 * Casts an Ars Nouveau spell stored on a scroll stack through the Iron's Spellbooks spell system,
 * as one spell per variant string. On a cast, the scroll is found from the spellbook selection,
 * the cast item, the held stacks or a stored book scroll. The stack's recipe is then copied with
 * extra augments chosen by the variant and rarity. A SourceResolver then checks the recipe against
 * the original and scales its cost. It pays that cost from the Ars source pool and Iron's mana at
 * a configured ratio. Cooldown is added per stack when the cast completes. Tooltips read a
 * per-thread stack set between beginTooltip and endTooltip.
 */
package com.zaldator.ars_nouveau_spellbooks.registry;

import com.hollingsworth.arsnouveau.api.ArsNouveauAPI;
import com.hollingsworth.arsnouveau.api.mana.IManaCap;
import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractCastMethod;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.ISpellValidator;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellValidationError;
import com.hollingsworth.arsnouveau.api.util.SpellUtil;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAOE;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAccelerate;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentExtendTime;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentFortune;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSensitive;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSplit;
import com.hollingsworth.arsnouveau.common.spell.method.MethodTouch;
import com.hollingsworth.arsnouveau.common.util.PortUtil;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;
import com.zaldator.ars_nouveau_spellbooks.ArsNouveauSpellbooks;
import com.zaldator.ars_nouveau_spellbooks.config.ANSBConfig;
import com.zaldator.ars_nouveau_spellbooks.util.ArsScrollData;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.magic.SpellSelectionManager;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastResult;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public final class SourceScrollSpell extends AbstractSpell {
    public static final String PAYLOAD = "ars_nouveau_spell";

    /**
     * Per-thread scroll stack for tooltip rendering; tooltipScroll prefers it over any held or
     * stored scroll, so it must be cleared with endTooltip or later tooltips on the same thread
     * show the stale stack.
     */
    private static final ThreadLocal<ItemStack> TOOLTIP_SCROLL = new ThreadLocal<>();
    /**
     * Fallback variant used when the scroll stack carries none; it also picks the resource id and
     * whether crafting is allowed.
     */
    private final String variant;

    public SourceScrollSpell(String variant) {
        this.variant = variant;
    }

    /**
     * True for every instance of this class, whatever its variant.
     */
    public static boolean isRepeatableSpellbookSpell(AbstractSpell spell) {
        return spell instanceof SourceScrollSpell;
    }

    @Override public ResourceLocation getSpellResource() {
        // "normal" maps to source_scroll, while any other variant is suffixed, e.g. "split" gives
        // source_scroll_split.
        return ArsNouveauSpellbooks.id("normal".equals(variant) ? "source_scroll" : "source_scroll_" + variant);
    }

    @Override public DefaultConfig getDefaultConfig() {
        // Cooldown is zero here because the real cooldown is added per stack in
        // onServerCastComplete, and only the normal variant allows crafting.
        return new DefaultConfig()
                .setMaxLevel(5)
                .setMinRarity(SpellRarity.COMMON)
                .setCooldownSeconds(0)
                .setSchoolResource(ANSBSchoolRegistry.ARS_NOUVEAU_ID)
                .setAllowCrafting("normal".equals(variant));
    }

    @Override public CastType getCastType() { return CastType.INSTANT; }

    @Override public SchoolType getSchoolType() {
        return ANSBSchoolRegistry.ARS_NOUVEAU.get();
    }

    @Override
    public boolean requiresLearning() {
        return false;
    }

    @Override
    public CastResult canBeCastedBy(int spellLevel, CastSource castSource, MagicData magicData, Player player) {
        // Only scroll and spellbook casts are accepted; any other source fails and is logged at
        // debug level.
        if (castSource != CastSource.SCROLL && castSource != CastSource.SPELLBOOK) {
            ArsNouveauSpellbooks.LOGGER.debug("[ANSB_CAST_MARK][BLOCK_NON_SCROLL] spell={} source={} player={}", getSpellResource(), castSource, player == null ? "null" : player.m_7755_().getString());
            return new CastResult(CastResult.Type.FAILURE);
        }
        // A spellbook cast must resolve to a scroll stored for the currently selected slot, or it
        // fails before the parent checks run.
        if (castSource == CastSource.SPELLBOOK) {
            ItemStack shortcutScroll = selectedSpellbookScroll(player);
            if (shortcutScroll.m_41619_()) {
                ArsNouveauSpellbooks.LOGGER.warn("[ANSB_CAST_MARK][SHORTCUT_NO_BOOK_PAYLOAD] spell={} player={} main={} off={}", getSpellResource(), player == null ? "null" : player.m_7755_().getString(), player == null ? "EMPTY" : player.m_21205_().m_41720_(), player == null ? "EMPTY" : player.m_21206_().m_41720_());
                return new CastResult(CastResult.Type.FAILURE);
            }
            ArsNouveauSpellbooks.LOGGER.info("[ANSB_CAST_MARK][SHORTCUT_ACCEPTED] spell={} player={} stack={}", getSpellResource(), player.m_7755_().getString(), ArsScrollData.debugSummary(shortcutScroll));
        }
        // Once this class's own source checks pass, the parent's usual checks decide the result.
        return super.canBeCastedBy(spellLevel, castSource, magicData, player);
    }

    /**
     * Iron's mana is not charged through this path; SourceResolver.expendMana takes the cost from
     * source and mana itself.
     */
    @Override public int getManaCost(int level) { return 0; }

    @Override public float getSpellPower(int level, Entity caster) { return 1; }

    @Override
    public MutableComponent getDisplayName(Player player) {
        return Component.m_237115_("spell." + getSpellResource().m_135827_() + "." + getSpellResource().m_135815_());
    }

    /**
     * Returns two lines, the recipe display and the extra augment effect, or an empty list when no
     * Ars scroll can be found for the tooltip.
     */
    @Override
    public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) {
        Player player = caster instanceof Player p ? p : null;
        ItemStack stack = tooltipScroll(player);
        if (!ArsScrollData.isArsScroll(stack)) return List.of();
        String arsDisplay = ArsScrollData.display(stack);
        // The stack's variant wins over this instance's, so the tooltip matches what onCast would
        // do with the same stack.
        String effectiveVariant = activeVariant(stack);
        int rarity = ArsScrollData.rarity(stack);
        // For example, an "aoe" scroll of rarity 2 gives min(3, configured cap) extra augments,
        // and a normal scroll always gives 0, which selects the "none" line.
        int actualExtraAugments = variantAugmentCount(effectiveVariant, rarity);
        MutableComponent effect = actualExtraAugments > 0
                ? Component.m_237110_(
                "tooltip.ars_nouveau_spellbooks.source_scroll_branch_effect",
                actualExtraAugments,
                Component.m_237115_("tooltip.ars_nouveau_spellbooks.source_scroll_branch." + effectiveVariant)
        ).m_130940_(ChatFormatting.GREEN)
                : Component.m_237115_("tooltip.ars_nouveau_spellbooks.source_scroll_branch_effect_none")
                .m_130940_(ChatFormatting.GREEN);
        return List.of(
                Component.m_237110_("tooltip.ars_nouveau_spellbooks.scroll_spell_recipe", arsDisplay).m_130940_(ChatFormatting.LIGHT_PURPLE),
                effect);
    }

    /**
     * Must be paired with endTooltip on the same thread around tooltip building.
     */
    public static void beginTooltip(ItemStack stack) { TOOLTIP_SCROLL.set(stack); }

    public static void endTooltip() { TOOLTIP_SCROLL.remove(); }

    /**
     * Lookup order is the thread's tooltip stack first, then the same search the player would use
     * when casting.
     */
    private ItemStack tooltipScroll(Player player) {
        ItemStack tooltipStack = TOOLTIP_SCROLL.get();
        if (ArsScrollData.isArsScroll(tooltipStack)) return tooltipStack;
        return currentScroll(player);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData magicData) {
        // With no magic data, casting falls back to ItemStack.f_41583_, which then runs the same
        // scroll search as any other item.
        ItemStack magicDataItem = magicData == null ? ItemStack.f_41583_ : magicData.getPlayerCastingItem();
        ItemStack casting = resolveCastingScroll(magicDataItem, entity, castSource);
        ArsNouveauSpellbooks.LOGGER.info("[ANSB_CAST_MARK][IRON_ON_CAST] spell={} level={} side={} source={} entity={} stack={}",
                getSpellResource(), spellLevel, level.f_46443_ ? "CLIENT" : "SERVER", castSource, entity == null ? "null" : entity.m_7755_().getString(), ArsScrollData.debugSummary(casting) + ",magicDataItem=" + ArsScrollData.debugSummary(magicDataItem));
        // Nothing is cast when no Ars scroll is found; the cast still completes from the host's
        // point of view.
        if (!ArsScrollData.isArsScroll(casting)) {
            ArsNouveauSpellbooks.LOGGER.warn("[ANSB_CAST_MARK][SKIP_NOT_ARS_SCROLL] spell={} stack={}", getSpellResource(), ArsScrollData.debugSummary(casting));
            return;
        }
        Spell spell = ArsScrollData.spellOrDefault(casting);
        ArsNouveauSpellbooks.LOGGER.info("[ANSB_CAST_MARK][ARS_NBT_SPELL] variant={} display={} recipe={} valid={} empty={}",
                variant, spell.getDisplayString(), spell.serializeRecipe(), spell.isValid(), spell.isEmpty());
        // Empty or invalid stored spells are skipped rather than passed to the resolver.
        if (spell.isEmpty() || !spell.isValid()) {
            ArsNouveauSpellbooks.LOGGER.warn("[ANSB_CAST_MARK][SKIP_INVALID_ARS_SPELL] stack={}", ArsScrollData.debugSummary(casting));
            return;
        }
        String effectiveVariant = activeVariant(casting);
        // Variant and rarity are both read from the casting stack, so a scroll keeps its own
        // branch even when cast through another variant's spell.
        Spell modified = spellCopyWithVariant(spell, effectiveVariant, ArsScrollData.rarity(casting));
        SpellContext context = SpellContext.fromEntity(modified, entity, casting);
        // The resolver receives the unmodified recipe so that it can validate it without the added
        // augments, and it receives the multiplier so that it can scale the modified spell's cost.
        SourceResolver resolver = new SourceResolver(context, entity, costMultiplier(effectiveVariant, ArsScrollData.rarity(casting)), spell.recipe);
        boolean success = castArsSpell(resolver, modified, casting, level, entity);
        ArsNouveauSpellbooks.LOGGER.info("[ANSB_CAST_MARK][RESOLVER_RESULT] variant={} modifiedRecipe={} resolveCost={} success={} stack={}",
                effectiveVariant, modified.serializeRecipe(), resolver.getResolveCost(), success, ArsScrollData.debugSummary(casting));
    }

    private static boolean castArsSpell(SourceResolver resolver, Spell modified, ItemStack casting, Level level, LivingEntity entity) {
        // Only touch spells need a target lookup; every other cast method resolves straight from
        // the caster.
        if (!(modified.getCastMethod() instanceof MethodTouch)) {
            return resolver.onCast(casting, level);
        }
        // Touch spells need a target, so trace what the caster is looking at
        HitResult result = null;
        if (entity instanceof Player player) {
            // A Sensitive augment right after the cast method is passed to the ray trace as its
            // flag.
            boolean sensitive = modified.getBuffsAtIndex(0, entity, AugmentSensitive.INSTANCE) > 0;
            // Reach is the player's block reach plus half a block; non-players get no trace and
            // fall through to a plain cast.
            result = SpellUtil.rayTrace(player, 0.5D + player.getBlockReach(), 0, sensitive);
        }
        String hit = result == null ? "NONE" : result.m_6662_().name();
        boolean success;
        // Only living entities are cast on as entities; a hit on any other entity falls through to
        // the plain cast below.
        if (result instanceof EntityHitResult entityHitResult && entityHitResult.m_82443_() instanceof LivingEntity target) {
            success = resolver.onCastOnEntity(casting, target, InteractionHand.MAIN_HAND);
        } else if (result instanceof BlockHitResult blockHitResult) {
            success = entity instanceof Player player
                    ? resolver.onCastOnBlock(new UseOnContext(player, InteractionHand.MAIN_HAND, blockHitResult))
                    : resolver.onCastOnBlock(blockHitResult);
        } else {
            success = resolver.onCast(casting, level);
        }
        ArsNouveauSpellbooks.LOGGER.info("[ANSB_CAST_MARK][CAST_DISPATCH] method={} hit={} success={} stack={}",
                modified.getCastMethod().getRegistryName(), hit, success, ArsScrollData.debugSummary(casting));
        return success;
    }

    @Override
    public void onServerCastComplete(Level level, int spellLevel, LivingEntity entity, MagicData magicData, boolean alreadyCast) {
        // The stack is looked up again with the cast source taken from magic data, so cooldown
        // follows the same scroll that onCast used.
        ItemStack stack = resolveCastingScroll(magicData == null ? ItemStack.f_41583_ : magicData.getPlayerCastingItem(), entity, magicData == null ? null : magicData.getCastSource());
        if (ArsScrollData.isArsScroll(stack)) {
            // Cooldown depends on the stack's rarity and active variant, not on spellLevel.
            int cooldownTicks = cooldownTicks(ArsScrollData.rarity(stack), activeVariant(stack));
            magicData.getPlayerCooldowns().addCooldown(this, cooldownTicks);
            ArsNouveauSpellbooks.LOGGER.info("[ANSB_CAST_MARK][CAST_COMPLETE] variant={} alreadyCast={} cooldownTicks={} stack={}", variant, alreadyCast, cooldownTicks, ArsScrollData.debugSummary(stack));
        } else {
            ArsNouveauSpellbooks.LOGGER.warn("[ANSB_CAST_MARK][COMPLETE_NOT_ARS_SCROLL] variant={} stack={}", variant, ArsScrollData.debugSummary(stack));
        }
        // The parent's completion handling runs whether or not a scroll was found.
        super.onServerCastComplete(level, spellLevel, entity, magicData, alreadyCast);
    }

    /**
     * Seconds are read from a table indexed by rarity clamped to 0..6, then turned into ticks by
     * rounding up and never go below 1. For example, a branch scroll of rarity 0 gives 2.0 s, or
     * 40 ticks, and a rarity of 9 uses index 6.
     */
    private static int cooldownTicks(int rarity, String variant) {
        double[] normalSeconds = new double[] {1.0, 0.8, 0.6, 0.4, 0.2, 0.1, 0.05};
        double[] branchSeconds = new double[] {2.0, 1.5, 1.0, 0.8, 0.5, 0.3, 0.1};
        double[] source = "normal".equals(variant) ? normalSeconds : branchSeconds;
        int clamped = Math.max(0, Math.min(6, rarity));
        return Math.max(1, (int) Math.ceil(source[clamped] * 20.0D));
    }

    /**
     * Returns 0 when the stack carries no variant, which means it is not treated as a source
     * scroll.
     */
    public static int scrollCooldownTicks(ItemStack stack) {
        String variant = ArsScrollData.variant(stack);
        if (variant == null) return 0;
        return cooldownTicks(ArsScrollData.rarity(stack), variant);
    }

    /**
     * Computes the same cost the resolver charges: the variant-modified recipe cost times the
     * multiplier, rounded up. For example, cost 45 on a normal scroll of rarity 4 is 45 × 0.5 =
     * 22.5, which becomes 23. A stack with no variant or an empty or invalid spell costs 0.
     */
    public static int scrollSourceCost(ItemStack stack) {
        String variant = ArsScrollData.variant(stack);
        if (variant == null) return 0;
        Spell spell = ArsScrollData.spellOrDefault(stack);
        if (spell.isEmpty() || !spell.isValid()) return 0;
        Spell modified = spellCopyWithVariant(spell, variant, ArsScrollData.rarity(stack));
        return Math.max(0, (int) Math.ceil(modified.getCost() * costMultiplier(variant, ArsScrollData.rarity(stack))));
    }

    private String activeVariant(ItemStack stack) {
        String stackVariant = ArsScrollData.variant(stack);
        return stackVariant == null ? variant : stackVariant;
    }

    public static int scrollManaCost(ItemStack stack) {
        // The ratio is floored at 0.000001 so a zero or negative config value cannot divide by
        // zero.
        double sourcePerMana = Math.max(0.000001D, ANSBConfig.SOURCE_PER_MANA.get());
        int sourceCost = scrollSourceCost(stack);
        // Source cost is converted to mana and rounded up; for example, 23 source at 2 source per
        // mana gives 11.5, which becomes 12 mana.
        return Math.max(0, (int) Math.ceil(sourceCost / sourcePerMana));
    }

    /**
     * Search order is the m_21205_ stack, then the m_21206_ stack, then the scroll in the selected
     * spellbook slot, then any stored book scroll for this spell.
     */
    private ItemStack currentScroll(Player player) {
        if (player == null) return ItemStack.f_41583_;
        if (ArsScrollData.isArsScroll(player.m_21205_())) return player.m_21205_();
        if (ArsScrollData.isArsScroll(player.m_21206_())) return player.m_21206_();
        SpellSelectionManager.SelectionOption selectedOption = new SpellSelectionManager(player).getSelection();
        if (selectedOption != null && selectedOption.getCastSource() == CastSource.SPELLBOOK) {
            ItemStack book = Utils.getPlayerSpellbookStack(player);
            ItemStack selected = ArsScrollData.spellbookScroll(book, selectedOption.slotIndex, this);
            if (ArsScrollData.isArsScroll(selected)) return selected;
        }
        return ArsScrollData.spellbookScroll(player, this);
    }

    private ItemStack selectedSpellbookScroll(Player player) {
        if (player == null) return ItemStack.f_41583_;
        SpellSelectionManager.SelectionOption selectedOption = new SpellSelectionManager(player).getSelection();
        // Returns ItemStack.f_41583_ unless the player's current selection comes from a spellbook.
        if (selectedOption == null || selectedOption.getCastSource() != CastSource.SPELLBOOK) return ItemStack.f_41583_;
        ItemStack book = Utils.getPlayerSpellbookStack(player);
        ArsNouveauSpellbooks.LOGGER.debug("[ANSB_CAST_MARK][SHORTCUT_SELECTION] spell={} slot={} selectedSpell={} book={}", getSpellResource(), selectedOption.slotIndex, selectedOption.spellData == null || selectedOption.spellData.getSpell() == null ? "null" : selectedOption.spellData.getSpell().getSpellId(), book == null || book.m_41619_() ? "EMPTY" : book.m_41720_());
        return ArsScrollData.spellbookScroll(book, selectedOption.slotIndex, this);
    }

    private ItemStack resolveCastingScroll(ItemStack magicDataItem, LivingEntity entity, CastSource castSource) {
        // On a spellbook cast, the selected slot wins over the cast item so that a book with
        // several scrolls casts the chosen one.
        if (castSource == CastSource.SPELLBOOK && entity instanceof Player player) {
            ItemStack selected = selectedSpellbookScroll(player);
            if (ArsScrollData.isArsScroll(selected)) return selected;
        }
        if (ArsScrollData.isArsScroll(magicDataItem)) return magicDataItem;
        if (entity instanceof Player player) {
            if (ArsScrollData.isArsScroll(player.m_21205_())) return player.m_21205_();
            if (ArsScrollData.isArsScroll(player.m_21206_())) return player.m_21206_();
            ItemStack stored = ArsScrollData.spellbookScroll(player, this);
            if (ArsScrollData.isArsScroll(stored)) return stored;
        }
        // When nothing matches, the cast item is returned unchanged, and callers reject it through
        // their own isArsScroll check.
        return magicDataItem;
    }

    /**
     * Rarity is clamped to 0..6. Normal scrolls get cheaper faster, from 0.9 down to 0.3, than
     * branch scrolls, which go from 0.95 down to 0.6 because they also add augments.
     */
    private static double costMultiplier(String variant, int rarity) {
        int clamped = Math.max(0, Math.min(6, rarity));
        if ("normal".equals(variant)) {
            return new double[] {0.9, 0.8, 0.7, 0.6, 0.5, 0.4, 0.3}[clamped];
        }
        return new double[] {0.95, 0.9, 0.85, 0.8, 0.75, 0.7, 0.6}[clamped];
    }

    private static Spell spellCopyWithVariant(Spell original, String variant, int rarity) {
        Spell copy = new Spell(original.recipe);
        // Any variant not listed here, including "normal", leaves the recipe as it was.
        AbstractAugment augment = switch (variant) {
            case "amplify" -> AugmentAmplify.INSTANCE;
            case "fortune" -> AugmentFortune.INSTANCE;
            case "aoe" -> AugmentAOE.INSTANCE;
            case "extend_time" -> AugmentExtendTime.INSTANCE;
            case "accelerate" -> AugmentAccelerate.INSTANCE;
            case "split" -> AugmentSplit.INSTANCE;
            default -> null;
        };
        if (augment == null || copy.recipe.isEmpty()) return copy;
        // Split and accelerate may attach to a cast method as well as an effect; the other
        // augments only attach to effects.
        boolean targetCastMethods = "split".equals(variant) || "accelerate".equals(variant);
        int targetIndex = -1;
        // The config flag chooses the first matching part when set and the last matching part
        // otherwise.
        if (ANSBConfig.SOURCE_SCROLL_FORWARD_AUGMENT_ORDER.get()) {
            for (int i = 0; i < copy.recipe.size(); i++) {
                if (isVariantTarget(copy.recipe.get(i), targetCastMethods)) {
                    targetIndex = i;
                    break;
                }
            }
        } else {
            for (int i = copy.recipe.size() - 1; i >= 0; i--) {
                if (isVariantTarget(copy.recipe.get(i), targetCastMethods)) {
                    targetIndex = i;
                    break;
                }
            }
        }
        // A recipe with no matching part gets no extra augments.
        if (targetIndex < 0) return copy;
        // Append after any augments already attached to the target part
        int insertAt = targetIndex + 1;
        while (insertAt < copy.recipe.size() && copy.recipe.get(insertAt) instanceof AbstractAugment) {
            insertAt++;
        }
        // Example with forward order: [Projectile, Break, Amplify, Harm] with "aoe" at rarity 1
        // targets Break at index 1, skips Amplify to index 3, and inserts the AOE copies before
        // Harm. With reverse order the target is Harm, and the copies are appended at the end.
        copy.recipe.addAll(insertAt, Collections.nCopies(variantAugmentCount(variant, rarity), augment));
        return copy;
    }

    private static boolean isVariantTarget(AbstractSpellPart part, boolean targetCastMethods) {
        return part instanceof AbstractEffect || targetCastMethods && part instanceof AbstractCastMethod;
    }

    /**
     * The count is rarity + 1, with at least 1, capped by the variant's config value, which is
     * floored at 0. For example, rarity 4 with a cap of 3 gives 3. Unknown variants use a cap of
     * 64, and normal always gives 0.
     */
    private static int variantAugmentCount(String variant, int rarity) {
        if ("normal".equals(variant)) return 0;
        int levelDelta = Math.max(1, rarity + 1);
        int cap = switch (variant) {
            case "amplify" -> ANSBConfig.SOURCE_SCROLL_AMPLIFY_MAX_EXTRA_AUGMENTS.get();
            case "fortune" -> ANSBConfig.SOURCE_SCROLL_FORTUNE_MAX_EXTRA_AUGMENTS.get();
            case "aoe" -> ANSBConfig.SOURCE_SCROLL_AOE_MAX_EXTRA_AUGMENTS.get();
            case "extend_time" -> ANSBConfig.SOURCE_SCROLL_EXTEND_TIME_MAX_EXTRA_AUGMENTS.get();
            case "accelerate" -> ANSBConfig.SOURCE_SCROLL_ACCELERATE_MAX_EXTRA_AUGMENTS.get();
            case "split" -> ANSBConfig.SOURCE_SCROLL_SPLIT_MAX_EXTRA_AUGMENTS.get();
            default -> 64;
        };
        return Math.min(levelDelta, Math.max(0, cap));
    }

    /**
     * Resolver that validates against the original recipe, scales the resolve cost and pays from
     * two pools. paid makes expendMana charge at most once per resolver.
     */
    public static final class SourceResolver extends SpellResolver {
        private final LivingEntity caster;
        private final double costMultiplier;
        private final List<AbstractSpellPart> originalRecipe;
        private boolean paid;

        private SourceResolver(SpellContext context, LivingEntity caster, double costMultiplier, List<AbstractSpellPart> originalRecipe) {
            super(context);
            this.caster = caster;
            this.costMultiplier = costMultiplier;
            // Kept as a separate list so that later changes to the caller's recipe do not affect
            // validation.
            this.originalRecipe = new ArrayList<>(originalRecipe);
        }

        @Override
        public boolean canCast(LivingEntity caster) {
            ISpellValidator validator = ArsNouveauAPI.getInstance().getSpellCastingSpellValidator();
            List<SpellValidationError> originalErrors = validator.validate(originalRecipe);
            // When the stored recipe is itself invalid, the parent's own canCast decides, and no
            // errors are bypassed.
            if (!originalErrors.isEmpty()) {
                ArsNouveauSpellbooks.LOGGER.warn("[ANSB_CAST_MARK][ORIGINAL_VALIDATION_FAILED] errors={} recipe={}", originalErrors.size(), originalRecipe);
                return super.canCast(caster);
            }
            // Augment-limit errors caused only by the added variant augments are ignored
            List<SpellValidationError> generatedErrors = validator.validate(spell.recipe);
            List<SpellValidationError> remainingErrors = new ArrayList<>();
            int bypassed = 0;
            for (SpellValidationError error : generatedErrors) {
                // Only augmentation-limit errors are dropped, since the stored recipe already
                // passed without the added augments.
                if (isActionAugmentationLimitError(error)) {
                    bypassed++;
                } else {
                    remainingErrors.add(error);
                }
            }
            if (!remainingErrors.isEmpty()) {
                // The error message is sent only on the server side and only when the resolver is
                // not silent.
                if (!silent && !caster.m_20193_().f_46443_) {
                    PortUtil.sendMessageNoSpam(caster, remainingErrors.get(0).makeTextComponentExisting());
                }
                ArsNouveauSpellbooks.LOGGER.warn("[ANSB_CAST_MARK][GENERATED_VALIDATION_FAILED] errors={} bypassed={} recipe={}", remainingErrors.size(), bypassed, spell.recipe);
                return false;
            }
            if (bypassed > 0) {
                ArsNouveauSpellbooks.LOGGER.info("[ANSB_CAST_MARK][AUGMENT_LIMIT_BYPASS] bypassed={} recipe={}", bypassed, spell.recipe);
            }
            return enoughMana(caster);
        }

        private static boolean isActionAugmentationLimitError(SpellValidationError error) {
            // Matched by exact class name, so subclasses or renamed classes are not bypassed.
            return error.getClass().getName().equals("com.hollingsworth.arsnouveau.common.spell.validation.ActionAugmentationPolicyValidator$ActionAugmentationPolicyValidationError");
        }

        @Override
        public int getResolveCost() {
            // For example, a base cost of 45 with multiplier 0.5 gives 22.5, which is rounded up
            // to 23.
            return (int) Math.ceil(super.getResolveCost() * costMultiplier);
        }

        /**
         * Uses the caster field, not the argument. The source pool plus mana times the ratio must
         * reach the cost, with a tiny tolerance for floating error. For example, 10 source + 7
         * mana × 2 = 24 ≥ 23. Creative players always pass.
         */
        protected boolean enoughMana(LivingEntity ignored) {
            double required = getResolveCost();
            if (required <= 0.0D) return true;
            double source = CapabilityRegistry.getMana(caster).map(m -> m.getCurrentMana()).orElse(0.0);
            double mana = Math.max(0.0D, MagicData.getPlayerMagicData(caster).getMana());
            double ratio = Math.max(0.000001D, ANSBConfig.SOURCE_PER_MANA.get());
            boolean creative = caster instanceof Player player && player.m_7500_();
            boolean enough = creative || source + mana * ratio + 0.000001D >= required;
            ArsNouveauSpellbooks.LOGGER.info("[ANSB_CAST_MARK][RESOURCE_CHECK] required={} source={} mana={} ratio={} creative={} enough={}", required, source, mana, ratio, creative, enough);
            return enough;
        }

        @Override
        public void expendMana() {
            if (paid) return;
            // Marked paid before the creative and zero-cost exits, so a second call never charges
            // even in those cases.
            paid = true;
            if (caster instanceof Player player && player.m_7500_()) return;
            double required = Math.max(0.0D, getResolveCost());
            if (required <= 0.0D) return;
            double ratio = Math.max(0.000001D, ANSBConfig.SOURCE_PER_MANA.get());
            IManaCap sourcePool = CapabilityRegistry.getMana(caster).orElse(null);
            MagicData magicData = MagicData.getPlayerMagicData(caster);
            double source = sourcePool == null ? 0.0D : Math.max(0.0D, sourcePool.getCurrentMana());
            double mana = Math.max(0.0D, magicData.getMana());
            ArsNouveauSpellbooks.LOGGER.info("[ANSB_CAST_MARK][RESOURCE_CONSUME_BEGIN] required={} source={} mana={} preferSource={}", required, source, mana, ANSBConfig.PREFER_SOURCE.get());
            // Source is spent first, and any shortfall is charged as mana rounded up. For example,
            // 23 required with 10 source and ratio 2 removes 10 source and then ceil(13 / 2) = 7
            // mana, with mana clamped at 0.
            if (ANSBConfig.PREFER_SOURCE.get()) {
                double fromSource = Math.min(source, required);
                if (sourcePool != null) sourcePool.removeMana(fromSource);
                double remaining = required - fromSource;
                if (remaining > 0.0D) magicData.setMana((float) Math.max(0.0D, mana - Math.ceil(remaining / ratio)));
            } else {
                // Mana is spent first as ceil(23 / 2) = 12 at most. With 7 mana, it takes 7 mana
                // and then 23 − 14 = 9 source, limited to the source available.
                double manaNeeded = Math.ceil(required / ratio);
                double fromMana = Math.min(mana, manaNeeded);
                magicData.setMana((float) Math.max(0.0D, mana - fromMana));
                double remaining = Math.max(0.0D, required - fromMana * ratio);
                if (sourcePool != null && remaining > 0.0D) sourcePool.removeMana(Math.min(source, remaining));
            }
            ArsNouveauSpellbooks.LOGGER.info("[ANSB_CAST_MARK][RESOURCE_CONSUME_END] sourceAfter={} manaAfter={}", sourcePool == null ? 0.0D : sourcePool.getCurrentMana(), magicData.getMana());
        }
    }
}
