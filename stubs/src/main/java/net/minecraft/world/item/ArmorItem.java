// Stand-in for Minecraft's ArmorItem: a wearable piece giving its material's armor in its own slot.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ArmorItem extends Item {
    protected final ArmorMaterial material;
    protected final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.m_41487_(1));
        this.material = material;
        this.type = type;
    }

    public Type m_266204_() {
        return type;
    }

    /**
     * Gives armor only; Minecraft's ArmorItem also adds armor toughness, and knockback resistance
     * when the material has any.
     */
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot != type.slot) return super.m_7167_(slot);
        // Minecraft takes this UUID from a fixed table for each type rather than deriving it from
        // the name.
        UUID id = UUID.nameUUIDFromBytes(("armor:" + type.name).getBytes(StandardCharsets.UTF_8));
        return ImmutableMultimap.of(Attributes.ARMOR, new AttributeModifier(id, "Armor modifier", material.getDefenseForType(type), AttributeModifier.Operation.ADDITION));
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD, "helmet"), CHESTPLATE(EquipmentSlot.CHEST, "chestplate"),
        LEGGINGS(EquipmentSlot.LEGS, "leggings"), BOOTS(EquipmentSlot.FEET, "boots");

        private final EquipmentSlot slot;
        private final String name;

        Type(EquipmentSlot slot, String name) {
            this.slot = slot;
            this.name = name;
        }

        public EquipmentSlot m_266308_() {
            return slot;
        }

        public String m_266355_() {
            return name;
        }
    }
}
