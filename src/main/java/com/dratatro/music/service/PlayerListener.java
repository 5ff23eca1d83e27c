/*
 * Events that AudioPlayService2 sends to registered listeners. Every method has an empty default,
 * so implementers override only what they need.
 */
package com.dratatro.music.service;

import com.dratatro.music.model.Audio;

public interface PlayerListener {

    default void onTrackChanged(Audio audio) {

    }

    default void onProgress(int position) {

    }

    default void onBufferingUpdate2(int percent) {

    }

    default void onStart2(int duration) {

    }

    default void onStop2() {

    }

    default void onPause2() {

    }


}
