// Stand-in for Minecraft's DyeColor: the sixteen dye colours with a text colour each.
package net.minecraft.world.item;

import java.util.Locale;

/**
 * m_41057_ matches lowercase names, so a null, unknown or uppercase name gives the fallback.
 */
public enum DyeColor {
    WHITE(0xFFFFFF), ORANGE(0xFF9900), MAGENTA(0xFF00FF), LIGHT_BLUE(0x66CCFF), YELLOW(0xFFFF00), LIME(0x99FF00),
    PINK(0xFF99CC), GRAY(0x808080), LIGHT_GRAY(0xC0C0C0), CYAN(0x00FFFF), PURPLE(0x9933FF), BLUE(0x0000FF),
    BROWN(0x996633), GREEN(0x00AA00), RED(0xFF0000), BLACK(0x000000);

    private final int textColor;

    DyeColor(int textColor) {
        this.textColor = textColor;
    }

    public static DyeColor m_41057_(String name, DyeColor fallback) {
        for (DyeColor c : values()) if (c.name().toLowerCase(Locale.ROOT).equals(name)) return c;
        return fallback;
    }

    public int m_41071_() {
        return textColor;
    }
}
