/*
 * Resumes pending downloads whenever a connectivity broadcast reports a usable network. A
 * connected non-mobile network always qualifies, and a mobile one does only when the
 * "download_use_mobile_net" preference is on. When the network qualifies, two loaders deliver
 * arrays of stored entries: FavoriteLoader through an IO-scheduled observable and CategoryLoader
 * through a callback. Each array goes to one of the two downloadPending overloads, one for music
 * and one for video entities. Each overload rebuilds a DownloadTask2 per entry, asks the shared
 * DownloadManager for its status, and starts and tags only those that qualify.
 */
package com.tormeren.dratatro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dratatro.common.rx.RxSchedulers;
import com.dratatro.download.DownloadManager;
import com.dratatro.download.DownloadTask2;
import com.tormeren.dratatro.dao.entity.DownloadMusic;
import com.tormeren.dratatro.dao.entity.DownloadVideo;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.repository.CategoryLoader;
import com.tormeren.dratatro.repository.FavoriteLoader;

/**
 * 网络变化广播
 */

public final class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Singleton manager shared by both downloadPending overloads; it both starts tasks and keeps
     * the entity bound to each task id.
     */
    private DownloadManager downloadManager = DownloadManager.Holder.INSTANCE;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other broadcast action is ignored, so only connectivity changes can trigger
        // downloads.
        if(!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
            return;
        }
        NetworkInfo info = intent
                .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        if (info == null){
            return;
        }
        // Defaults to false, so downloads resume on mobile data only after the user opts in.
        boolean canUseMobileToDownload = AppPreferences.getBoolean("download_use_mobile_net", false);
        // For example, Wi-Fi connected resumes downloads; mobile connected with the preference off
        // does nothing; any disconnected state does nothing.
        if (info.isConnected() && (info.getType() != ConnectivityManager.TYPE_MOBILE || canUseMobileToDownload)) {

            /**
             * 获取待下载的视频列表.添加下载
             */
            FavoriteLoader
                    .observeAll()
                    .compose(RxSchedulers::ioToIo)
                    .subscribe(this::downloadPending);

            /**
             * 获取待下载的音频列表. 添加下载
             */
            new CategoryLoader(this).loadCategoryZero(this::downloadPending);
            return;
        }
    }

    /**
     * A music entry is restarted only when the manager reports status 0, -1 or -2 for its task and
     * the entry's own state is 0. Otherwise it is skipped, so tasks the manager already tracks are
     * not started twice.
     */
    private void downloadPending(DownloadMusic[] enities) {
        DownloadTask2 task;
        for (DownloadMusic entity : enities){
            // Music tasks are identified by URL plus md5, so the same pair always maps to the same
            // task id for the status lookup.
            task = new DownloadTask2(entity.url,entity.md5);
            int taskState =  DownloadManager.getStatus(task);
            if((taskState == 0 || taskState == -1 || taskState == -2) && entity.state == 0){
                downloadManager.buildTask(task).start();
                downloadManager.bindTag(task.id,entity);
            }
        }
    }

    /**
     * Video items restart only while their stored status is exactly 0 (not downloaded yet), so
     * finished items are skipped here.
     */
    private void downloadPending(DownloadVideo[] enities) throws Exception {
        DownloadTask2 task;
        for (DownloadVideo entity : enities){
            // Video tasks are keyed by source URL and save path rather than md5.
            task = new DownloadTask2(entity.srcUrl,entity.savePath);
            int taskState =  DownloadManager.getStatus(task);
            if((taskState == 0 || taskState == -1 || taskState == -2) && entity.status == 0){
                // 添加到下载队列
                downloadManager.buildTask(task).start();
                // Binding after start ties the stored entity to the task id, so later manager
                // lookups by id can reach it.
                downloadManager.bindTag(task.id,entity);
            }
        }
    }
}
