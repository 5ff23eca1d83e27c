package com.tormeren.dratatro.event;

public final class Counter {
    /**
     * Starts at 1, not 0.
     */
    int count = 1;
}
