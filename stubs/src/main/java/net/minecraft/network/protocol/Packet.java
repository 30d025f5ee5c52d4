// Stand-in for Minecraft's Packet: a network message for a listener (type only).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
