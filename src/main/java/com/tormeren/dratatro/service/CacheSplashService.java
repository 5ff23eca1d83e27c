/*
 * Keeps at most one cached splash picture in the splash folder under the app cache. onCreate sorts
 * that folder newest first and deletes every other file. onHandleIntent asks the app-start API for
 * launch data, and downloadSplash saves the start ad's big picture through a temporary file, under
 * the last segment of its URL. A picture of the same name that is less than two days old is not
 * fetched again.
 */
package com.tormeren.dratatro.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dratatro.common.util.FileUtils;
import com.dratatro.common.util.LogUtils;
import com.dratatro.common.util.TimeStamp;
import com.tormeren.dratatro.b.a.AppStartService;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.SplashEntity;
import com.tormeren.dratatro.footer.SplashStartAdEntity;
import com.tormeren.dratatro.net.interceptor.ApiClient;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class CacheSplashService extends IntentService {

    private File splashDir;
    private File latestImage;
    private TimeStamp stopwatch;

    /**
     * The package restriction delivers this action only to this app. On Android 8 and later,
     * startForegroundService obliges the service to call startForeground soon, which onCreate
     * does.
     */
    public static void start(Context context) {
        Intent intent = new Intent("com.tormeren.dratatro.service.CACHE_SPLASH")
                .setPackage(context.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public CacheSplashService() {
        super("CacheSplash");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A foreground notification must name a channel that exists.
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("splash", "启动图", NotificationManager.IMPORTANCE_MIN));
            // The process id serves as the notification id, which must not be zero.
            startForeground(android.os.Process.myPid(), new Notification.Builder(this, "splash").build());
        }

        splashDir = new File(getCacheDir(), "splash");
        if (!splashDir.exists()) {
            splashDir.mkdirs();
        }
        // 用文件最后修改的日期作排序
        File[] files = splashDir.listFiles();
        Arrays.sort(files, (file1, file2) -> compareByModified(file1, file2));

        // Starting at 1 spares index 0, the newest file. Files modified at 300, 100 and 200 sort
        // to 300, 200, 100, and the last two are deleted.
        for (int i = 1; i < files.length; i++) {
            File file = files[i];
            if (file.exists() && file.isFile()) {
                //删除老旧的缓存文件，保持最新一个便于显示
                file.delete();
            }
        }
        if (files.length > 0) {
            latestImage = files[0];
            LogUtils.error("CacheSplashService","latest cached image:" + latestImage);
        }
    }

    // 按最后修改时间降序
    private static int compareByModified(File f1, File f2) {
        // The arguments are swapped to sort in descending order; Long.compare avoids the overflow
        // that subtracting timestamps could hit.
        return Long.compare(f2.lastModified(), f1.lastModified());
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onHandleIntent(Intent intent) {
        // Started before the API call, so the logged time covers both the request and the picture
        // download.
        stopwatch = new TimeStamp();
        ApiClient.create(AppStartService.class)
                .fetchAppStart()
                .subscribe(response -> downloadSplash(response),
                        Throwable::printStackTrace//handle onError
                );
    }

    private void downloadSplash(ApiResponse<SplashEntity> response) {
        if (response == null || response.result == null) {
            return;
        }
        SplashStartAdEntity startAd = response.result.startAd;
        if (startAd != null && startAd.bigPic != null) {
            okhttp3.HttpUrl imageUrl = okhttp3.HttpUrl.parse(startAd.bigPic);
            if (imageUrl == null) {
                return;//invalid url
            }
            List<String> pathSegments = imageUrl.pathSegments();
            // The name comes from the last path segment, for example "abc.jpg" for a URL whose
            // path is /ad/abc.jpg.
            String filename = pathSegments.get(pathSegments.size() - 1);
            File splashFile = new File(splashDir, filename);
            // A decoded segment such as "../x" would leave the splash folder (HttpUrl already
            // resolves a segment that is only "..").
            if (!splashDir.equals(splashFile.getParentFile())) {
                return;
            }
            if (splashFile.exists()) {
                // abs counts a timestamp in the future as fresh too. A file modified one day ago
                // gives about 86,400,000 ms, under the 172,800,000 ms limit, so nothing is
                // fetched.
                long diff = Math.abs(splashFile.lastModified() - System.currentTimeMillis());
                if (diff < TimeUnit.DAYS.toMillis(2)) {
                    return;//已经是最新图片啦
                }
            }
            try {
                okhttp3.Request request = new okhttp3.Request.Builder()
                        .url(imageUrl)
                        .build();

                // execute() blocks the calling thread; a new client with its own timeouts is built
                // for each download.
                Response response2 = new OkHttpClient().newBuilder()
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .build()
                        .newCall(request)
                        .execute();
                // Writing to a tmp_ file keeps a half-downloaded picture from ever sitting under
                // the final name.
                File tempFile = new File(splashDir, "tmp_" + filename);//写入临时文件
                try {
                    // An error page is not a picture: nothing is saved.
                    if (!response2.isSuccessful()) {
                        // The response is closed before throwing so that the connection is
                        // released; the catch below then removes the temp file.
                        response2.close();
                        throw new IOException("HTTP " + response2.code());
                    }
                    FileUtils.copyStream(response2.body().byteStream(), tempFile);
                    // A picture with a new name stays beside the previous one until the next
                    // onCreate keeps only the newest.
                    tempFile.renameTo(splashFile);//保存图片
                } catch (IOException e) {
                    e.printStackTrace();
                    //如果图片下载失败,删除临时文件
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                }
                LogUtils.error("CacheSplashService","==========onResponse: " + tempFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Milliseconds become seconds; for example, 2350 ms is logged as 2.35s.
            LogUtils.error("CacheSplashService","下载耗时:" + (System.currentTimeMillis() - stopwatch.startTime) / 1000f + "s");
        }
    }
}
