/*
 * Binds the app to FileDownloader's download service and tells a weakly held ReadyCallback when
 * the service connects or disconnects; register does nothing while the service is already
 * connected. RegistryHolder carries a second shared DownloadListener that sends started, progress,
 * error and completed events to DownloadCallback tags, matching ids the way DownloadManager does.
 * It uses this registry's own listeners, tagIds and observer.
 */
package com.dratatro.download;

import android.util.SparseArray;

import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dratatro.common.util.Optional;
import com.dratatro.common.function.callback.Callback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class DownloadRegistry {
    SparseArray<DownloadHandle> listeners = new SparseArray<>();
    List<Integer> tagIds = new ArrayList<>();
    public Callback<Object> observer;
    /**
     * The connection listener this registry last attached, kept so the next register call can
     * detach it.
     */
    private FileDownloadConnectListener downloadListener;

    // Replaces the previous connection listener with one that notifies the ready callback
    public final void register(WeakReference<ReadyCallback> reference) {
        // Runs only when isServiceConnected() reports false; otherwise the current listener stays attached.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            // Android service binding finishes later; the outcome reaches the listener added
            // below.
            FileDownloader.getImpl().bindService();
            // Any listener this registry attached earlier is passed to removeServiceConnectListener before being replaced, so
            // at most one of its listeners stays attached.
            Optional.ofNullable(downloadListener).ifPresent(FileDownloader.getImpl()::removeServiceConnectListener);
            downloadListener = new FileDownloadConnectListener() {
                @Override
                public final void connected() {
                    // The ReadyCallback is held weakly, so the event is dropped once its owner has
                    // been collected; both connect and disconnect call onReady, so an
                    // implementation that needs to tell them apart must ask isServiceConnected().
                    if (reference != null && reference.get() != null) {
                        reference.get().onReady();
                    }
                }

                @Override
                public final void disconnected() {
                    if (reference != null && reference.get() != null) {
                        reference.get().onReady();
                    }
                }
            };
            FileDownloader.getImpl().addServiceConnectListener(downloadListener);
        }
    }

    /**
     * INSTANCE is created on first access to this class, after listener.
     */
    public static final class RegistryHolder {
        /**
         * Pending, connected and warn are no-ops here, and completion sends no onResult.
         */
        static final DownloadListener listener = new DownloadListener() {
            @Override
            public void pending(DownloadHandle task, int soFarBytes, int totalBytes) {}

            @Override
            public void connected(DownloadHandle task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {}

            @Override
            public void progress(DownloadHandle task, int soFarBytes, int totalBytes) {
                forEachCallback(task, callback -> notifyProgress(task, soFarBytes, totalBytes, callback));
            }

            @Override
            public void completed(DownloadHandle task) {
                forEachCallback(task, DownloadCallback::onCompleted);
                // The observer gets the object tagged under the task's own id before the handle
                // leaves this registry's map.
                if (INSTANCE.observer != null) INSTANCE.observer.accept(task.getTagObject(task.getId()));
                INSTANCE.listeners.remove(task.getId());
            }

            @Override
            public void warn(DownloadHandle task, int soFarBytes, int totalBytes) {}

            @Override
            public void error(DownloadHandle task, Throwable throwable) {
                forEachCallback(task, callback -> notifyError(throwable, callback));
            }

            @Override
            public void started(DownloadHandle task) {
                forEachCallback(task, callback -> notifyStarted(task, callback));
            }

            private void notifyStarted(DownloadHandle task, DownloadCallback callback) { callback.onStarted(task); }

            private void notifyError(Throwable throwable, DownloadCallback callback) {
                callback.onError(throwable);
            }

            private void notifyProgress(DownloadHandle task, int soFarBytes, int totalBytes, DownloadCallback callback) {
                callback.onProgress(soFarBytes, totalBytes);
            }

            // A tag object is called only if it is a DownloadCallback whose getId equals the task
            // id.
            private void forEachCallback(DownloadHandle task, Callback<DownloadCallback> consumer) {
                for (int i = 0; i < INSTANCE.tagIds.size(); i++) {
                    Object tagObject = task.getTagObject(INSTANCE.tagIds.get(i));
                    if (tagObject instanceof DownloadCallback) {
                        DownloadCallback callback = (DownloadCallback) tagObject;
                        if (callback.getId() == task.getId()) consumer.accept(callback);
                    }
                }
            }
        };
        public static final DownloadRegistry INSTANCE = new DownloadRegistry();
    }
}
