/*
 * Shows one ongoing custom notification for the current track, with its title, cover art, a play
 * or pause button and a next button that send broadcasts. Cover images are downloaded with OkHttp
 * and kept in a byte-sized LruCache keyed by the image URL. Each update is handed to the main
 * looper, where the RemoteViews and notification are built. The package-private fields
 * notificationManager and service must hold values before any post reaches buildNotification; only
 * cancel checks for a null manager.
 */
package com.dratatro.music.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.RemoteViews;

import com.dratatro.music.R;
import com.dratatro.music.model.Audio;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

public final class MusicNotifier {

    /**
     * A fixed id means each post replaces the previous notification rather than adding another.
     */
    private static final int NOTIFICATION_ID = 10;
    private static final boolean ONGOING = true;
    private static final boolean ONLY_ALERT_ONCE = true;
    private Handler handler;
    LruCache<String, Bitmap> artCache;
    NotificationManagerCompat notificationManager;
    AudioPlayService service;

    private MusicNotifier() {
        handler = new Handler(Looper.getMainLooper());
        // The budget is one eighth of the maximum heap in bytes; for example, a 256 MB heap allows
        // 32 MB of bitmaps.
        artCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                if (Build.VERSION.SDK_INT >= 19) {
                    // From API 19 this counts the whole allocation, which can exceed getByteCount
                    // when a bitmap reuses a larger buffer.
                    return value.getAllocationByteCount();
                }
                return value.getByteCount();
            }
        };
    }

    /**
     * Posts at once with any cached art, then fetches the cover, if there is one, only on a cache
     * miss and posts again when the fetch ends.
     */
    public void updateNotification(Audio audio, boolean playing) {
        if (audio == null) {
            return;
        }
        String pic = audio.pic;
        // The cover URL string is both the cache key and the download address.
        Bitmap bitmap = TextUtils.isEmpty(pic) ? null : artCache.get(pic);
        postNotification(audio, playing, bitmap);
        // Without a cover there is nothing to fetch.
        if (bitmap != null || TextUtils.isEmpty(pic)) {
            return;
        }
        HttpUrl url = HttpUrl.parse(pic);
        // A cover that is no web address keeps the default icon.
        if (url == null) {
            return;
        }
        Request request = new Request.Builder().url(url).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        // Each cache miss starts its own request, so repeated updates for an uncached cover each
        // fetch it.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp thread, so the post goes through the main-thread handler. The
                // notification keeps the default icon.
                postNotification(audio, playing, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response body on every path.
                try (ResponseBody body = response.body()) {
                    if (call.isCanceled()) {
                        postNotification(audio, playing, null);
                        return;
                    }
                    Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                    // A body that does not decode gives null. Nothing is cached, so the next
                    // update fetches again.
                    if (bitmap != null) {
                        artCache.put(pic, bitmap);
                    }
                    postNotification(audio, playing, bitmap);
                }
            }
        });
    }

    public void cancel() {
        if (notificationManager == null) {
            return;
        }
        // cancelAll also removes any other notification this app has shown.
        notificationManager.cancel(NOTIFICATION_ID);

        notificationManager.cancelAll();
    }

    private void postNotification(Audio audio, boolean playing, Bitmap largeIcon) {
        // Every build runs on the main looper in the order posted, whether it comes from the
        // immediate post or a download callback.
        handler.post(() -> buildNotification(audio, playing, largeIcon));
    }

    private void buildNotification(Audio audio, boolean playing, Bitmap largeIcon) {
        NotificationManagerCompat notificationManager = this.notificationManager;
        RemoteViews remoteViews = new RemoteViews(
                service.getPackageName(), R.layout.music_notification);

        // Both PendingIntents use request code 0, but their actions differ, so they stay separate.
        // FLAG_UPDATE_CURRENT refreshes each one instead of creating duplicates.
        remoteViews.setOnClickPendingIntent(R.id.play,
                createActionIntent(service, "com.tormeren.dratatro.ACTION_PLAY"));
        remoteViews.setOnClickPendingIntent(R.id.next,
                createActionIntent(service, "com.tormeren.dratatro.ACTION_NEXT"));

        remoteViews.setTextViewText(R.id.sub_title, audio.title);
        if (largeIcon == null) {
            remoteViews.setImageViewResource(R.id.icon, R.drawable.ic_launcher);
        } else {
            remoteViews.setImageViewBitmap(R.id.icon, largeIcon);
        }
        // Shows play_pause while playing and play_start otherwise.
        if (playing) {
            remoteViews.setImageViewResource(R.id.play, R.drawable.play_pause);
        } else {
            remoteViews.setImageViewResource(R.id.play, R.drawable.play_start);
        }

        Intent intent = new Intent();
        intent.setClassName(service, "com.tormeren.dratatro.ui.activity.MainActivity");
        // These flags bring an existing MainActivity to the top instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent =
                PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // On Android 8 and later the notification shows only if a channel with this id exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "channel");
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setCustomContentView(remoteViews);
        builder.setContentIntent(contentIntent);
        // Ongoing keeps the user from swiping it away, and alerting once keeps each update silent.
        builder.setOngoing(ONGOING);
        builder.setOnlyAlertOnce(ONLY_ALERT_ONCE);
        Notification notification = builder.build();

        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private static PendingIntent createActionIntent(Context packageContext, String action) {
        Intent intent = new Intent(action);
        return PendingIntent.getBroadcast(packageContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static final class MusicNotifierHolder {
        private static final MusicNotifier instance = new MusicNotifier();

        public static MusicNotifier getInstance() {
            return instance;
        }
    }

}
