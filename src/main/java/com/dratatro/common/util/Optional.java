/*
 * Holds at most one non-null value. Both of and ofNullable turn null into one shared empty
 * instance, so neither throws. ifPresent runs the consumer only when a value is held, and equality
 * and hashing follow the held value.
 */
package com.dratatro.common.util;

import android.support.annotation.Nullable;

import com.dratatro.common.util.function.Consumer;

public final class Optional<T> {
    /**
     * Returned for every null and cast to any type, since it holds no value.
     */
    private static final Optional<?> EMPTY = new Optional<>();
    private final T value;

    private Optional() {
        this.value = null;
    }

    private Optional(T value) {
        // The null check never fires through the factories, because of sends null to EMPTY first.
        this.value = Objects.requireNonNull(value);
    }

    public static<T> Optional<T> of(@Nullable T value) {
        if (value == null) {
            //noinspection unchecked
            return (Optional<T>) EMPTY;
        }
        else {
            return new Optional<>(value);
        }
    }

    public static <T> Optional<T> ofNullable(@Nullable T value) {
        return of(value);
    }

    public final void ifPresent(Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }

    @Override public final boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Optional)) return false;

        Optional other = (Optional) obj;
        return Objects.equal(this.value, other.value);
    }

    @Override public final int hashCode() {
       // An empty instance gives 0, and two empties are equal because Objects.equal treats two
       // nulls as equal.
       return this.value != null ? this.value.hashCode() : 0;
    }

    @Override public final String toString() {
        return value != null ?
            String.format("Optional[%s]", value) :
            "Optional.empty";
    }
}
