package com.tormeren.dratatro.model;

import com.dratatro.music.model.AudioTrack;

/**
 * Adds nothing to AudioTrack, so an instance behaves exactly like its parent.
 */
public final class MusicItem extends AudioTrack {
}
