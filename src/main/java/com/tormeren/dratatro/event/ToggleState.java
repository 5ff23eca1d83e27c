/*
 * Holds a single private active flag that starts false.
 */
package com.tormeren.dratatro.event;

public class ToggleState {
    private boolean active = false;
}
