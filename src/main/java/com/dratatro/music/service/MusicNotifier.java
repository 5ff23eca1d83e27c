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
import android.support.v4.app.aa;
import android.support.v4.app.ac;
import android.util.LruCache;
import android.widget.RemoteViews;

import com.dratatro.music.R;
import com.dratatro.music.model.Audio;

import java.io.IOException;

import okhttp3.ab;
import okhttp3.e_2;
import okhttp3.f_2;
import okhttp3.w;
import okhttp3.y;
import okhttp3.z;

public final class MusicNotifier {

    private static final int NOTIFICATION_ID = 10;
    private Handler handler;
    LruCache<String, Bitmap> artCache;
    ac notificationManager;
    AudioPlayService service;

    private MusicNotifier() {
        handler = new Handler(Looper.getMainLooper());
        // The art cache is capped at one eighth of the heap's max memory, measured in bytes by
        // sizeOf.
        artCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // From API 19 the allocation size is used, since a reused bitmap can hold more
                // memory than its current byte count.
                if (Build.VERSION.SDK_INT >= 19) {
                    return value.getAllocationByteCount();
                }
                return value.getByteCount();
            }
        };
    }

    /**
     * Posts at once with any cached art, then fetches the cover only on a cache miss and posts
     * again when the fetch ends.
     */
    public void updateNotification(Audio audio, boolean playing) {
        if (audio == null) {
            return;
        }
        String pic = audio.pic;
        z request = new z.a_2().a(pic).a();
        Bitmap bitmap = artCache.get(pic);
        // The first post shows the title and play state without waiting for the network.
        postNotification(audio, playing, bitmap);
        if (bitmap != null) {
            return;
        }
        // A new client is built for each cache miss.
        w okHttpClient = new w();
        y.a(okHttpClient, request, false).a(new f_2() {
            @Override
            public void a(e_2 call, IOException e) {
                // On failure the notification is still posted with the default icon.
                postNotification(audio, playing, null);
            }

            @Override
            public void a(e_2 call, ab response) throws IOException {
                if (call.c()) {
                    postNotification(audio, playing, null);
                    return;
                }
                // A null decode result is not cached, so the next call retries the download.
                Bitmap bitmap = BitmapFactory.decodeStream(response.g.d());
                if (bitmap != null) {
                    artCache.put(pic, bitmap);
                }
                postNotification(audio, playing, bitmap);
            }
        });
    }

    /**
     * Does nothing until notificationManager has been assigned.
     */
    public void cancel() {
        if (notificationManager == null) {
            return;
        }
        notificationManager.b.cancel(null, NOTIFICATION_ID);
        // On API 19 and below the side-channel entries are also cleared, first for this id and
        // then for the whole package.
        if (Build.VERSION.SDK_INT <= 19) {
            notificationManager.a(
                    new ac.a_2(notificationManager.a.getPackageName(), (byte) 0));
        }

        notificationManager.b.cancelAll();
        if (Build.VERSION.SDK_INT <= 19) {
            notificationManager.a(
                    new ac.a_2(notificationManager.a.getPackageName()));
        }
    }

    /**
     * All notification building runs on the main looper, whichever thread the art callback arrives
     * on.
     */
    private void postNotification(Audio audio, boolean playing, Bitmap largeIcon) {
        handler.post(() -> buildNotification(audio, playing, largeIcon));
    }

    /**
     * Needs service and notificationManager set beforehand; neither is checked for null here.
     */
    private void buildNotification(Audio audio, boolean playing, Bitmap largeIcon) {
        ac notificationManager = this.notificationManager;
        RemoteViews remoteViews = new RemoteViews(
                service.getPackageName(), R.layout.music_notification);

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
        // While playing, the play button shows the pause image.
        if (playing) {
            remoteViews.setImageViewResource(R.id.play, R.drawable.play_pause);
        } else {
            remoteViews.setImageViewResource(R.id.play, R.drawable.play_start);
        }

        Intent intent = new Intent();
        intent.setClassName(service, "com.tormeren.dratatro.ui.activity.MainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent =
                PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Flags 2 and 8 are applied to the builder, and the notification is posted under the
        // "channel" id.
        android.support.v4.app.z.b_2 builder = new android.support.v4.app.z.b_2(service, "channel");
        builder.M.icon = R.drawable.ic_launcher;
        builder.E = remoteViews;
        builder.e = contentIntent;
        builder.a(2);
        builder.a(8);
        Notification notification = new aa(builder).a();

        Bundle extras = android.support.v4.app.z.a(notification);
        boolean useSideChannel = extras != null
                && extras.getBoolean("android.support.useSideChannel");
        // When the side channel is used, the notification goes there and any copy posted directly
        // under the same id is cancelled.
        if (useSideChannel) {
            notificationManager.a(
                    new ac.b_2(notificationManager.a.getPackageName(), notification));
            notificationManager.b.cancel(null, NOTIFICATION_ID);
        } else {
            notificationManager.b.notify(null, NOTIFICATION_ID, notification);
        }
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means every call for the same action shares and
     * updates one PendingIntent.
     */
    private static PendingIntent createActionIntent(Context packageContext, String action) {
        Intent intent = new Intent(action);
        return PendingIntent.getBroadcast(packageContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The instance is built when this holder class is first loaded.
     */
    public static final class MusicNotifierHolder {
        private static final MusicNotifier instance = new MusicNotifier();

        public static MusicNotifier getInstance() {
            return instance;
        }
    }

}
