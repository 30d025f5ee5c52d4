// Stand-in for Minecraft's client: the one client with its level, item colours and entity renderers.
package net.minecraft.client;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderers;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel f_91073_;
    private final ItemColors itemColors = new ItemColors();
    private final EntityRenderers entityRenderers = new EntityRenderers();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public ItemColors getItemColors() {
        return itemColors;
    }

    public EntityRenderers getEntityRenderers() {
        return entityRenderers;
    }
}
