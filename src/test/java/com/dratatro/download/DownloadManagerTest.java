/*
 * Drives one download from obtainTask through bindCallback to a row's callbacks. The tests call
 * the DownloadListenerAdapter that the manager put on the FileDownloader task, as FileDownloader's
 * service would. Every callback, and the observer, appends a string to events, so the order of
 * delivery is compared as one list. setUp makes a fresh handle and binding for each test. The
 * tests cover the completed path, paused and failed tasks that stay registered, and bindings that
 * must hear nothing.
 */
package com.dratatro.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.liulishuo.filedownloader.BaseDownloadTask;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A task's states reach the screens' callbacks through the listener the manager puts on each
 * FileDownloader task. FileDownloader's service does not run here, so the tests call that listener
 * as the service would.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * The tag the row is bound under. The last test removes it, and it binds a second row under
     * TAG + 1.
     */
    private static final int TAG = 7;

    /**
     * Shared by every Row and by the observer lambda, so its order is the order in which the
     * manager delivered across all of them.
     */
    private final List<String> events = new ArrayList<>();
    private DownloadManager manager;
    private DownloadHandle handle;
    private BaseDownloadTask task;
    /**
     * The listener the manager attached to the task. Tests call its pending, started, connected,
     * progress, paused, error and completed methods directly.
     */
    private DownloadListenerAdapter service;

    /** A screen's row: it records what reaches it for its task. */
    private final class Row implements DownloadCallback {
        /**
         * The task id this row reports through getId. A row given an id other than the handle's
         * stands for another task's row.
         */
        private final int taskId;

        Row(int taskId) { this.taskId = taskId; }

        @Override public int getId() { return taskId; }
        @Override public void onPending() { events.add("pending"); }
        @Override public void onStarted(DownloadHandle task) { events.add("started"); }
        @Override public void onConnected() { events.add("connected"); }
        @Override public void onProgress(long soFarBytes, long totalBytes) { events.add("progress " + soFarBytes + "/" + totalBytes); }
        @Override public void onWarn() { events.add("paused"); }
        @Override public void onError(Throwable throwable) { events.add("error " + throwable.getMessage()); }
        @Override public void onCompleted() { events.add("completed"); }
        @Override public void onResult(Object o) { events.add("result " + o); }
    }

    @Before
    public void setUp() {
        manager = DownloadManager.getInstance();
        // A new url per test, because the manager is one per process.
        String url = "http://example.com/" + System.nanoTime() + ".mp4";
        handle = manager.obtainTask(url, new File(RuntimeEnvironment.getApplication().getCacheDir(), "video.mp4").getPath());
        manager.bindCallback(handle.getId(), TAG, new Row(handle.getId()));
        // handle.task is the FileDownloader task behind the handle. Its listener is cast to
        // DownloadListenerAdapter, so if the manager attached any other listener type, setUp
        // throws a ClassCastException.
        task = handle.task;
        service = (DownloadListenerAdapter) task.getListener();
    }

    @Test
    public void aTaskGoesFromPendingToCompletedAndItsRecordReachesTheObserver() {
        // The tag object set here is what the observer and onResult receive once the task
        // completes, as the expected strings show.
        manager.setTagObject(handle.getId(), "video record");
        manager.setObserveDownload(o -> events.add("observer " + o));

        service.pending(task, 0, 100);
        service.started(task);
        service.connected(task, "etag", false, 0, 100);
        service.progress(task, 40, 100);
        service.completed(task);

        // The observer hears about completion before the row's onResult, and both come after
        // onCompleted.
        assertEquals(Arrays.asList("pending", "started", "connected", "progress 40/100", "completed",
                "observer video record", "result video record"), events);
        // A completed task is dropped, so the next obtainTask starts afresh.
        assertNull(manager.getTask(handle.getId()));
    }

    @Test
    public void pausedAndFailedTasksStayWithTheManager() {
        // No pending or started call comes first: progress reaches the row on its own, and so do
        // paused and error.
        service.progress(task, 10, 100);
        service.paused(task, 10, 100);
        service.error(task, new IOException("timeout"));

        assertEquals(Arrays.asList("progress 10/100", "paused", "error timeout"), events);
        // assertSame, not just non-null: after a pause and an error the manager still holds the
        // very handle that obtainTask returned.
        assertSame(handle, manager.getTask(handle.getId()));
    }

    @Test
    public void callbacksOfOtherTasksAndRemovedTagsHearNothing() {
        // This row reports the id + 1 but is bound under the handle's id with a new tag. Once TAG
        // is removed it is the only binding left, and it must not hear the handle's progress
        // either. So a callback whose getId names another task is passed over.
        manager.bindCallback(handle.getId(), TAG + 1, new Row(handle.getId() + 1));
        manager.removeTag(TAG);

        service.progress(task, 1, 2);

        assertEquals(Collections.emptyList(), events);
    }
}
