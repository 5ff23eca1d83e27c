/*
 * Adds a sleep-timer-finished callback to PlayerListener, empty by default.
 */
package com.dratatro.music.service;

public interface SleepTimerListener extends PlayerListener {
    default void onSleepTimerFinished() {
    }
}
