/*
 * Routes the launcher entry to the splash screen on its first creation in the process and to the
 * main screen after that, then finishes. Only the first launch also starts AudioPlayService.
 */
package com.tormeren.dratatro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dratatro.music.service.AudioPlayService;
import com.tormeren.dratatro.helper.Navigator;

public class LauncherActivity extends Activity {

    /**
     * Static, so it resets only when the process restarts; any later launch in the same process
     * goes straight to MainActivity.
     */
    private static boolean launched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (launched) {
            Navigator.launchActivity(this, MainActivity.class);
            finish();
            return;
        }
        launched = true;
        Navigator.launchActivity(this, SplashActivity.class);
        startService(new Intent(this, AudioPlayService.class));
        finish();
    }
}
