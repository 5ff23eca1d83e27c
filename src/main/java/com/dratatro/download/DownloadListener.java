/*
 * Download event interface whose methods are all default no-ops, so implementers override only
 * what they need; each event carries its DownloadHandle, with byte counts passed as int.
 */
package com.dratatro.download;

public interface DownloadListener {
    default void pending(DownloadHandle task, int soFarBytes, int totalBytes) {}

    default void started(DownloadHandle task) {}

    default void connected(DownloadHandle task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {}

    default void warn(DownloadHandle task, int soFarBytes, int totalBytes) {}

    default void error(DownloadHandle task, Throwable throwable) {}

    default void progress(DownloadHandle task, int soFarBytes, int totalBytes) {}

    default void completed(DownloadHandle task) {}
}
