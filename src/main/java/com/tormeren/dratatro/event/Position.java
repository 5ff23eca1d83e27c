/*
 * Holds one int index, which the no-arg constructor leaves at 0.
 */
package com.tormeren.dratatro.event;

public class Position {
    public int index;

    public Position() {
    }

    public Position(int index) {
        this.index = index;
    }
}
