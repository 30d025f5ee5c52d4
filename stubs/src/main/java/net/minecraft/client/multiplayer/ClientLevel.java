// Stand-in for Minecraft's ClientLevel: the level the client shows.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true, Level.OVERWORLD);
    }
}
