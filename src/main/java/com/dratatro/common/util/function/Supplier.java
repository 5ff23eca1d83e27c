/*
 * Produces a T on demand, taking no input.
 */
package com.dratatro.common.util.function;

@FunctionalInterface
public interface Supplier<T> {
    T get();
}
