// Stand-in for Minecraft's MobEffect: a status effect with a colour.
package net.minecraft.world.effect;

public class MobEffect {
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.color = color;
    }

    public int getColor() { return color; }
}
