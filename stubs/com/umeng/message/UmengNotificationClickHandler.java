package com.umeng.message;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * Stand-in for Umeng's UmengNotificationClickHandler (push): handles the click on a push
 * notification. handleMessage goes by the message's after_open: "go_custom" calls
 * dealWithCustomAction, "go_activity" calls openActivity, anything else launches the app.
 */
public class UmengNotificationClickHandler {

    private static final String GO_CUSTOM = "go_custom";
    private static final String GO_ACTIVITY = "go_activity";

    public void handleMessage(Context context, UMessage message) {
        if (GO_CUSTOM.equals(message.after_open)) {
            dealWithCustomAction(context, message);
        } else if (GO_ACTIVITY.equals(message.after_open)) {
            openActivity(context, message);
        } else {
            // after_open "go_url" also ends here and launches the app, where Umeng's handler opens
            // the message's URL.
            launchApp(context, message);
        }
    }

    /** Starts the activity that the message names, with its extras; with none named, the app. */
    public void openActivity(Context context, UMessage message) {
        if (TextUtils.isEmpty(message.activity)) {
            launchApp(context, message);
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), message.activity));
        putExtras(intent, message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Does nothing here: a custom action means what the app's own handler makes of it. */
    public void dealWithCustomAction(Context context, UMessage message) {
    }

    /** Starts the app's launcher activity, with the message's extras. */
    private static void launchApp(Context context, UMessage message) {
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        putExtras(intent, message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void putExtras(Intent intent, UMessage message) {
        for (Map.Entry<String, String> entry : message.extra.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
    }
}
