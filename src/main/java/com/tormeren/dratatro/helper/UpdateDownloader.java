/*
 * Downloads an app update file through the download module and records it as an AppUpdateEntity.
 * startDownload builds a task whose path comes from the update URL and binds a DownloadListener to
 * it under the current sessionCount. Only when the FileDownloader service is connected does it
 * save an entity with size 0, tag the task with it and start it. The listener logs progress and,
 * for a result that is an AppUpdateEntity still at size 0, sets it to 1, saves it again and posts
 * its name and description on RxBus.
 */
package com.tormeren.dratatro.helper;

import com.dratatro.common.bus.RxBus;
import com.dratatro.common.util.CacheUtils;
import com.dratatro.common.util.LogUtils;
import com.dratatro.download.DownloadCallback;
import com.dratatro.download.DownloadHandle;
import com.dratatro.download.DownloadManager;
import com.dratatro.download.ReadyCallback;
import com.dratatro.download.TaskEntity;
import com.tormeren.dratatro.AppConfig;
import com.tormeren.dratatro.dao.entity.AppUpdateEntity;
import com.tormeren.dratatro.repository.RecordLoader;
import com.tormeren.dratatro.model.event.DismissUpdateEvent;
import com.tormeren.dratatro.footer.event.LabeledEntry;
import com.tormeren.dratatro.footer.event.StringPair;

public final class UpdateDownloader implements ReadyCallback {


    static final class SingletonHolder {
        private static final UpdateDownloader INSTANCE = new UpdateDownloader();
    }


    public static UpdateDownloader getInstance() {
        // Each call replaces the shared sessionCount, so callbacks bound after it use the new
        // value.
        sessionCount = TimeUtils.newTag();
        return SingletonHolder.INSTANCE;
    }

    private UpdateDownloader() {
    }

    @Override
    public void onReady() {
        RxBus.post(new DismissUpdateEvent());
    }

    public static int sessionCount;

    public static final class DownloadListener implements DownloadCallback {
        TaskEntity task;

        @Override
        public void onError(Throwable throwable) {
            LogUtils.info("1111111111", "下载失败");
        }

        @Override
        public void onCompleted() {
            LogUtils.info("1111111111", "下载完成");
        }

        @Override
        public void onProgress(long total, long increased) {
            LogUtils.info("1111111111", total + "::--::" + increased);
        }

        @Override
        public int getId() {
            // task must be set before the listener is bound, and startDownload assigns it first.
            return task.id;
        }

        @Override
        public void onResult(Object value) {
            LogUtils.info("1111111111", "updateDownloaded::--::");
            if (!(value instanceof AppUpdateEntity)) return;
            AppUpdateEntity entity = (AppUpdateEntity) value;
            // size works as a once-only flag: startDownload writes 0 and this sets 1, so a
            // repeated result for the same entity is ignored.
            if (entity.size != 0) return;
            entity.size = 1;
            RecordLoader.loadEntry(entity);
            RxBus.post(new StringPair(entity.name, entity.description));
        }
    }


    public static void startDownload(LabeledEntry labeledEntry) {

        DownloadListener downloadListener = new DownloadListener();
        TaskEntity taskEntity = new TaskEntity(
            labeledEntry.entry.url, AppConfig.downloadDir + CacheUtils.buildCacheFileName(labeledEntry.entry.url));
        downloadListener.task = taskEntity;
        final DownloadManager downloadManager = DownloadManager.SingletonHolder.INSTANCE;
        downloadManager.bindCallback(taskEntity.id, sessionCount, downloadListener);
        com.liulishuo.filedownloader.FileDownloader.getImpl();
        // When the service is not connected, only the first binding happens, and nothing is
        // recorded or started.
        if (com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected()) {
            DownloadManager.getStatus(taskEntity.id, taskEntity.pathName);
            DownloadHandle downloadHandle = downloadManager.obtainTask(downloadListener.task.url, downloadListener.task.pathName);
            downloadManager.bindCallback(downloadHandle.getId(), sessionCount, downloadListener);
            AppUpdateEntity entity = AppUpdateEntity.fromUpdateInfo(labeledEntry.entry);
            entity.size = 0;
            // The entity's name is the local file path, which onResult later posts as the first
            // value of the StringPair.
            entity.name = downloadListener.task.pathName;
            RecordLoader.loadEntry(entity);
            // Tagging happens before start(), so the entity is already attached when the download
            // begins.
            downloadManager.setTagObject(downloadHandle.getId(), entity);
            downloadHandle.start();
        }
    }
}
