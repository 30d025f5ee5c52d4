// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public AABB m_82400_(double d) {
        return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d);
    }

    public Vec3 m_82399_() {
        return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
    }

    public AABB m_82386_(double x, double y, double z) {
        return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z);
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    public boolean contains(Vec3 v) {
        return v.f_82479_ >= minX && v.f_82479_ < maxX && v.f_82480_ >= minY && v.f_82480_ < maxY && v.f_82481_ >= minZ && v.f_82481_ < maxZ;
    }

    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
        double[] a = {from.f_82479_, from.f_82480_, from.f_82481_}, d = {to.f_82479_ - a[0], to.f_82480_ - a[1], to.f_82481_ - a[2]};
        double tMin = 0, tMax = 1;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (a[i] < lo[i] || a[i] > hi[i]) return Optional.empty();
                continue;
            }
            double t1 = (lo[i] - a[i]) / d[i], t2 = (hi[i] - a[i]) / d[i];
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
        }
        return tMin <= tMax ? Optional.of(new Vec3(a[0] + d[0] * tMin, a[1] + d[1] * tMin, a[2] + d[2] * tMin)) : Optional.empty();
    }

    public String toString() {
        return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
