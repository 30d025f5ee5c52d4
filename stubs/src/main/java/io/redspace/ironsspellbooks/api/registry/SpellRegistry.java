// Stand-in for ISS's SpellRegistry: ISS's spells and the empty spell.
package io.redspace.ironsspellbooks.api.registry;

import static io.redspace.ironsspellbooks.api.spells.SpellRarity.*;
import static io.redspace.ironsspellbooks.spells.SimpleSpell.Effect.*;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.spells.SimpleSpell;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraftforge.registries.*;

public class SpellRegistry {
    public static final ResourceKey<Registry<AbstractSpell>> SPELL_REGISTRY_KEY = ResourceKey.createRegistryKey(new ResourceLocation("irons_spellbooks", "spells"));
    public static final DeferredRegister<AbstractSpell> SPELLS = DeferredRegister.create(SPELL_REGISTRY_KEY, "irons_spellbooks");
    private static final AbstractSpell EMPTY_SPELL = new SimpleSpell("none", NONE, COMMON, 0, 0, 0, 0, 0, 0, 0);

    static { // name, effect, min rarity, max level, cast ticks, cooldown seconds, mana, mana per level, power, power per level
        for (AbstractSpell spell : List.of(EMPTY_SPELL, new SimpleSpell("guiding_bolt", PROJECTILE, COMMON, 6, 15, 8, 15, 5, 6, 1),
                new SimpleSpell("magic_missile", PROJECTILE, COMMON, 10, 0, 3, 10, 3, 4, 1), new SimpleSpell("magic_arrow", PROJECTILE, UNCOMMON, 10, 30, 10, 40, 10, 8, 2),
                new SimpleSpell("acid_orb", PROJECTILE, RARE, 10, 20, 15, 30, 5, 3, 1), new SimpleSpell("divine_smite", SMITE, UNCOMMON, 8, 0, 10, 30, 5, 10, 2),
                new SimpleSpell("fortify", FORTIFY, UNCOMMON, 10, 40, 60, 50, 10, 8, 4)))
            SPELLS.register(spell.getSpellResource().m_135815_(), () -> spell);
    }

    /**
     * The registry lookup's result is passed straight through, so an unknown id is not turned into
     * none(), as ISS does.
     */
    public static AbstractSpell getSpell(ResourceLocation id) { return RegistryManager.get(SPELL_REGISTRY_KEY).getValue(id); }

    public static AbstractSpell none() { return EMPTY_SPELL; }
}
