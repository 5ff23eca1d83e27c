package com.tormeren.dratatro.event;

import com.dratatro.music.model.AudioTrack;

public class MusicHolder {
    public final AudioTrack music;

    /**
     * The track reference is final, but the track itself can still change.
     */
    public MusicHolder(AudioTrack music) {
        this.music = music;
    }
}
