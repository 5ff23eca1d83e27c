package com.tormeren.dratatro.model;

/**
 * Mutable pair of ints with a selection flag that starts false; all fields are public and
 * unchecked.
 */
public final class IntPair {
    public int first;
    public int second;
    public boolean selected;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
