// Stand-in for Minecraft's ServerLevel: a server dimension with entity lookup.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }
    public Iterable<Entity> m_8583_() { return getEntities(); }

    public Entity m_8791_(UUID id) {
        for (Entity e : getEntities()) if (e.m_20148_().equals(id)) return e;
        return null;
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Sends nothing and returns count; the game returns the number of players sent the
        // particles.
        return count;
    }
}
