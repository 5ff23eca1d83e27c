/*
 * Marker event with no state; its type alone is the signal.
 */
package com.tormeren.dratatro.footer.event;

public class IdleEvent {
}
