/*
 * Receives one download's events: every event method defaults to a no-op, and getId must return
 * the task id, which DownloadManager compares before delivering most events.
 */
package com.dratatro.download;

// 回调分发
public interface DownloadCallback {
    default void onStarted(DownloadHandle task) {}

    default void onPending() {}

    default void onProgress(long soFarBytes, long totalBytes) {}

    default void onCompleted() {}

    default void onConnected() {}

    default void onWarn() {}

    default void onError(Throwable throwable) {}

    int getId();

    default void onResult(Object o) {}

}
