/*
 * Maps one T input to an R result in one method.
 */
package com.dratatro.common.util.function;

@FunctionalInterface
public interface Function<T, R> {
    R apply(T t);
}
