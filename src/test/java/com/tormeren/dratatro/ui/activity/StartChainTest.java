package com.tormeren.dratatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.GridView;

import com.dratatro.music.service.AudioPlayService;
import com.tormeren.dratatro.TestMyApplication;
import com.tormeren.dratatro.footer.SplashEntity;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.ui.fragment.GuideFragment;
import com.tormeren.dratatro.ui.fragment.HomeFindFragmentNew;
import com.tormeren.dratatro.ui.fragment.HomeStartupFragment;
import com.xmyj_4399.nursery_rhyme.R;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start chain: LauncherActivity, the splash (start data from the content server, start sound,
 * storage permission, first-run guide) and the main screen with its four tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApplication.class)
public class StartChainTest {

    private ContentServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start(0);
        System.setProperty("content.server", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("content.server");
    }

    @Test
    public void launcherOpensTheSplashOnceAndTheMainScreenAfter() {
        ReflectionHelpers.setStaticField(LauncherActivity.class, "launched", false);
        shadowOf(app).clearStartedServices();

        assertTrue(Robolectric.buildActivity(LauncherActivity.class).setup().get().isFinishing());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(AudioPlayService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void splashLoadsTheStartDataAndOpensTheGuideOnFirstRun() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The start data is asked for once the start sound has loaded.
        SoundPool sounds = ReflectionHelpers.getField(splash, "soundPool");
        shadowOf(sounds).notifyResourceLoaded(R.raw.start_audio, true);

        Intent next = waitForNextStarted();
        assertEquals(NrFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(GuideFragment.class, next.getSerializableExtra("key_fragment"));
        assertTrue(splash.isFinishing());
        // First run: no ad, the animation plays the start sound; the start data is saved.
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.start_audio));
        assertFalse(AppPreferences.getString("app_agreement", "").isEmpty());
        assertNotNull(AppPreferences.getLaunchData());
    }

    @Test
    public void splashAsksForStoragePermissionThroughItsDialogFirst() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void mainScreenSwitchesBetweenItsFourTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView tabs = main.findViewById(R.id.app_main_tab);
        FragmentManager fragments = main.getSupportFragmentManager();
        assertEquals(4, tabs.getAdapter().getCount());
        assertTrue(fragments.findFragmentByTag("0") instanceof HomeStartupFragment);

        tabs.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment find = fragments.findFragmentByTag("2");
        assertTrue(find instanceof HomeFindFragmentNew);
        assertFalse(find.isHidden());
        assertTrue(fragments.findFragmentByTag("0").isHidden());
    }

    @Test
    public void parentalLockAsksBeforeTheMineTab() {
        SplashEntity launch = new SplashEntity();
        launch.parentalLock = "1";
        // The server always sends its pop-up advert settings; none is to be shown today.
        launch.popupAd = new com.tormeren.dratatro.model.home.data.ShowTimeEntity();
        launch.popupAd.dailyShowNumber = "0";
        AppPreferences.saveLaunchData(launch);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView tabs = main.findViewById(R.id.app_main_tab);

        tabs.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.tipDialog.isShowing());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("3"));
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The splash moves on from its own waiting thread; the main looper runs what it posts. */
    private Intent waitForNextStarted() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = nextStarted();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the splash did not move on");
    }
}
