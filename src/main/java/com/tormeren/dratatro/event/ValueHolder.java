/*
 * Holds one int that is fixed at construction and cannot change.
 */
package com.tormeren.dratatro.event;

public final class ValueHolder {
    public final int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
