/*
 * Exercises the Source Mage armour pieces: the Ars and Iron's spell power and the armour they
 * grant while worn, tier and perk handling through the Ars ArmorPerkHolder, repair that runs only
 * on the server, the GeckoLib model and texture, tint colours and an upgrade orb. holder reads the
 * perk holder that Ars keeps on the stack, and changes made through it show after the next server
 * tick. All tests share one loaded game and its server.
 */
package com.zaldator.ars_nouveau_spellbooks;

import static com.zaldator.ars_nouveau_spellbooks.registry.ANSBItemRegistry.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.hollingsworth.arsnouveau.api.perk.*;
import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.common.perk.*;
import com.mojang.authlib.GameProfile;
import com.zaldator.ars_nouveau_spellbooks.item.*;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBAttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.item.armor.UpgradeUtils;
import java.util.*;
import java.util.stream.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.*;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

class SourceMageArmorTest {
    static final String TEXTURE = "ars_nouveau_spellbooks:textures/item/medium_armor/medium_armor_purple.png";

    @BeforeAll
    static void load() { TestGame.load(SourceMageArmorTest.class); }

    static ArmorPerkHolder holder(ItemStack stack) { return (ArmorPerkHolder) PerkUtil.getPerkHolder(stack); }

    static double arsPower(Player p) { return p.m_21133_(ANSBAttributeRegistry.SPELL_POWER.get()); }

    @Test
    void wornPieceGivesArsPowerAndTierPerksInItsOwnSlotOnly() {
        ServerPlayer p = TestGame.join("Wearer");
        ItemStack chest = new ItemStack(SOURCE_MAGE_CHESTPLATE.get());
        p.setItemSlot(CHEST, chest);
        TestGame.tick(1);
        assertEquals(1.1, arsPower(p), 1e-9);
        assertEquals(8, p.m_21133_(Attributes.ARMOR));
        // Tiers are zero-based here: setTier(2) and a level 2 perk show as Tier 3 and Spell Power
        // (level 3) in the tooltip checked below.
        holder(chest).setTier(2);
        holder(chest).addPerk(SpellPowerPerk.INSTANCE, 2);
        TestGame.tick(1);
        assertEquals(1.2, p.m_21133_(AttributeRegistry.SPELL_POWER.get()), 1e-9);
        p.setItemSlot(CHEST, ItemStack.f_41583_);
        // Moving the same stack to the head slot must drop every bonus: Ars power and Iron's spell
        // power fall back to 1.0 and armour to 0, so a piece counts only in its own slot.
        p.setItemSlot(HEAD, chest);
        TestGame.tick(1);
        assertEquals(List.of(1.0, 1.0, 0.0), List.of(arsPower(p), p.m_21133_(AttributeRegistry.SPELL_POWER.get()), p.m_21133_(Attributes.ARMOR)));
        assertEquals(List.of("Source Mage Chestplate", "Tier 3", "Spell Power (level 3)"),
                chest.getTooltipLines(p, TooltipFlag.NORMAL).stream().map(Component::getString).toList());
    }

    @Test
    void serverTicksRepairWithTheRepairingPerkAndTheClientDoesNot() {
        ServerPlayer p = TestGame.join("Mender");
        ItemStack plain = new ItemStack(SOURCE_MAGE_HELMET.get()), mending = new ItemStack(SOURCE_MAGE_BOOTS.get());
        holder(mending).addPerk(RepairingPerk.INSTANCE, 0);
        plain.setDamageValue(100);
        mending.setDamageValue(100);
        p.setItemSlot(HEAD, plain);
        p.setItemSlot(FEET, mending);
        TestGame.tick(20);
        // one repair per tick plus the perk's own tick every 20 ticks
        assertEquals(List.of(100, 79), List.of(plain.getDamageValue(), mending.getDamageValue()));
        // A bare client level and an anonymous player tick the same boots for 20 ticks, and the
        // damage must stay at 79, so neither kind of repair runs off the server.
        ClientLevel level = new ClientLevel();
        Player client = new Player(level, new GameProfile(UUID.randomUUID(), "Client")) {};
        level.m_7967_(client);
        client.setItemSlot(FEET, mending);
        for (int i = 0; i < 20; i++) level.tick();
        assertEquals(79, mending.getDamageValue());
    }

