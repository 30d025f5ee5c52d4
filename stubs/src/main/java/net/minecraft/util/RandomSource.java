// Stand-in for Minecraft's RandomSource: a source of random numbers backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double m_188500_();

    static RandomSource create() {
        return new Random()::nextDouble;
    }

    static RandomSource create(long seed) {
        return new Random(seed)::nextDouble;
    }
}
