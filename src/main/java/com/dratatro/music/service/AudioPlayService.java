/*
 * Android service that connects the playback singletons to a running context and owns the receiver
 * for the notification buttons. onCreate initialises AudioPlayService2's instance, hands itself
 * and a notification manager to MusicNotifier's instance, creates the notification channel and
 * registers PlaybackReceiver for the play and next actions. onDestroy undoes the registration and
 * calls cancel on MusicNotifier. A stop action arriving through startService is forwarded to
 * AudioPlayService2's stop.
 */
package com.dratatro.music.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;

import com.dratatro.music.receiver.PlaybackReceiver;

public class AudioPlayService extends Service {
    private PlaybackReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        AudioPlayService2.AudioPlayServiceHolder.getInstance().init(this);
        MusicNotifier controller = MusicNotifier.MusicNotifierHolder.getInstance();
        controller.service = this;
        controller.notificationManager = NotificationManagerCompat.from(this);

        // From Android O notifications must name a channel; the id "channel" has to match the one
        // used by MusicNotifier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("channel", "猫小帅播放器", NotificationManager.IMPORTANCE_LOW));
        }

        // Registered at runtime, so the receiver only hears these actions while this service
        // exists; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tormeren.dratatro.ACTION_PLAY");
        intentFilter.addAction("com.tormeren.dratatro.ACTION_NEXT");

        receiver = new PlaybackReceiver();
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayerBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "com.tormeren.dratatro.ACTION_STOP":
                    AudioPlayService2.AudioPlayServiceHolder.getInstance().stop();
                    break;
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service on
        // its own.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        MusicNotifier.MusicNotifierHolder.getInstance().cancel();
    }

    /**
     * Carries no methods, so binding gives clients nothing to call beyond the connection itself.
     */
    public final class PlayerBinder extends Binder {

    }
}
