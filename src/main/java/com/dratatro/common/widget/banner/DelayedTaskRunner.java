/*
 * Thin wrapper over one main-looper Handler, so every task runs on the main thread whichever
 * thread posts it.
 */
package com.dratatro.common.widget.banner;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread after a delay (the banner's paging timer, count-downs); cancel()
 * drops every task still waiting.
 */
public class DelayedTaskRunner {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }

    // 取消所有未执行的任务
    public void cancel() {
        // A null token removes every pending callback and message of this handler, not only the
        // given tasks.
        handler.removeCallbacksAndMessages(null);
    }
}
