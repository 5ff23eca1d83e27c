/*
 * Looks up how long playback runs before the sleep timer stops it, using the index stored in the
 * app preferences.
 */
package com.tormeren.dratatro.helper;

import com.tormeren.dratatro.footer.rest.RestSchedule;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;

/**
 * 获取自动停止播放的时长
 */
public final class SleepTimerHelper {

    /**
     * 获取自动停止播放的时长
     */
    public static long getTimerMinutes() {
        // The stored value is an index, not a duration. RestSchedule turns it into
        // milliseconds.
        int index = AppPreferences.getInstance().getMp3TimerRestMinutes();
         // The preference is read on every call, so a newly chosen setting applies at once.
         return RestSchedule.of(index).limitMillis;
    }
}
