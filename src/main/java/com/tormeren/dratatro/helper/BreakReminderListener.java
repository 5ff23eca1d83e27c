package com.tormeren.dratatro.helper;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.music.service.SleepTimerListener;
import com.tormeren.dratatro.ui.widget.dialog.CommonDialog;

public final class BreakReminderListener implements SleepTimerListener {
    final AudioPlayService2 service;

    public BreakReminderListener(final AudioPlayService2 service) {
        this.service = service;
    }

    /**
     * The minutes argument is ignored; the duration comes from SleepTimerHelper instead.
     */
    @Override
    public void onTimerStart(int minutes) {
        service.startSleepTimer(SleepTimerHelper.getTimerMinutes());
    }

    @Override
    public void onTimerCancel() {
        service.cancelSleepTimer();
    }

    @Override
    public void onTimerStop() {
        service.cancelSleepTimer();
    }

    /**
     * The dialog is shown only when the top activity is of that support type; otherwise the timer
     * ends silently and playback is not resumed.
     */
    @Override
    public void onTimerFinish() {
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
