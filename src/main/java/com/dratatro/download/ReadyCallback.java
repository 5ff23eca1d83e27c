/*
 * Called by DownloadRegistry when the download service connects or disconnects.
 */
package com.dratatro.download;

public interface ReadyCallback {
    void onReady();
}
