// Stand-in for ISS's DefaultConfig: a spell's default settings.
package io.redspace.ironsspellbooks.api.config;

import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import net.minecraft.resources.ResourceLocation;

public class DefaultConfig {
    private int maxLevel = 1;
    private SpellRarity minRarity = SpellRarity.COMMON;
    private double cooldownSeconds;
    private ResourceLocation school;

    public DefaultConfig setMaxLevel(int v) { maxLevel = v; return this; }
    public DefaultConfig setMinRarity(SpellRarity v) { minRarity = v; return this; }
    public DefaultConfig setCooldownSeconds(double v) { cooldownSeconds = v; return this; }
    public DefaultConfig setSchoolResource(ResourceLocation v) { school = v; return this; }
    /**
     * The flag is dropped here, unlike ISS, which keeps it in the spell's config.
     */
    public DefaultConfig setAllowCrafting(boolean v) { return this; }
    public int getMaxLevel() { return maxLevel; }
    public SpellRarity getMinRarity() { return minRarity; }
    public double getCooldownSeconds() { return cooldownSeconds; }
    public ResourceLocation getSchoolResource() { return school; }
}
