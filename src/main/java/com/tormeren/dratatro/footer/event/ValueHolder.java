/*
 * Immutable wrapper around one int, fixed at construction.
 */
package com.tormeren.dratatro.footer.event;

public final class ValueHolder {

    public final int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
