// Stand-in for Forge's LazyOptional: a handler that may be absent.
package net.minecraftforge.common.util;

import java.util.Optional;

public record LazyOptional<T>(T value) {
    public static <T> LazyOptional<T> of(T value) { return new LazyOptional<>(value); }
    public Optional<T> resolve() { return Optional.ofNullable(value); }
}
