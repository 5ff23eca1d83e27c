/*
 * Tests the rest tip in two settings. Alone, setUp inflates the rest layout into a
 * VideoPlayerRestingTip inside a resumed activity and counts each time the rest finishes. The
 * tests then open the picture check from the close button, tap pictures found by picture(), or
 * advance the main looper past the five-minute timeout. In the player, a topic's play-all starts
 * VideoPlayerActivity with an RxJava TestScheduler in place of the io scheduler, so play time
 * moves only when the test advances it. The tip appears once the stored rest choice runs out, and
 * the asked picture resumes playback.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import static com.tormeren.dratatro.MainLooperWaits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.dratatro.PlayerWrapper;
import com.tormeren.dratatro.model.home.data.SpecialTopicEntity;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.ui.activity.SpecialListActivty;
import com.tormeren.dratatro.ui.activity.VideoPlayerActivity;
import com.tormeren.dratatro.ui.widget.VideoPlayerRestingTip;
import com.xmyj_4399.nursery_rhyme.R;

import contentserver.ContentServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The video rest tip (定时休息) of the player: it closes early only through the picture check, and
 * by itself after five minutes; the player shows it after the play time chosen under Mine.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageVerifyDialogTest {

    private VideoPlayerRestingTip tip;
    /**
     * Counts calls to onRestFinished, so a test can check that the rest ended exactly once or not
     * at all.
     */
    private final AtomicInteger restFinished = new AtomicInteger();
    /** Counts the player's play time in place of the io thread's clock. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        // The tip holds these three views, as in the player's layout app_activity_video_player2.
        tip = new VideoPlayerRestingTip(activity, null);
        // Passing true attaches the inflated views directly inside the tip, which is what the
        // close button lookup and the dialog expect.
        LayoutInflater.from(activity).inflate(R.layout.app_dialog_video_restsleep, tip, true);
        activity.setContentView(tip);
        // The activity is started, resumed and made visible before the looper idles, so any posted
        // layout work has run before the tests touch the tip.
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        tip.onRestFinished = restFinished::incrementAndGet;
        tip.setVisibility(View.VISIBLE);
    }

    /**
     * The picture whose name the dialog asks for, or one of the others.
     */
    private static ImageView picture(ImageVerifyDialog dialog, boolean asked) {
        // Each picture's drawable records the resource it came from. Its index in pictureIds gives
        // the matching name in picNames, and the tip text ends with the asked name. For example,
        // if the asked name sits at index 1 and picture2 shows pictureIds[1], picture(dialog,
        // true) returns picture2 and picture(dialog, false) returns the first other picture.
        for (ImageView picture : new ImageView[]{dialog.picture1, dialog.picture2, dialog.picture3}) {
            int resId = shadowOf(picture.getDrawable()).getCreatedFromResId();
            int index = 0;
            // Every picture shown must come from pictureIds, since this scan has no bound of its
            // own.
            while (dialog.pictureIds[index] != resId) {
                index++;
            }
            if (dialog.tipView.getText().toString().endsWith(dialog.picNames[index]) == asked) {
                return picture;
            }
        }
        // Reached only when no picture fits, for example when every picture shows the asked name
        // and a wrong one is wanted.
        throw new AssertionError("no such picture");
    }

    private ImageVerifyDialog openCheck() {
        tip.findViewById(R.id.ivCloseRest).performClick();
        // The close button opens the check, and Robolectric's latest recorded dialog is taken as
        // that check.
        ImageVerifyDialog dialog = (ImageVerifyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void onlyTheAskedPictureEndsTheRest() {
        ImageVerifyDialog dialog = openCheck();
        // A wrong pick closes the dialog with a toast but keeps the rest going: the tip stays
        // visible and the count stays 0.
        picture(dialog, false).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("选择错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(0, restFinished.get());

        // The check can be opened again after a wrong pick, and the asked picture then ends the
        // rest.
        dialog = openCheck();
        picture(dialog, true).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(1, restFinished.get());
    }

    @Test
    public void theRestEndsByItselfAfterFiveMinutes() {
        // Four minutes leave the tip up. The next 1 min 1 s brings the total to 5 min 1 s, past
        // the five-minute mark with a second of margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(View.VISIBLE, tip.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1));
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(1, restFinished.get());
    }

    @Test
    public void thePlayerRestsAfterTheStoredTimeAndTheAskedPictureGoesOn() throws Exception {
        ContentServer server = ContentServer.start(0);
        System.setProperty("content.server", server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Mine → 休息 → 10分钟 stores the second choice.
            AppPreferences.getInstance().putIntValue("sp_settings_timerest", 1);
            VideoPlayerActivity player = openTopicAndPlayAll(app);
            // The player field is private, so reflection reads it to ask whether the video is
            // playing.
            PlayerWrapper video = ReflectionHelpers.getField(player, "player");
            View restTip = player.findViewById(R.id.videoSleeping);
            assertTrue(video.isPlaying());
            assertEquals(View.GONE, restTip.getVisibility());

            // At exactly ten minutes of clock time the video still plays. Only after 500 ms more
            // does the rest begin, once the looper idle runs the work handed to the main thread.
            clock.advanceTimeBy(10, TimeUnit.MINUTES);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(video.isPlaying());
            clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, restTip.getVisibility());
            assertFalse(video.isPlaying());

            player.findViewById(R.id.ivCloseRest).performClick();
            // The asked picture ends the rest, and the player resumes the paused video.
            picture((ImageVerifyDialog) ShadowDialog.getLatestDialog(), true).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, restTip.getVisibility());
            assertTrue(video.isPlaying());
        } finally {
            server.stop();
            System.clearProperty("content.server");
        }
    }

    /** A topic's "play all", on Wi-Fi, with the video's surface ready. */
    private VideoPlayerActivity openTopicAndPlayAll(Application app) throws Exception {
        SpecialTopicEntity topic = new SpecialTopicEntity();
        // Only these fields are filled in. The rest of the topic, including the header row with
        // play all, arrives from the server, hence the waitFor.
        topic.id = "101";
        topic.title = "经典儿歌";
        topic.count = "5";
        SpecialListActivty topicScreen = Robolectric.buildActivity(SpecialListActivty.class,
                new Intent(app, SpecialListActivty.class).putExtra("videoInfo", topic)).setup().get();
        waitFor(() -> topicScreen.findViewById(R.id.category_detail_head_btnPlayAll) != null);
        topicScreen.findViewById(R.id.category_detail_head_btnPlayAll).performClick();
        // Play all starts the player by intent. Robolectric only records that intent, so the test
        // waits for it and builds the player from it below.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Wi-Fi connection is set before the player is built, so the player's start already
        // sees it.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Every source reports a 30-minute length (30 * 60 * 1000 = 1,800,000 ms). That is longer
        // than the ten-minute rest, so the video is still playing when the limit runs out.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30 * 60 * 1000, 0));
        // Only io schedulers taken while this handler is set become clock. It is cleared right
        // after setup, so later code is unaffected, while the player keeps the TestScheduler it
        // took during setup.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> clock);
        VideoPlayerActivity player;
        try {
            player = Robolectric.buildActivity(VideoPlayerActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // The fake surface never calls back by itself. Calling surfaceCreated on every registered
        // callback gives the player the surface it needs to start playing.
        ShadowSurfaceView.FakeSurfaceHolder surface =
                shadowOf((SurfaceView) player.findViewById(R.id.video_surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }
}
