/*
 * Keeps the process-wide registry of active downloads: obtainTask makes or reuses one
 * DownloadHandle per downloader id, stores it in listeners and attaches an adapter that routes
 * FileDownloader events to the shared listener in DownloadManagerHolder. Callers bind
 * DownloadCallback objects to a handle under non-zero tag ids, which bindCallback also records in
 * tagIds. On each event the listener asks the handle for every recorded tag and calls the
 * callbacks whose getId matches the task. On completion it also feeds the observer and each
 * onResult, then drops the handle; construction reads saved TaskEntity rows from Room into tasks.
 */
package com.dratatro.download;

import android.util.SparseArray;

import com.liulishuo.filedownloader.FileDownloader;
import com.dratatro.common.AppContext;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DownloadManager {
    /**
     * obtainTask passes both values to FileDownloader: at most 300 progress callbacks per
     * download, and speed recomputed no more often than every 400 ms.
     */
    private static final int CALLBACK_PROGRESS_TIMES = 300;
    private static final int MIN_INTERVAL_UPDATE_SPEED = 400;

    /**
     * Empty until setTasks replaces it wholesale with the rows read in the constructor.
     */
    private List<TaskEntity> tasks = Collections.synchronizedList(new ArrayList<>());
    private TaskDao taskDao;
    /**
     * Active handles keyed by downloader task id; obtainTask adds them and the completed event
     * removes them.
     */
    SparseArray<DownloadHandle> listeners = new SparseArray<>();
    List<Integer> tagIds = new ArrayList<>();
    public Callback<Object> observer;


    public final DownloadHandle getTask(int taskId) { return listeners.get(taskId); }

    /**
     * Tag id 0 throws. If no handle is registered for taskId, the callback is dropped without
     * notice, so obtainTask must come first; a tag id is added to tagIds only once.
     */
    public final void bindCallback(int taskId, int tagId, DownloadCallback callback) {
        if (tagId == 0) throw new RuntimeException("tag id 不能为0！");
        DownloadHandle task = listeners.get(taskId);
        if (task == null) return;
        if (!tagIds.contains(tagId)) tagIds.add(tagId);
        task.setTagObject(tagId, callback);
    }

    /**
     * Handles whose tagIds is null are skipped; the manager's own tagIds list is left unchanged.
     */
    public final void removeTag(int tagId) {
        for (int i = 0; i < listeners.size(); i++) {
            DownloadHandle task = listeners.valueAt(i);
            if (task.tagIds != null) task.tagIds.remove(tagId);
        }
    }

    /**
     * The TaskEntity only supplies the id derived from url and pathName, so the same url saved to
     * two paths gives two ids and two handles. A new handle is stored under its own getId().
     */
    public final DownloadHandle obtainTask(String url, String pathName) {
        TaskEntity entity = new TaskEntity(url, pathName);
        DownloadHandle task = listeners.get(entity.id);
        if (task == null) {
            task = new DownloadHandle(url);
            task.task.setPath(pathName);
            listeners.put(task.getId(), task);
        }
        // Applied on every call, so a reused handle also gets a fresh adapter over the same shared
        // listener.
        task.task.setCallbackProgressTimes(CALLBACK_PROGRESS_TIMES);
        task.task.setMinIntervalUpdateSpeed(MIN_INTERVAL_UPDATE_SPEED);
        task.task.setListener(new DownloadListenerAdapter(DownloadManagerHolder.listener));
        return task;
    }

    /**
     * The task's own id serves as the tag key; on completion, that object goes to the observer and
     * to each callback's onResult.
     */
    public final void setTagObject(int taskId, Object o) {
        DownloadHandle task = listeners.get(taskId);
        if (task == null) return;
        task.setTagObject(taskId, o);
    }

    /**
     * These query FileDownloader directly, so they work for tasks with no handle in listeners.
     */
    public static int getStatus(int taskId, String pathName) { return FileDownloader.getImpl().getStatus(taskId, pathName); }

    public static int getStatus(String url, String pathName) { return FileDownloader.getImpl().getStatus(url, pathName); }

    public static long getTotalBytes(int taskId) { return FileDownloader.getImpl().getTotal(taskId); }

    public static long getSoFarBytes(int taskId) { return FileDownloader.getImpl().getSoFar(taskId); }

    /**
     * Runs once, when DownloadManagerHolder is first initialised; if the Room read fails, the
     * error goes to LogUtils.printStackTrace and tasks stays empty.
     */
    private DownloadManager() {
        this.taskDao = BaseDownloadDatabase.getInstance(AppContext.get()).taskDao();
        Observable.create(this::emitTasks).compose(ResponseMapper::apply).subscribe(this::setTasks, LogUtils::printStackTrace);
    }

    /**
     * Emits the whole table as one list.
     */
    private void emitTasks(ObservableEmitter<List<TaskEntity>> pEmitter) throws Exception { pEmitter.onNext(taskDao.getAll()); }

    /**
     * Wraps the list from Room in a synchronized view rather than copying it.
     */
    private void setTasks(List<TaskEntity> pTaskEntityList) { this.tasks = Collections.synchronizedList(pTaskEntityList); }

    /**
     * Only url and pathName are used; obtainTask derives the id again, ignoring the entity's
     * stored id and name.
     */
    public final DownloadHandle obtainTaskFor(TaskEntity entity) { return obtainTask(entity.url, entity.pathName); }

    public static DownloadManager getInstance() { return DownloadManagerHolder.INSTANCE; }

    /**
     * The observer gets, for every completed task, the object tagged under the task's own id (see
     * completed below). MyApplication sets the global one at start-up.
     */
    public final void setObserveDownload(Callback<Object> observer) { this.observer = observer; }

    /**
     * Clears the task's record and its partly downloaded file.
     */
    public static void deleteTask(TaskEntity taskEntity) { FileDownloader.getImpl().clear(taskEntity.id, taskEntity.pathName); }

    /**
     * Uses the entity's stored id, which matches the downloader's id only when it was derived from
     * the same url and pathName.
     */
    public static int getTaskStatus(TaskEntity entity) { return getStatus(entity.id, entity.pathName); }

    // The names NetworkChangeReceiver and DownloadingVideoFragment use for the calls above.

    public static int getStatus(TaskEntity entity) { return getTaskStatus(entity); }

    public final DownloadHandle buildTask(TaskEntity entity) { return obtainTaskFor(entity); }

    public final DownloadHandle getTask(String url, String pathName) { return obtainTask(url, pathName); }

    public final void bindTag(int taskId, Object o) { setTagObject(taskId, o); }

    /**
     * Other names callers use for DownloadManagerHolder; all hold the same instance.
     */
    public static final class Holder {
        public static final DownloadManager INSTANCE = DownloadManagerHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final DownloadManager INSTANCE = DownloadManagerHolder.INSTANCE;
    }

    public static final class SingletonHolder {
        public static final DownloadManager INSTANCE = DownloadManagerHolder.INSTANCE;
    }

    /**
     * The JVM initialises this class on first access, building the shared listener and then the
     * single DownloadManager; the listener reads INSTANCE only when events arrive.
     */
    public static final class DownloadManagerHolder {
        /**
         * The one listener every adapter from obtainTask forwards to; for connected, pending and
         * warn, callbacks get the event without the byte counts or etag.
         */
        static final DownloadListener listener = new DownloadListener() {
            @Override
            public void pending(DownloadHandle task, int soFarBytes, int totalBytes) {
                forEachCallback(task, callback -> notifyPending(task, soFarBytes, totalBytes, callback));
            }

            @Override
            public void connected(DownloadHandle task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                forEachCallback(task, callback -> notifyConnected(task, etag, isContinue, soFarBytes, totalBytes, callback));
            }

            @Override
            public void progress(DownloadHandle task, int soFarBytes, int totalBytes) {
                forEachCallback(task, callback -> notifyProgress(task, soFarBytes, totalBytes, callback));
            }

            @Override
            public void completed(DownloadHandle task) {
                // Callbacks get onCompleted first; then the observer and each onResult receive the
                // object tagged under the task's own id, and only after that is the handle
                // removed, so lookups during these calls still find it.
                forEachCallback(task, DownloadCallback::onCompleted);
                if (INSTANCE.observer != null) INSTANCE.observer.accept(task.getTagObject(task.getId()));
                Callback<DownloadCallback> consumer = callback -> notifyResult(task, callback);
                // Unlike the other events, onResult goes to every DownloadCallback tag on the
                // handle without checking getId.
                for (int i = 0; i < INSTANCE.tagIds.size(); i++) {
                    Object tagObject = task.getTagObject(INSTANCE.tagIds.get(i));
                    if (tagObject instanceof DownloadCallback) consumer.accept((DownloadCallback) tagObject);
                }
                INSTANCE.listeners.remove(task.getId());
            }

            @Override
            public void warn(DownloadHandle task, int soFarBytes, int totalBytes) {
                forEachCallback(task, callback -> notifyWarn(task, soFarBytes, totalBytes, callback));
            }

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

            private void notifyWarn(DownloadHandle task, int soFarBytes, int totalBytes, DownloadCallback callback) {
                callback.onWarn();
            }

            private void notifyResult(DownloadHandle task, DownloadCallback callback) {
                callback.onResult(task.getTagObject(task.getId()));
            }

            private void notifyConnected(DownloadHandle task, String etag, boolean isContinue, int soFarBytes, int totalBytes, DownloadCallback callback) {
                callback.onConnected();
            }

            private void notifyProgress(DownloadHandle task, int soFarBytes, int totalBytes, DownloadCallback callback) {
                callback.onProgress(soFarBytes, totalBytes);
            }

            private void notifyPending(DownloadHandle task, int soFarBytes, int totalBytes, DownloadCallback callback) {
                callback.onPending();
            }

            // Example: tags 5 and 9 on task 100 hold callbacks whose getId returns 100 and 200;
            // only the callback under tag 5 is called.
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
        public static final DownloadManager INSTANCE = new DownloadManager();
    }
}
