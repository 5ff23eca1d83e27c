/*
 * Routes FileDownloader's listener events to a DownloadListener, turning each BaseDownloadTask
 * into a DownloadHandle first. When DownloadManager has a handle registered under the task id,
 * that same object is passed on, so receivers see the tags callers bound to it; otherwise a new
 * handle wraps the task.
 */
package com.dratatro.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public final class DownloadListenerAdapter extends FileDownloadListener {

    private final DownloadListener listener;

    public DownloadListenerAdapter(DownloadListener pListener) { this.listener = pListener; }

    @Override
    public final void pending(BaseDownloadTask pTask, int pI, int pI1) { listener.pending(wrapTask(pTask), pI, pI1); }

    @Override
    public final void progress(BaseDownloadTask pTask, int pI, int pI1) { listener.progress(wrapTask(pTask), pI, pI1); }

    @Override
    public final void completed(BaseDownloadTask pTask) { listener.completed(wrapTask(pTask)); }

    @Override
    public final void started(BaseDownloadTask pTask) { listener.started(wrapTask(pTask)); }

    /**
     * A pause is reported through the listener's warn method, with bytes so far and total.
     */
    @Override
    public final void paused(BaseDownloadTask pTask, int pI, int pI1) { listener.warn(wrapTask(pTask), pI, pI1); }

    @Override
    public final void connected(BaseDownloadTask pTask, String pS, boolean pB, int pI, int pI1) { listener.connected(wrapTask(pTask), pS, pB, pI, pI1); }

    @Override
    public final void error(BaseDownloadTask pTask, Throwable pE) {
        listener.error(wrapTask(pTask), pE);
    }

    @Override
    public final void warn(BaseDownloadTask pTask) { wrapTask(pTask); }

    private static DownloadHandle wrapTask(BaseDownloadTask pTask) {
        // Reading DownloadManagerHolder.INSTANCE here creates the DownloadManager on the first
        // event if nothing has created it yet.
        DownloadHandle mTask = DownloadManager.DownloadManagerHolder.INSTANCE.getTask(pTask.getId());
        if (mTask == null) { return new DownloadHandle(pTask); } else { return mTask; }
    }
}
