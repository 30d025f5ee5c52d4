// Stand-in for Forge's LazyOptional: a value resolved from its supplier on first use.
package net.minecraftforge.common.util;

import java.util.Optional;

public class LazyOptional<T> {
    private static final LazyOptional<Object> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private T value;

    private LazyOptional(NonNullSupplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) { return supplier == null ? empty() : new LazyOptional<>(supplier); }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    /**
     * Forge resolves under a lock and can invalidate, but here resolution is unlocked and the
     * value never goes away.
     */
    private T getValue() {
        if (value == null && supplier != null) {
            value = supplier.get();
            if (value == null) throw new IllegalStateException("Supplier of LazyOptional returned null");
        }
        return value;
    }

    public boolean isPresent() { return supplier != null; }

    public <U> LazyOptional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
        return isPresent() ? of(() -> mapper.apply(getValue())) : empty();
    }

    public T orElse(T other) { return isPresent() ? getValue() : other; }

    public Optional<T> resolve() { return Optional.ofNullable(getValue()); }
}
