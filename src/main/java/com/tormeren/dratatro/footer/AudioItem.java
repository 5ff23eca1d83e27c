package com.tormeren.dratatro.footer;

import com.dratatro.music.model.Audio;

/**
 * Adds nothing to Audio, so an instance behaves exactly like its parent.
 */
public final class AudioItem extends Audio {
}
