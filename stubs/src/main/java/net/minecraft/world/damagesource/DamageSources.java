// Stand-in for Minecraft's damage type data and DamageSources: types read from data/<ns>/damage_type/<path>.json.
package net.minecraft.world.damagesource;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class DamageSources {
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack"), MAGIC = key("magic");
    private static final Map<ResourceKey<DamageType>, DamageType> TYPES = new HashMap<>();

    private static ResourceKey<DamageType> key(String path) { return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", path)); }

    /**
     * Each type is read once from classpath JSON and cached; only message_id and exhaustion are
     * kept, while the game's DamageType also has scaling, effects and death message type.
     */
    public static synchronized DamageType type(ResourceKey<DamageType> key) {
        return TYPES.computeIfAbsent(key, k -> {
            ResourceLocation id = k.location();
            String path = "data/" + id.m_135827_() + "/damage_type/" + id.m_135815_() + ".json";
            try (InputStream in = DamageSources.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) throw new IllegalStateException("Unknown damage type " + id);
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                return new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static DamageSource of(ResourceKey<DamageType> key, Entity attacker) {
        type(key); // an unknown damage type fails here, as in the game
        return new DamageSource(key, attacker);
    }
}
