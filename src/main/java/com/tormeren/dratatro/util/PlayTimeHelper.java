package com.tormeren.dratatro.util;

import com.tormeren.dratatro.state.RefreshInterval;
import com.tormeren.dratatro.persistence.prefs.PrefHelper;

/**
 * 获取自动停止播放的时长
 */
public final class PlayTimeHelper {

    /**
     * 获取自动停止播放的时长
     */
    public static long getPlayDuration() {
        // The stored value is an index, not a duration. RefreshInterval turns it into
        // milliseconds.
        int index = PrefHelper.getInstance().getMp3RestTime();
         return RefreshInterval.fromIndex(index).millis;
    }
}
