/*
 * Event type whose count field can be reached only from its own package.
 */
package com.tormeren.dratatro.model.event;

public final class DismissUpdateEvent {
    /**
     * Starts at 1, not 0.
     */
    int count = 1;
}
