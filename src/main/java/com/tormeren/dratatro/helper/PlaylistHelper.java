/*
 * Reads the playlist from the service instance held by AudioPlayServiceHolder. The returned list
 * is a separate ArrayList, so adding or removing items leaves the player's list unchanged,
 * although the Audio objects themselves are shared.
 */
package com.tormeren.dratatro.helper;

import com.dratatro.music.model.Audio;
import com.dratatro.music.service.AudioPlayService2;

import java.util.ArrayList;
import java.util.List;

/**
 * Playlist access for screens outside the player.
 */
public final class PlaylistHelper {

    /**
     * A copy of the player's current list, so it can be given back to setPlaylist, which clears
     * the player's own list before adding.
     */
    public static List<Audio> getPlaylist() {
        return new ArrayList<>(AudioPlayService2.AudioPlayServiceHolder.getInstance().playlist);
    }
}
