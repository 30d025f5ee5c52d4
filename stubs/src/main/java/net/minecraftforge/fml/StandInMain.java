// Stand-in for starting the game through Forge's launcher: loads the mods, lets one player join, ticks and reports.
package net.minecraftforge.fml;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.mixin.MixinAgent;
import net.minecraftforge.registries.RegistryManager;

public final class StandInMain {
    /** Args: the namespace whose registry entries are listed (default: ars_nouveau_spellbooks). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void main(String[] args) {
        String namespace = args.length > 0 ? args[0] : "ars_nouveau_spellbooks";
        ModLoader loader = ModLoader.load();
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.m_6846_().join("Player");
        for (int i = 0; i < 20; i++) server.tickServer();
        MixinAgent.checkApplied();
        System.out.println("Loaded " + loader.getModIds() + " on " + FMLEnvironment.dist + "; " + player.m_7755_().getString()
                + " joined " + player.m_9236_().dimension().location() + " and 20 ticks ran");
        for (ResourceKey<?> key : RegistryManager.keys()) {
            var names = RegistryManager.get((ResourceKey) key).getKeys().stream().filter(k -> k.toString().startsWith(namespace + ":")).toList();
            if (!names.isEmpty()) System.out.println(key.location() + ": " + names);
        }
        loader.getConfigs().forEach(c -> System.out.println("config " + c.getFullPath().toAbsolutePath().normalize()));
        MixinAgent.appliedMixins().forEach((target, mixins) -> System.out.println("mixins woven (as their targets loaded) into " + target + ": " + mixins));
    }
}
