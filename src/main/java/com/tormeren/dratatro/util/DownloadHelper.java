/*
 * Starts app-update downloads from list item events and forwards download-manager change notices
 * as Counter events. startDownload builds a task whose path is derived from the URL and registers
 * a DownloadObserver under the task id. Only when the FileDownloader service is connected does it
 * sync progress, create the real task, save an AppUpdateEntity record with forceUpdate 0 and
 * releaseNotes holding the local path, bind that record as the task tag and start. When the file
 * arrives, the observer's onDownloaded flips forceUpdate to 1, saves the record again and
 * dispatches a KeyValue of path and package name.
 */
package com.tormeren.dratatro.util;

import com.dratatro.common.rx.LifecycleBinder;
import com.dratatro.common.util2.CacheFileUtils;
import com.dratatro.common.util2.LogUtils;
import com.dratatro.download.DownloadCallback;
import com.dratatro.download.DownloadListener;
import com.dratatro.download.DownloadManager;
import com.dratatro.download.DownloadTask;
import com.dratatro.download.DownloadTask2;
import com.tormeren.dratatro.AppConfig;
import com.tormeren.dratatro.data.store.DownloadRecordStore;
import com.tormeren.dratatro.entity.AppUpdateEntity;
import com.tormeren.dratatro.event.Counter;
import com.tormeren.dratatro.event.KeyValue;
import com.tormeren.dratatro.event.ListItemEvent;

public final class DownloadHelper implements DownloadListener{

    /**
     * Refreshed from DateUtils.currentTimeSuffix on every getInstance call and used as the
     * callback key in startDownload; it stays 0 until getInstance has run once.
     */
    public static int downloadCount;

    private DownloadHelper(){}

    public static DownloadHelper getInstance() {
        downloadCount = DateUtils.currentTimeSuffix();
        return InstanceHolder.INSTANCE;
    }

    public static void startDownload(ListItemEvent event){
        DownloadObserver observer = new DownloadObserver();

        // The local path is the version directory plus a cache file name built from the URL, so
        // one URL always targets the same file.
        DownloadTask2 task = new DownloadTask2(
                event.entity.url,
                AppConfig.versionDir + CacheFileUtils.buildCacheFileName(event.entity.url));
        DownloadManager downloadManager = DownloadManager.Holder.INSTANCE;

        // 添加下载listener
        observer.task = task;
        // Registered before the service check, so the observer is attached even when the download
        // is not started below.
        downloadManager.addCallback(task.id, downloadCount, observer);

        com.liulishuo.filedownloader.FileDownloader.getImpl();
        // If the service is not connected, the method ends here with nothing saved and nothing
        // started.
        if (com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected()) {
            // 更新进度
            DownloadManager.syncProgress(task.id,task.path);
            DownloadTask downloadTask = downloadManager.createTask(observer.task.url,observer.task.path);
            downloadManager.addCallback(downloadTask.getId(), downloadCount, observer);

            AppUpdateEntity entity = AppUpdateEntity.fromUpdateInfo(event.entity);
            // forceUpdate 0 marks the record as not yet downloaded; onDownloaded only acts on
            // records still at 0. releaseNotes carries the file path rather than notes.
            entity.forceUpdate = 0;
            entity.releaseNotes = observer.task.path;
            // 数据库插入更新app
            DownloadRecordStore.save(entity);
            // 添加到下载队列
            downloadManager.bindTag(downloadTask.getId(),entity);
            // Started only after the record is saved and bound, so a fast completion already finds
            // its tag.
            downloadTask.start();
        }
    }

    @Override
    public void onChanged() {

        // Counter carries no data; it only signals subscribers that download state changed.
        LifecycleBinder.dispatchEvent(new Counter());
    }

    /**
     * Callback for a single update download; apart from onDownloaded it only logs. task must be
     * set before registration, since getId dereferences it.
     */
    public static final class DownloadObserver implements DownloadCallback {

        DownloadTask2 task;

        @Override
        public void onError(Throwable e) {
            LogUtils.info("1111111111","下载失败");
        }

        @Override
        public void onCompleted() {
            LogUtils.info("1111111111","下载完成");
        }

        @Override
        public void onProgress(long total, long progress) {

            LogUtils.info("1111111111",total+"::--::"+progress);
        }

        @Override
        public int getId() {
            return task.id;
        }

        @Override
        public void onDownloaded(Object tag) {
            LogUtils.info("1111111111","updateDownloaded::--::");
            // Tags of any other type are ignored, so this observer only reacts to update records.
            if(!(tag instanceof AppUpdateEntity)) return;

            AppUpdateEntity entity = (AppUpdateEntity) tag;
            // Makes handling one-shot: after the first call sets forceUpdate to 1, repeated
            // notifications for the same record return here.
            if(entity.forceUpdate != 0) return;
            entity.forceUpdate = 1;
            DownloadRecordStore.save(entity);
            // Receivers get the downloaded file path as key and the package name as value.
            LifecycleBinder.dispatchEvent(new KeyValue(entity.releaseNotes,entity.packageName));
        }
    }

    /**
     * The nested holder is initialised on first access, so the singleton is created lazily on the
     * first getInstance call.
     */
    static final class InstanceHolder{

        private static final DownloadHelper INSTANCE = new DownloadHelper();

    }
}
