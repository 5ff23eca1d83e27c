/*
 * Reuses the audio list item for search results, with playback switched off through the base class
 * hook.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;

public class SearchAudioResultDelegate extends AudioItemDelegate {
    public SearchAudioResultDelegate(Context context) {
        super(context);
    }

    @Override
    protected final boolean isPlaybackEnabled() {
        return false;
    }

}
