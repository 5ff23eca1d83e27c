package com.tormeren.dratatro.footer.event;

/**
 * Marker event with no state; the type itself is the signal.
 */
public class ReadyEvent {
}
