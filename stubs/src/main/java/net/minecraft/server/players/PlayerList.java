// Stand-in for Minecraft's PlayerList: the online players, joining (with their saved data), leaving, respawning and changing dimension.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    // The world's saved player data: it outlives a server that stops without logging its players out.
    private static final Map<UUID, CompoundTag> SAVED = new HashMap<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /**
     * Returns a copy, so players may join or leave while it is iterated; the game returns its live
     * list.
     */
    public List<ServerPlayer> getPlayers() { return new ArrayList<>(players); }

    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    private ServerPlayer spawn(GameProfile profile) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
        player.m_6034_(0, 64, 0);
        server.overworld().m_7967_(player);
        players.add(player);
        return player;
    }

    public ServerPlayer join(String name) {
        ServerPlayer player = spawn(new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        if (SAVED.containsKey(player.m_20148_())) player.load(SAVED.get(player.m_20148_()));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void saveAll() {
        for (ServerPlayer p : players) SAVED.put(p.m_20148_(), p.saveWithoutId(new CompoundTag()));
    }

    public void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        SAVED.put(player.m_20148_(), player.saveWithoutId(new CompoundTag()));
        players.remove(player);
        player.m_146870_();
    }

    public ServerPlayer respawn(ServerPlayer old) {
        players.remove(old);
        old.m_146870_();
        // The new player always appears at 0, 64, 0 in the overworld and Clone always reports a
        // death; unlike the game, no respawn point or PlayerRespawnEvent is used.
        ServerPlayer player = spawn(old.m_36316_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        return player;
    }

    public void changeDimension(ServerPlayer player, ServerLevel destination) {
        ServerLevel from = player.m_284548_();
        player.changeDimension(destination);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from.dimension(), destination.dimension()));
    }
}
