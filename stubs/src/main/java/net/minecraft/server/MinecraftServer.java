// Stand-in for Minecraft's MinecraftServer: the overworld and the nether, the player list and the server tick.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);

    public MinecraftServer() {
        // Only the overworld and the nether exist; the game also has the end.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
    }

    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public PlayerList m_6846_() { return playerList; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    public void tickServer() {
        // No ServerTickEvent is posted, unlike in Forge.
        for (ServerPlayer p : playerList.getPlayers()) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
        for (ServerLevel level : levels.values()) level.tick();
        for (ServerPlayer p : playerList.getPlayers()) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
    }
}
