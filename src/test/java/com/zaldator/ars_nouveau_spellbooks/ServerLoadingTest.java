/*
 * Loads with standin.dist=server and checks that only these four of the mod's event subscribers
 * are registered, each on the bus shown, and that the novice spell book gets no Curios renderer,
 * so no client-side handler is set up on a dedicated server.
 */
package com.zaldator.ars_nouveau_spellbooks;

import static com.zaldator.ars_nouveau_spellbooks.registry.ANSBItemRegistry.NOVICE_SPELL_BOOK;
import static net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

class ServerLoadingTest {
    @Test
    void dedicatedServerSkipsClientHandler() {
        ModLoader loader = TestGame.load(ServerLoadingTest.class, "standin.dist=server");
        assertEquals(Map.of("ScribingInteractionEvents", FORGE, "FamiliarManager", FORGE, "ANSBAttributeRegistry", MOD,
                "ANSBEntityRegistry", MOD), LoadingTest.ourSubscribers(loader));
        assertTrue(CuriosRendererRegistry.getRenderer(NOVICE_SPELL_BOOK.get()).isEmpty());
    }
}
