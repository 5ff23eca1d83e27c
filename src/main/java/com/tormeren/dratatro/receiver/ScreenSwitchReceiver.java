/*
 * Forwards the screen on and off broadcasts to RxBus as ScreenEvents holding the raw action
 * string, so listeners compare it with Intent.ACTION_SCREEN_ON or ACTION_SCREEN_OFF themselves.
 */
package com.tormeren.dratatro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.event.ScreenEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 屏幕开关广播: posts each screen on/off as a ScreenEvent (MyApplication registers it).
 */
public final class ScreenSwitchReceiver extends BroadcastReceiver {
    /**
     * Only these two actions are forwarded; the set is read-only so it cannot grow at run time.
     */
    private static final Set<String> screenActions
        = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
        Intent.ACTION_SCREEN_OFF,
        Intent.ACTION_SCREEN_ON
    )));

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action is not in the set, so it is ignored rather than posted.
        if (screenActions.contains(intent.getAction())) {
            // The action is passed through unchanged and no last screen state is kept, so two
            // posts of the same action in a row are both forwarded.
            RxBus.post(new ScreenEvent(intent.getAction()));
        }
    }
}
