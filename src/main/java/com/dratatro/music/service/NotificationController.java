/*
 * Builds and posts one ongoing playback notification under id 10, with a custom layout showing the
 * track title, cover and play and next buttons. showNotification posts at once with any cached
 * cover, then, if none is cached, downloads the cover with OkHttp, caches the decoded bitmap and
 * posts again. Each post is routed through a main-thread handler, so builds run on the UI thread
 * in posting order. The service and notificationManager fields must be set before a post runs,
 * since buildNotification uses both.
 */
package com.dratatro.music.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.LruCache;
import android.widget.RemoteViews;

import com.dratatro.music.R;
import com.dratatro.music.model.AudioTrack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class NotificationController {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    NotificationManagerCompat notificationManager;
    /**
     * The budget is one eighth of the heap limit in bytes, e.g. 32 MB for a 256 MB limit, and
     * sizeOf measures each bitmap in bytes to match.
     */
    LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            final int byteCount;
            // getAllocationByteCount exists from KitKat on and counts the whole backing
            // allocation; older versions fall back to getByteCount.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                byteCount = value.getAllocationByteCount();
            } else {
                byteCount = value.getByteCount();
            }
            return byteCount;
        }
    };
    AudioPlayService service;

    private NotificationController() {

    }

    public final void showNotification(AudioTrack item, boolean isPlaying) {
        if (item == null) return;

        final String pic = item.pic;

        Bitmap img = pic == null ? null : bitmapCache.get(pic);
        postNotification(item, isPlaying, img);
        if (img != null) {
            // 防止重复加载
            return;
        }
        // A null or malformed pic URL leaves the default icon already posted above.
        final Request request;
        try {
            request = new Request.Builder().url(pic).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            return;
        }
        // 异步获取封面图片
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                // A failed download reposts without a cover, keeping the default icon.
                postNotification(item, isPlaying, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final ResponseBody body = response.body();// 图片数据
                try {
                    if (call.isCanceled()) {
                        postNotification(item, isPlaying, null);
                        return;
                    }

                    // Any response, including an error status, is decoded; data that is not an
                    // image decodes to null, so it is not cached and the default icon is used.
                    Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                    if (bitmap != null) {
                        bitmapCache.put(pic, bitmap);
                    }
                    postNotification(item, isPlaying, bitmap);
                } finally {
                    if (body != null) {
                        // Closed on every path, including the cancelled one, so the response's
                        // connection is released.
                        body.close();
                    }
                }
            }
        });
    }

    public final void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(10);
            // 清除通知
            notificationManager.cancelAll();
        }
    }

    private void postNotification(AudioTrack item, boolean isPlaying, Bitmap bitmap) {
        mainHandler.post(() -> buildNotification(item, isPlaying, bitmap));
    }

    private void buildNotification(AudioTrack item, boolean isPlaying, Bitmap bitmap) {
        NotificationManagerCompat notificationManager = this.notificationManager;

        // 设置UI布局
        RemoteViews rv = new RemoteViews(service.getPackageName(), R.layout.music_notification);

        // 设置按钮的Action Intent
        rv.setOnClickPendingIntent(R.id.play, createActionIntent(service, "com.tormeren.dratatro.ACTION_PLAY"));
        // These buttons broadcast the play and next actions that AudioPlayService registers
        // PlaybackReceiver for.
        rv.setOnClickPendingIntent(R.id.next, createActionIntent(service, "com.tormeren.dratatro.ACTION_NEXT"));

        // 设置内容
        // 歌名，封面
        rv.setTextViewText(R.id.sub_title, item.title);
        if (bitmap == null) {
            rv.setImageViewResource(R.id.icon, R.drawable.ic_launcher);
        } else {
            rv.setImageViewBitmap(R.id.icon, bitmap);
        }
        // 播放按钮样式
        if (isPlaying) {
            rv.setImageViewResource(R.id.play, R.drawable.play_pause);
        } else {
            rv.setImageViewResource(R.id.play, R.drawable.play_start);
        }

        // 设置点击后执行的行为（这里是打开主界面）
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(service, "com.tormeren.dratatro.ui.activity.MainActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP with
        // SINGLE_TOP reuses an existing MainActivity instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The channel id must equal the one AudioPlayService creates on Android O and later.
        NotificationCompat.Builder nb = new NotificationCompat.Builder(service, "channel");
        nb.setSmallIcon(R.drawable.ic_launcher);
        nb.setContent(rv);
        nb.setContentIntent(pi);
        // Ongoing keeps it from being swiped away; only-alert-once stops each update from alerting
        // again.
        nb.setOngoing(true);
        nb.setOnlyAlertOnce(true);
        Notification n = nb.build();
        // The same id each time, so every post replaces the previous notification, and
        // cancelNotification can target it.
        notificationManager.notify(10, n);
    }

    private static PendingIntent createActionIntent(Context context, String action) {
        // Both buttons use request code 0, but their intents differ by action, so they stay
        // separate PendingIntents.
        return PendingIntent.getBroadcast(context, 0, new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static final class NotificationHolder {
        private static final NotificationController instance = new NotificationController();

        public static NotificationController getInstance() {
            return instance;
        }
    }
}
