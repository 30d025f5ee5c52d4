// Stand-in for Minecraft's ResourceLocation: a namespaced id "namespace:path".
package net.minecraft.resources;

public final class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        // Throws IllegalArgumentException, where the game throws ResourceLocationException.
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]+"))
            throw new IllegalArgumentException("Invalid resource location " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation m_135820_(String id) {
        int colon = id.indexOf(':');
        try {
            // ":stone" gives null here; the game parses it as minecraft:stone.
            return colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String m_135827_() {
        return namespace;
    }

    public String m_135815_() {
        return path;
    }

    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    public String toString() {
        return namespace + ":" + path;
    }
}
