/*
 * Writes a common config file with some edited and some invalid values, loads the game on it, then
 * checks both the file as the loader leaves it on disk and the values the code reads. write puts
 * the text under a directory named after the test class, below the game dir taken from the
 * standin.gameDir property (or target/run), and only then calls TestGame.load, so the file is in
 * place before the config is read. Both tests read the state that load sets up once.
 */
package com.zaldator.ars_nouveau_spellbooks;

import static com.zaldator.ars_nouveau_spellbooks.config.ANSBConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.zaldator.ars_nouveau_spellbooks.config.FamiliarConfigs;
import java.nio.file.*;
import java.util.*;
import org.junit.jupiter.api.*;

class ConfigTest {
    static Path file;

    static Path write(Class<?> test, String text) throws Exception {
        // Each test class gets its own directory here, so ConfigTest and MalformedConfigTest do
        // not overwrite each other's file.
        Path file = Path.of(System.getProperty("standin.gameDir", "target/run"), test.getSimpleName(), "config/ars_nouveau_spellbooks-common.toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
        TestGame.load(test);
        return file;
    }

    @BeforeAll
    static void load() throws Exception {
        // source_per_mana 2.5 is valid and kept. aoe_max_extra_augments 5000 is outside 0 ~ 1024,
        // and prefer_source is a string, so the tests below expect 16 and true. Wixie's 1.5 s
        // floor is kept. Starbuncle's list holds one malformed id, so the whole list is read as
        // guiding_bolt.
        file = write(ConfigTest.class, """
                [source_scrolls]
                source_per_mana = 2.5
                aoe_max_extra_augments = 5000
                prefer_source = "yes"
                [familiars.familiar_wixie.cooldown_floor]
                min_cooldown_seconds = 1.5
                [familiars.familiar_starbuncle.automatic_spellcasting]
                spell_ids = ["irons_spellbooks:magic_missile", "Not an id"]
                """);
    }

    @Test
    void fileHasEverySectionAndOptionWithCommentAndDefault() throws Exception {
        CommentedConfig toml = new TomlParser().parse(Files.readString(file));
        // The file must have exactly these two top-level tables and nothing else.
        assertEquals(Set.of("source_scrolls", "familiars"), toml.valueMap().keySet());
        assertEquals(10, toml.<Config>get("source_scrolls").size());
        // Every familiar kind in LoadingTest.FAMILIARS must have the same four subsections.
        for (String kind : LoadingTest.FAMILIARS.split(" "))
            assertEquals(Set.of("general", "bonuses", "automatic_spellcasting", "cooldown_floor"), toml.<Config>get("familiars." + kind).valueMap().keySet());
        assertEquals(3, toml.<Config>get("familiars.familiar_bookwyrm.bonuses").size());
        // Flat triples of option path, expected value and a fragment its comment must contain; the
        // loop below steps by three.
        Object[] expected = {"source_scrolls.prefer_source", true, "Try consuming Source",
                "source_scrolls.aoe_max_extra_augments", 16, "Range: 0 ~ 1024",
                "source_scrolls.source_per_mana", 2.5, "How many Source points",
                "source_scrolls.forward_augment_order", true, "FIRST effect glyph",
                "familiars.familiar_starbuncle.general.base_duration_seconds", 180, "Level 1 base duration",
                "familiars.familiar_amethyst_golem.bonuses.spell_resistance_cap", 0.9, "secondary bonus",
                "familiars.familiar_bookwyrm.automatic_spellcasting.spell_ids", List.of("irons_spellbooks:magic_missile"), "guiding_bolt is used",
                "familiars.familiar_drygmy.cooldown_floor.min_cooldown_seconds", 4.0, "equals 80 ticks"};
        for (int i = 0; i < expected.length; i += 3) {
            String path = (String) expected[i];
            // The path is passed as the message, so a failure names the option.
            assertEquals(expected[i + 1], toml.get(path), path);
            assertTrue(toml.getComment(path).contains((String) expected[i + 2]), path);
        }
    }

    @Test
    void codeReadsEditedValuesAndDefaultsForInvalidOnes() {
        assertEquals(2.5, SOURCE_PER_MANA.get());
        // Wixie's edited 1.5 s floor gives 1.5 × 20 = 30 ticks, while Drygmy keeps its 4.0 s
        // default, which is 80 ticks.
        assertEquals(30, FamiliarConfigs.WIXIE.minimumCooldownTicks());
        assertEquals(80, FamiliarConfigs.DRYGMY.minimumCooldownTicks());
        assertEquals(16, SOURCE_SCROLL_AOE_MAX_EXTRA_AUGMENTS.get());
        assertTrue(PREFER_SOURCE.get());
        assertEquals(List.of("irons_spellbooks:guiding_bolt"), FamiliarConfigs.STARBUNCLE.spellIds.get());
    }
}
