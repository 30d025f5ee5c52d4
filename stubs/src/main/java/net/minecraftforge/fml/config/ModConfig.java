// Stand-in for Forge's ModConfig: a mod's config spec and the file it lives in.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.Locale;
import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private final Path fullPath;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, Path configDir) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fullPath = configDir.resolve(getFileName());
    }

    public Type getType() { return type; }
    public ForgeConfigSpec getSpec() { return spec; }
    public String getFileName() { return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"; }
    public Path getFullPath() { return fullPath; }
}
