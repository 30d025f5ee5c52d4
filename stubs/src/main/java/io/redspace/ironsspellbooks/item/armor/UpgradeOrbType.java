// Stand-in for ISS's UpgradeOrbType: an upgrade's bonus, read from data.
package io.redspace.ironsspellbooks.item.armor;

import com.google.gson.*;
import java.io.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraftforge.registries.ForgeRegistries;

public record UpgradeOrbType(Attribute attribute, double amount, AttributeModifier.Operation operation) {
    public static UpgradeOrbType get(ResourceKey<UpgradeOrbType> key) {
        String path = "data/" + key.location().m_135827_() + "/irons_spellbooks/upgrade_orb_type/" + key.location().m_135815_() + ".json";
        try (InputStream in = UpgradeOrbType.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return null;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
            return new UpgradeOrbType(ForgeRegistries.ATTRIBUTES.getValue(ResourceLocation.m_135820_(json.get("attribute").getAsString())),
                    json.get("amount").getAsDouble(), AttributeModifier.Operation.valueOf(json.get("operation").getAsString().toUpperCase()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
