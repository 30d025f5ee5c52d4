// Stand-in for ISS's SoundRegistry: the holy cast sound.
package io.redspace.ironsspellbooks.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.*;

/**
 * Holds only the holy cast sound, registered under the irons_spellbooks namespace.
 */
public class SoundRegistry {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "irons_spellbooks");
    public static final RegistryObject<SoundEvent> HOLY_CAST = SOUNDS.register("cast.holy", () -> new SoundEvent(new ResourceLocation("irons_spellbooks", "cast.holy")));
}
