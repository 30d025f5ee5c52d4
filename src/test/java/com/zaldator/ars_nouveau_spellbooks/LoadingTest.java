package com.zaldator.ars_nouveau_spellbooks;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void loads() {
        ModLoader loader = TestGame.load(LoadingTest.class);
        assertTrue(loader.getModIds().contains("ars_nouveau_spellbooks"));
        TestGame.join("Steve");
        TestGame.server().tickServer();
    }
}
