/*
 * Event that hands one Audio to its receivers through a public field set once.
 */
package com.tormeren.dratatro.footer.event;

import com.dratatro.music.model.Audio;

public class CacheEvent {
    public final Audio audio;

    /**
     * The track reference is final, but the track itself can still change.
     */
    public CacheEvent(Audio audio) {
        this.audio = audio;
    }
}
