package com.dratatro.download;

import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.i_2;

/**
 * Forwards each callback to one DownloadListener after turning the raw task into a DownloadHandle.
 */
public final class DownloadListenerAdapter extends i_2 {

    private final DownloadListener listener;

    public DownloadListenerAdapter(DownloadListener pListener) { this.listener = pListener; }

    @Override
    public final void a(a_2 pTask, int pI, int pI1) { listener.pending(wrapTask(pTask), pI, pI1); }

    @Override
    public final void b(a_2 pTask, int pI, int pI1) { listener.progress(wrapTask(pTask), pI, pI1); }

    @Override
    public final void b(a_2 pTask) { listener.completed(wrapTask(pTask)); }

    @Override
    public final void a(a_2 pTask) { listener.started(wrapTask(pTask)); }

    @Override
    public final void c(a_2 pTask, int pI, int pI1) { listener.warn(wrapTask(pTask), pI, pI1); }

    @Override
    public final void a(a_2 pTask, String pS, boolean pB, int pI, int pI1) { listener.connected(wrapTask(pTask), pS, pB, pI, pI1); }

    @Override
    public final void a(a_2 pTask, Throwable pE) {
        listener.error(wrapTask(pTask), pE);
    }

    /**
     * The handle is built and dropped; no listener method is called for this event.
     */
    @Override
    public final void c(a_2 pTask) { wrapTask(pTask); }

    /**
     * Prefers the handle the manager registered under the task's id, so its tag objects go with
     * the event. Otherwise a new handle is made that the manager does not hold.
     */
    private static DownloadHandle wrapTask(a_2 pTask) {
        DownloadHandle mTask = DownloadManager.DownloadManagerHolder.INSTANCE.getTask(pTask.j());
        if (mTask == null) { return new DownloadHandle(pTask); } else { return mTask; }
    }
}
