// Stand-in for Forge's ModList: which mods are loaded.
package net.minecraftforge.fml;

import java.util.List;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return getMods().contains(modId); }

    /**
     * Mod ids as plain strings; Forge's getMods returns mod info objects instead.
     */
    public List<String> getMods() {
        ModLoader loader = ModLoader.get();
        return loader == null ? List.of() : loader.getModIds();
    }
}
