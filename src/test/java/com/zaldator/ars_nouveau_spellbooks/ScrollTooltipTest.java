/*
 * Checks the tooltip an Iron's Spellbooks scroll shows when it holds one of the mod's source
 * scroll spells: the text lines and the tooltip image that carries the Ars Nouveau recipe. A
 * config with source_per_mana set to 2.0 is written before the game loads. Scrolls come from
 * TestGame.scroll, and ArsScrollData.write puts a recipe on a scroll. A scroll with no written
 * recipe shows its variant's own recipe, and a plain Iron's spell shows neither an image nor a
 * Spell line.
 */
package com.zaldator.ars_nouveau_spellbooks;

import static com.zaldator.ars_nouveau_spellbooks.registry.ANSBSpellRegistry.*;
import static org.junit.jupiter.api.Assertions.*;

import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.client.gui.SpellTooltip;
import com.hollingsworth.arsnouveau.common.spell.effect.EffectHarm;
import com.hollingsworth.arsnouveau.common.spell.method.*;
import com.zaldator.ars_nouveau_spellbooks.util.ArsScrollData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.*;
import java.nio.file.*;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScrollTooltipTest {
    @BeforeAll
    static void start() throws Exception {
        // The property is read before TestGame.load appends the class name to standin.gameDir, so
        // adding ScrollTooltipTest here puts the file in the same run folder that load uses; the
        // file has to exist before load runs.
        Path config = Path.of(System.getProperty("standin.gameDir", "target/run"), "ScrollTooltipTest/config/ars_nouveau_spellbooks-common.toml");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "[source_scrolls]\nsource_per_mana = 2.0\n");
        TestGame.load(ScrollTooltipTest.class);
    }

    static ItemStack scroll(AbstractSpell spell, int level) { return TestGame.scroll(spell, level); }

    static List<String> lines(ItemStack s) {
        // skip(1) drops the first tooltip line, so the expected lists below start at the scroll's
        // spell name.
        return s.getTooltipLines(null, TooltipFlag.NORMAL).stream().skip(1).map(Component::getString).toList();
    }

    @Test
    void arsScrollTooltipLinesAndImage() {
        String school = SOURCE_SCROLL.get().getSchoolType().getDisplayName().getString();
        ItemStack normal = scroll(SOURCE_SCROLL.get(), 1);
        ArsScrollData.write(normal, new Spell(MethodTouch.INSTANCE, EffectHarm.INSTANCE), "normal");
        assertEquals(List.of("Source Scroll", "Level 1", "Spell: Touch -> Harm", "Branch effect: none", "Mana Cost: 9", "1s Cooldown", school), lines(normal));
        ItemStack amplify = scroll(SOURCE_SCROLL_AMPLIFY.get(), 2);
        // No recipe is written on this scroll, so Projectile -> Harm and the +2 Amplify branch
        // come from the Amplify variant itself.
        assertEquals(List.of("Source Scroll: Amplify", "Level 2", "Spell: Projectile -> Harm", "Branch effect: +2 Amplify", "Mana Cost: 21", "1.5s Cooldown", school), lines(amplify));
        assertEquals(List.of(MethodTouch.INSTANCE, EffectHarm.INSTANCE), ((SpellTooltip) normal.getTooltipImage().get()).caster().getSpell().recipe);
        assertEquals(List.of(MethodProjectile.INSTANCE, EffectHarm.INSTANCE), ((SpellTooltip) amplify.getTooltipImage().get()).caster().getSpell().recipe);
        ItemStack missile = scroll(SpellRegistry.getSpell(new ResourceLocation("irons_spellbooks", "magic_missile")), 1);
        assertTrue(missile.getTooltipImage().isEmpty());
        assertFalse(lines(missile).stream().anyMatch(l -> l.startsWith("Spell:")));
    }
}
