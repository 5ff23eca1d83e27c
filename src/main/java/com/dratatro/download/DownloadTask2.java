/*
 * Adds nothing to TaskEntity beyond a public constructor that passes the url and save path
 * straight through.
 */
package com.dratatro.download;

/**
 * The name NetworkChangeReceiver and DownloadingVideoFragment use for a TaskEntity: the url and
 * save path that fix the task id.
 */
public final class DownloadTask2 extends TaskEntity {

    public DownloadTask2(String url, String pathName) {
        super(url, pathName);
    }
}
