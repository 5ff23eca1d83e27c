/*
 * Registered with AudioPlayService2 as its SleepTimerListener, it keeps only that service and
 * calls back into it. It starts and cancels the timer, and calls resumeOrPlay once the reminder is
 * acknowledged. The reminder's host activity is taken from the stack kept by EventBusHelper.
 */
package com.tormeren.dratatro.helper;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.music.service.SleepTimerListener;
import com.tormeren.dratatro.ui.widget.dialog.CommonDialog;

/**
 * Runs the audio sleep timer (休息提醒) from the player's own callbacks: starting playback starts it
 * with the chosen duration, pausing or stopping cancels it, and when it ends a reminder is shown.
 */
public final class AudioPlayListener implements SleepTimerListener {
    final AudioPlayService2 service;

    public AudioPlayListener(final AudioPlayService2 service) {
        this.service = service;
    }

    /**
     * The minutes argument is ignored; the duration comes from SleepTimerHelper instead.
     */
    @Override
    public void onStart2(int minutes) {
        // Reads the minutes at every start, so a changed setting takes effect from the next
        // playback start.
        service.startSleepTimer(SleepTimerHelper.getTimerMinutes());
    }

    @Override
    public void onPause2() {
        // Pause and stop both cancel the timer, so it runs only between an onStart2 and the next
        // pause or stop.
        service.cancelSleepTimer();
    }

    @Override
    public void onStop2() {
        service.cancelSleepTimer();
    }

    /**
     * The dialog is shown only when the top activity is of that support type; otherwise the timer
     * ends silently and playback is not resumed.
     */
    @Override
    public void onSleepTimerFinished() {
        // The top activity is null when the stack is empty or its activity has been collected;
        // instanceof is false for null, so that case also returns without a dialog.
        Activity activity = EventBusHelper.getInstance().getTopActivity();
        if (!(activity instanceof android.support.v4.app.FragmentActivity)) {
            return;
        }
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("休息提醒")
            .setContent("小朋友, 休息一会~")
            .setPositiveButton("知道了", reminder -> dismissReminder(service, reminder))
            .show();
    }

    /**
     * Resumes playback before closing the dialog, so acknowledging the reminder restarts audio.
     */
    private static void dismissReminder(@NonNull AudioPlayService2 service, CommonDialog dialog) {
        service.resumeOrPlay();
        dialog.dismiss();
    }
}
