// Stand-in for ISS's SpellBook: a curio book with spell slots and wearer bonuses.
package io.redspace.ironsspellbooks.item;

import com.google.common.collect.*;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import java.util.UUID;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.Item;

public class SpellBook extends Item {
    private final int maxSpellSlots;
    private AttributeContainer[] attributes = {};

    public SpellBook(int maxSpellSlots) {
        super(new Item.Properties().m_41487_(1));
        this.maxSpellSlots = maxSpellSlots;
    }

    public int getMaxSpellSlots() { return maxSpellSlots; }

    public SpellBook withSpellbookAttributes(AttributeContainer... containers) { attributes = containers; return this; }

    public Multimap<Attribute, AttributeModifier> getSpellbookModifiers() {
        Multimap<Attribute, AttributeModifier> modifiers = ArrayListMultimap.create();
        for (int i = 0; i < attributes.length; i++)
            modifiers.put(attributes[i].attribute().get(), new AttributeModifier(UUID.nameUUIDFromBytes(("spellbook" + i).getBytes()), "Spellbook", attributes[i].value(), attributes[i].operation()));
        return modifiers;
    }
}
