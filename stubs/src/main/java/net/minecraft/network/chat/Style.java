// Stand-in for Minecraft's Style: a text colour.
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style f_131099_ = new Style(null);
    /**
     * Only a colour is held; the game's Style also holds bold, italic and font.
     */
    private final Integer color;

    private Style(Integer color) {
        this.color = color;
    }

    public Style m_178520_(int rgb) {
        return new Style(rgb);
    }

    public Style withColor(ChatFormatting format) {
        return new Style(format.getColor());
    }

    public Integer getColor() {
        return color;
    }

    public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(s.color, color);
    }

    public int hashCode() {
        return Objects.hashCode(color);
    }

    public String toString() {
        return "Style{color=" + color + "}";
    }
}
