// Stand-in for Forge's NonNullFunction: a function that never answers null.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullFunction<T, R> {
    R apply(T t);
}
