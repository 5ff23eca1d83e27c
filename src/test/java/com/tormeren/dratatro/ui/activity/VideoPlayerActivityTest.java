/*
 * Checks that a video opened over mobile data asks first, and that tapping "continue" hands the
 * video's own address to the media player. The test starts a local content server, opens the
 * player through the same navigation a feed row uses, and drives the player's surface by hand. It
 * then reads the private media player reflectively to compare data sources.
 */
package com.tormeren.dratatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.helper.Navigator;
import com.xmyj_4399.nursery_rhyme.R;

import contentserver.ContentServer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The video player on mobile data: it asks first, and "continue" plays the video's address. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void continueOnMobileDataPlaysTheVideosAddress() throws Exception {
        // Port 0 lets the system pick a free port, so the real address is read back from
        // baseUrl().
        ContentServer server = ContentServer.start(0);
        // Set before the activity starts so the player resolves content against this server; the
        // finally block clears it.
        System.setProperty("content.server", server.baseUrl());
        try {
            // The host's network is mobile data; the process has not been asked about it yet.
            MyApplication.isAnalyticsEnabled = true;
            VideoInfo video = new VideoInfo();
            video.setId("11");
            video.title = "小星星";
            // The address sits under the test server, so the test needs no outside network.
            video.url = server.baseUrl() + "media/11.mp4";
            // Registers this exact source with the shadow media player (60000 ms long, no
            // preparation delay) so that setting it as the data source is accepted.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.url), new ShadowMediaPlayer.MediaInfo(60000, 0));
            ArrayList<VideoInfo> list = new ArrayList<>();
            list.add(video);
            Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
            // The intent goes through Navigator, as from the feed, and is taken back from the
            // feed's shadow to build the player.
            Navigator.openVideoPlayer(feed, list, video);
            VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                    shadowOf(feed).getNextStartedActivity()).setup().get();
            ShadowSurfaceView.FakeSurfaceHolder surface =
                    shadowOf(player.videoView).getFakeSurfaceHolder();
            // The fake surface holder never creates a surface by itself, so every registered
            // callback is fired here to move the player past its surface-created step.
            for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
                callback.surfaceCreated(surface);
            }

            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(ask.isShowing());
            // button1 is the dialog's "continue" choice; idling the main looper then runs whatever
            // the click posted.
            ask.findViewById(R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Neither the player wrapper nor its media player is visible, so both are reached by
            // field name.
            MediaPlayer media = ReflectionHelpers.getField(ReflectionHelpers.getField(player, "player"), "mediaPlayer");
            assertEquals(DataSource.toDataSource(video.url), shadowOf(media).getDataSource());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server or the system
            // property to later tests.
            server.stop();
            System.clearProperty("content.server");
        }
    }
}
