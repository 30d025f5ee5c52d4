// Stand-in for starting the game through Forge's launcher: loads the mods, lets one player join, ticks and reports.
package net.minecraftforge.fml;

import java.util.List;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.mixin.MixinAgent;
import net.minecraftforge.registries.RegistryManager;

public final class StandInMain {
    /** Args: the namespace whose registry entries are listed (default: every loaded mod's but minecraft's and forge's). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void main(String[] args) {
        ModLoader loader = ModLoader.load();
        List<String> namespaces = args.length > 0 ? List.of(args[0]) : loader.getModIds().stream().filter(id -> !id.equals("minecraft") && !id.equals("forge")).toList();
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.m_6846_().join("Player");
        // This runs a fixed 20 ticks and then returns, where a real server keeps ticking until it
        // is stopped.
        for (int i = 0; i < 20; i++) server.tickServer();
        MixinAgent.checkApplied();
        System.out.println("Loaded " + loader.getModIds() + " on " + FMLEnvironment.dist + "; " + player.m_7755_().getString()
                + " joined " + player.m_9236_().dimension().location() + " and 20 ticks ran");
        for (ResourceKey<?> key : RegistryManager.keys()) {
            Set<ResourceLocation> ids = RegistryManager.get((ResourceKey) key).getKeys();
            var names = ids.stream().filter(id -> namespaces.contains(id.m_135827_())).toList();
            if (!names.isEmpty()) System.out.println(key.location() + ": " + names);
        }
        loader.getConfigs().forEach(c -> System.out.println("config " + c.getFullPath().toAbsolutePath().normalize()));
        MixinAgent.appliedMixins().forEach((target, mixins) -> System.out.println("mixins woven (as their targets loaded) into " + target + ": " + mixins));
    }
}
