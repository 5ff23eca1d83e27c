/*
 * Delegates id, path, status, start and pause straight to the wrapped FileDownloader task, adding
 * only restart handling and a lazily created tag map. The fields are package-private, so code in
 * this package can reach them directly.
 */
package com.dratatro.download;

import android.util.SparseArray;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * One download task: wraps the FileDownloader task and holds objects by tag id, the screens'
 * DownloadCallbacks and, under the task's own id, the record that completed hands to the observer
 * and onResult.
 */
public final class DownloadHandle {

    /**
     * Fixed at construction. Every accessor reads through to it, so the id, path and status always
     * reflect the task's own state.
     */
    final BaseDownloadTask task;

    /**
     * Tag id to object, made on the first setTagObject. DownloadManager.removeTag deletes from it.
     */
    SparseArray<Object> tagIds;

    /**
     * A new task for url; DownloadManager.obtainTask sets its path right after.
     */
    public DownloadHandle(String url) {
        this(FileDownloader.getImpl().create(url));
    }

    public DownloadHandle(BaseDownloadTask task) {
        this.task = task;
    }

    public int getId() {
        return task.getId();
    }

    public String getPath() {
        return task.getPath();
    }

    /**
     * The save path: the audio cache record keeps it in its md5 field.
     */
    public String getMd5() {
        return task.getPath();
    }

    /**
     * A FileDownloadStatus code: 0 not started, 1 pending, 6 started, 2 connected, 3 progress,
     * -2 paused, -1 error, -3 completed.
     */
    public byte getStatus() {
        return task.getStatus();
    }

    public boolean isRunning() {
        return task.isRunning();
    }

    /**
     * Does nothing while the task runs. A paused or failed task is reused first, because
     * FileDownloader starts a task only once otherwise.
     */
    public void start() {
        if (task.isRunning()) return;
        if (task.isUsing()) task.reuse();
        task.start();
    }

    public void pause() {
        task.pause();
    }

    public void setTagObject(int tagId, Object o) {
        // Created on the first put, so an untagged handle holds no map, and getTagObject answers
        // null without allocating one.
        if (tagIds == null) tagIds = new SparseArray<>();
        // A put replaces any earlier object under the same tag id.
        tagIds.put(tagId, o);
    }

    /**
     * Null when nothing is tagged under tagId.
     */
    public Object getTagObject(int tagId) {
        return tagIds == null ? null : tagIds.get(tagId);
    }

    /**
     * Same as getTagObject. Under the task's own id, null means no record yet, so a new task.
     */
    public Object getTask(int tagId) {
        return getTagObject(tagId);
    }
}
