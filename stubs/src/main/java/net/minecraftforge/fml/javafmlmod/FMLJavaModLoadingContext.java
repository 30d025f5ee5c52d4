// Stand-in for Forge's FMLJavaModLoadingContext: gives the mod being built its mod event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    public static FMLJavaModLoadingContext get() { return INSTANCE; }

    public IEventBus getModEventBus() {
        ModLoader loader = ModLoader.get();
        return loader.getModBus(loader.getCurrentMod());
    }
}
