/*
 * Events MusicPlayer sends its listeners; empty defaults let implementers override only what they
 * need.
 */
package com.dratatro.music.service;

import com.dratatro.music.model.AudioTrack;

public interface PlaybackListener {
    default void onSongChanged(AudioTrack track) {
    }

    default void onProgress(int progress) {
    }

    default void onBuffering(int progress) {
    }

    default void onPlayStateChanged(int state) {
    }

    default void onStop() {
    }

    default void onPause() {
    }
}
