/*
 * Receives video-cut start, percentage progress and completion calls; each default does nothing.
 */
package com.dratatro.av;

import android.support.annotation.Keep;

/**
 * 切割视频回调监听
 */
@Keep
public interface OnCutVideoListener {
    /**
     * 切割步骤的进度
     */
    default void progress(int percentage) {

    }

    default void onStart() {
    }

    default void onComplete() {
    }
}
