/*
 * Ties a sleep timer to playback. Each play state change restarts the timer with the configured
 * duration, and pause or stop cancels it. On timeout, playback is toggled and a rest reminder
 * dialog is shown over the top activity.
 */
package com.tormeren.dratatro.util;

import android.app.Activity;

import com.dratatro.music.service.MusicPlayer;
import com.dratatro.music.service.SleepTimerListener;
import com.tormeren.dratatro.ui.widget.dialog.CommonDialog;

/**
 * 播放事件监听
 */
public final class PlayTimeSleepListener implements SleepTimerListener {

    final MusicPlayer player;

    public PlayTimeSleepListener(MusicPlayer player) {
        this.player = player;
    }

    /**
     * 播放状态发生改变，开始倒计时
     */
    @Override
    public void onPlayStateChanged(int state) {
        player.startSleepTimer(PlayTimeHelper.getPlayDuration());
    }

    /**
     * 暂停播放
     */
    @Override
    public void onPause() {
        player.cancelSleepTimer();
    }

    /**
     * 停止播放
     */
    @Override
    public void onStop() {
        player.cancelSleepTimer();
    }

    /**
     * 播放时间结束，弹出对话框
     */
    @Override
    public void onSleepTimeout() {
        final Activity topActivity = ActivityStack.getInstance().getTopActivity();

        // When a FragmentActivity is not on top the method returns early, so neither the dialog
        // nor the playback toggle happens.
        if(!(topActivity instanceof android.support.v4.app.FragmentActivity))
            return;

        CommonDialog dialog = new CommonDialog(topActivity)
                .setTitle("休息提醒")
                .setContent("小朋友, 休息一会~")
                .setPositiveButton("知道了", CommonDialog::dismiss);
        dialog.setCanceledOnTouchOutside(false);
        // Playback is toggled before the dialog shows, and the dialog cannot be closed by touching
        // outside it, only by its button.
        player.togglePlayPause();

        dialog.show();
    }

}
