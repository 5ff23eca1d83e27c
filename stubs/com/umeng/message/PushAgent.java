package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng's PushAgent (push): one instance per process. There is no push server here,
 * so register answers its callback with onFailure. The notification click handler is kept, so that
 * a delivered message can be handed to it (getNotificationClickHandler().handleMessage).
 */
public final class PushAgent {

    private static PushAgent instance;

    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("unavailable", "there is no push server to register with");
    }

    /**
     * Does nothing here; Umeng's version reports the app's start so that push statistics count it.
     */
    public void onAppStart() {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
