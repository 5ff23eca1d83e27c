/*
 * Wraps a broadcast action string to test for screen off.
 */
package com.tormeren.dratatro.footer.event;

public class ScreenEvent {

    private final String action;

    public ScreenEvent(String action) {
        this.action = action;
    }

    public final boolean isScreenOff() {
        // The constant comes first, so a null action returns false instead of throwing.
        return "android.intent.action.SCREEN_OFF".equals(this.action);
    }
}
