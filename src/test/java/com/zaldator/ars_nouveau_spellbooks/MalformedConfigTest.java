/*
 * A config file with a TOML syntax error is not partly read: the valid 2.5 in it is dropped, the
 * code reads the default 1.0, and the file on disk is rewritten to hold 1.0. ConfigTest.write
 * places the file before the game loads.
 */
package com.zaldator.ars_nouveau_spellbooks;

import static com.zaldator.ars_nouveau_spellbooks.config.ANSBConfig.SOURCE_PER_MANA;
import static org.junit.jupiter.api.Assertions.*;

import com.electronwill.nightconfig.toml.TomlParser;
import java.nio.file.*;
import org.junit.jupiter.api.Test;

class MalformedConfigTest {
    @Test
    void malformedFileIsRewrittenWithDefaults() throws Exception {
        Path file = ConfigTest.write(MalformedConfigTest.class, "[source_scrolls]\nsource_per_mana = 2.5\nprefer_source = = [\n");
        assertEquals(1.0, SOURCE_PER_MANA.get());
        assertEquals(1.0, new TomlParser().parse(Files.readString(file)).<Double>get("source_scrolls.source_per_mana"));
    }
}
