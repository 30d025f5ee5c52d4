// Stand-in for Minecraft's Entity: an id, a UUID, a level, a position with a box, motion, rotation and saved data.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final int id = NEXT_ID.incrementAndGet();
    private final EntityType<?> type;
    private final RandomSource random = RandomSource.create();
    private UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    private AABB box;
    private Vec3 delta = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean removed, invulnerable, shiftKeyDown;
    private CompoundTag persistentData;
    public int f_19797_;
    public boolean f_19864_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_6034_(0, 0, 0);
    }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public Level m_20193_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID m_20148_() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public int m_19879_() { return id; }

    public void m_6034_(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        float w = type.getWidth() / 2;
        box = new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    /**
     * Eye height is always 0.85 of the height, so a player's is 1.53, where the game gives a
     * standing player 1.62.
     */
    public Vec3 m_146892_() { return new Vec3(x, y + type.getHeight() * 0.85, z); }
    public AABB m_20191_() { return box; }
    public float m_20205_() { return type.getWidth(); }
    public float m_20206_() { return type.getHeight(); }
    public Vec3 m_20184_() { return delta; }
    public void m_20256_(Vec3 delta) { this.delta = delta; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public void m_5616_(float yHeadRot) {}
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }
    public boolean m_6084_() { return !removed; }
    public boolean m_213877_() { return removed; }

    public void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public Component m_7755_() { return Component.literal(type.toString()); }
    public RandomSource m_217043_() { return random; }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /**
     * Returns true unless invulnerable, where the game's base Entity.hurt always returns false.
     */
    public boolean m_6469_(DamageSource source, float amount) { return !invulnerable; }
    public boolean m_7307_(Entity other) { return other == this; }

    public void m_8119_() {
        f_19797_++;
        // Motion moves the position with no collision; the game's base Entity tick does not move
        // it.
        if (delta.m_82556_() > 0) m_6034_(x + delta.f_82479_, y + delta.f_82480_, z + delta.f_82481_);
    }

    protected void m_7380_(CompoundTag tag) {}
    protected void m_7378_(CompoundTag tag) {}
    public Packet<ClientGamePacketListener> m_5654_() { return null; }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Position goes under X, Y and Z instead of the game's Pos list, and motion and rotation
        // are not saved.
        tag.m_128362_("UUID", uuid);
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        uuid = tag.m_128342_("UUID");
        m_6034_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    public void changeDimension(ServerLevel destination) {
        level.removeEntity(this);
        destination.m_7967_(this);
    }
}
