/*
 * Keeps one process-wide map of named integer positions. It is read and written only through two
 * synchronized static methods, so writes on one thread are seen by reads on another.
 */
package com.dratatro.music.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory positions of the audio player: AudioPlayService2 stores the list index it leaves
 * ("previous_pos") and the one it plays ("current_pos"), and the player list reads them back to
 * redraw those rows. Nothing is kept across processes, like the playlist itself.
 */
public final class PlaybackCache {

    /**
     * Static and unbounded: a key stays until putInt overwrites it, and the class lock guards
     * every access.
     */
    private static final Map<String, Integer> positions = new HashMap<>();

    private PlaybackCache() {
    }

    public static synchronized void putInt(String key, int value) {
        positions.put(key, value);
    }

    /**
     * Gives -1 for a key never stored, which the list treats as no valid row.
     */
    public static synchronized int getAudio(String key) {
        Integer value = positions.get(key);
        return value == null ? -1 : value;
    }
}
