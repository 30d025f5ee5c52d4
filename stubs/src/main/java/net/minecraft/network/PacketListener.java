// Stand-in for Minecraft's PacketListener: the receiver side of packets (type only).
package net.minecraft.network;

public interface PacketListener {
}