    @Test
    void textureAndClientModelAreTheGeckoLibMediumArmorInPurple() {
        ItemStack boots = new ItemStack(SOURCE_MAGE_BOOTS.get());
        SourceMageArmorItem item = (SourceMageArmorItem) boots.m_41720_();
        ServerPlayer p = TestGame.join("Model");
        // The blue colour set here must not change the texture, which stays the purple one in
        // TEXTURE.
        item.setColor("blue", boots);
        assertEquals(TEXTURE, item.getArmorTexture(boots, p, FEET, null));
        List<IClientItemExtensions> ext = new ArrayList<>();
        item.initializeClient(ext::add);
        HumanoidModel<?> model = ext.get(0).getHumanoidArmorModel(p, boots, FEET, new HumanoidModel<>());
        ItemStack other = new ItemStack(SOURCE_MAGE_BOOTS.get());
        // A second stack gets the very same model object, so the renderer is shared and only its
        // current stack moves to the latest one asked for.
        assertSame(model, ext.get(0).getHumanoidArmorModel(p, other, FEET, new HumanoidModel<>()));
        GeoArmorRenderer<?> renderer = assertInstanceOf(SourceMageArmorRenderer.class, model);
        assertSame(other, renderer.getCurrentStack());
        assertSame(item.getArmorModel(), renderer.getGeoModel());
        var geo = item.getArmorModel();
        assertEquals(TEXTURE, geo.getTextureResource(item).toString());
        // Each model, texture and animation location must name a resource packed under /assets on
        // the test classpath.
        for (var id : List.of(geo.getModelResource(item), geo.getTextureResource(item), geo.getAnimationResource(item)))
            assertNotNull(getClass().getResource("/assets/" + id.m_135827_() + "/" + id.m_135815_()), id.toString());
    }

    @Test
    void eachPieceHasItsThreeSlotLayouts() {
        // Each string lists tiers 0, 1 and 2 separated by spaces, with one digit per slot value;
        // the helmet at tier 2, for instance, has slots of value 1, 1 and 3. Map.of has no fixed
        // order, so a failure names the item by its id.
        Map.of(SOURCE_MAGE_HELMET, "1 12 113", SOURCE_MAGE_BOOTS, "1 12 122", SOURCE_MAGE_LEGGINGS, "1 13 123", SOURCE_MAGE_CHESTPLATE, "1 13 123").forEach((item, want) -> {
            ArmorPerkHolder h = holder(new ItemStack(item.get()));
            assertEquals(want, IntStream.range(0, 3).mapToObj(t -> {
                h.setTier(t);
                return h.getSlotsForTier().stream().map(slot -> "" + slot.value).collect(Collectors.joining());
            }).collect(Collectors.joining(" ")), item.getId().toString());
        });
    }

    @Test
    void tintFollowsTheHolderColourOnLayerZeroOnly() {
        ItemColors colors = Minecraft.m_91087_().getItemColors();
        for (RegistryObject<Item> piece : List.of(SOURCE_MAGE_HELMET, SOURCE_MAGE_CHESTPLATE, SOURCE_MAGE_LEGGINGS, SOURCE_MAGE_BOOTS)) {
            ItemStack stack = new ItemStack(piece.get());
            holder(stack).setColor("blue");
            // Layer 0 takes the holder's dye colour while layer 1 stays 0xFFFFFFFF, and an unknown
            // dye name falls back to purple.
            assertEquals(List.of(DyeColor.BLUE.m_41071_(), 0xFFFFFFFF), List.of(colors.getColor(stack, 0), colors.getColor(stack, 1)));
            holder(stack).setColor("no_such_dye");
            assertEquals(DyeColor.PURPLE.m_41071_(), colors.getColor(stack, 0));
        }
        Item boots = SOURCE_MAGE_BOOTS.get();
        IPerkProvider<ItemStack> provider = PerkRegistry.getPerkProvider(boots);
        // With a provider that returns no holder the boots tint pink; the original provider is put
        // back so later tests see normal perk holders.
        PerkRegistry.registerPerkProvider(boots, stack -> null);
        assertEquals(DyeColor.PINK.m_41071_(), colors.getColor(new ItemStack(boots), 0));
        PerkRegistry.registerPerkProvider(boots, provider);
    }

    @Test
    void arsOrbUpgradeAddsArsSpellPower() {
        ServerPlayer p = TestGame.join("Upgraded");
        p.setItemSlot(CHEST, UpgradeUtils.upgrade(new ItemStack(SOURCE_MAGE_CHESTPLATE.get()), new ItemStack(ARS_NOUVEAU_ORB.get())));
        TestGame.tick(1);
        // Compared with the plain chestplate's 1.1, the Ars orb upgrade adds 0.05.
        assertEquals(1.15, arsPower(p), 1e-9);
    }
}
