package com.dratatro.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratatro.music.service.AudioPlayService2;

public final class PlaybackReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Both actions act on the shared player singleton; any other action is ignored.
        if (intent == null) return;

        final AudioPlayService2 player = AudioPlayService2.AudioPlayServiceHolder.getInstance();
        final String action = intent.getAction();
        // Play toggles between play and pause rather than always starting playback.
        if ("com.tormeren.dratatro.ACTION_PLAY".equals(action)) {
            player.resumeOrPlay();
            return;
        }
        // Next moves on to the following track, as the player screen's next button does, in
        // every play mode.
        if ("com.tormeren.dratatro.ACTION_NEXT".equals(action)) {
            player.playAt(player.currentIndex + 1);
        }
    }
}
