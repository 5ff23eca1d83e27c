/*
 * Runs the one-per-process AudioPlayService2 over Robolectric's ShadowMediaPlayer. Each song's
 * duration and load delay are registered by url, and run advances the main looper's clock so
 * tracks finish, loads complete and the sleep timer fires. setUp creates AudioPlayService before
 * taking the holder's instance, then clears playback, the timer and both mode fields. tearDown
 * stops playback again. The tests cover stepping and wrapping in both loop modes, notification
 * broadcasts, songs with a missing or bare cover, a play tap during a slow load, removing an
 * earlier song, and the sleep timer ending during play and during a load.
 */
package com.dratatro.music.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dratatro.music.model.Audio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The audio player as the app drives it: AudioPlayService (started at launch) sets up the shared
 * AudioPlayService2, the screens call playAt/resumeOrPlay and rotate playModes, and the
 * notification buttons arrive as broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayService2Test {

    private Application app;
    private AudioPlayService2 player;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The service is built anew for each test, but the holder hands back the same player
        // object, so the resets below are still needed.
        Robolectric.buildService(AudioPlayService.class).create();
        player = AudioPlayService2.AudioPlayServiceHolder.getInstance();
        // the player is one per process: leave nothing from an earlier test
        player.stop();
        player.cancelSleepTimer();
        // ORDER_LOOP is both the current mode and the head of playModes. The mode test's rotate by
        // -1 therefore lands on SINGLE_LOOP. A fresh list is made each time because that test
        // rotates it in place.
        player.playMode = AudioPlayService2.PlayMode.ORDER_LOOP;
        player.playModes = new ArrayList<>(Arrays.asList(AudioPlayService2.PlayMode.ORDER_LOOP,
                AudioPlayService2.PlayMode.SINGLE_LOOP));
    }

    @After
    public void tearDown() {
        // nor leave a song playing for the screens tested after
        player.stop();
    }

    /**
     * Gives each id a title, an audio url and a cover url, and registers media info for the audio
     * url. ShadowMediaPlayer then prepares it with durationMs and no load delay. Tests that need a
     * slow load register another info for the same url after this call.
     */
    private static List<Audio> songs(int durationMs, String... ids) {
        List<Audio> list = new ArrayList<>();
        for (String id : ids) {
            Audio audio = new Audio();
            audio.audioId = id;
            audio.title = "song " + id;
            audio.audioUrl = "http://127.0.0.1:9/" + id + ".mp3";
            // an address that refuses at once, so the cover fetch fails without waiting
            audio.pic = "http://127.0.0.1:9/" + id + ".png";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.audioUrl),
                    new ShadowMediaPlayer.MediaInfo(durationMs, 0));
            list.add(audio);
        }
        return list;
    }

    /**
     * Moves the main looper's clock forward by ms and runs whatever falls due. This is the only
     * way playback progress, track completions and timers advance here.
     */
    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void assertPlaying(String id) {
        assertEquals(id, player.getCurrentAudio().audioId);
        assertTrue(player.isPlaying());
    }

    @Test
    public void playlistStepsAndLoopsInEachMode() {
        player.setPlaylist(songs(1000, "a", "b", "c"));
        // 10 ms is enough for a song with no load delay to prepare and start.
        run(10);
        assertPlaying("a");

        // previous from the first wraps to the last, next from the last (notification) to the first
        player.playAt(player.currentIndex - 1);
        run(10);
        assertPlaying("c");
        app.sendBroadcast(new Intent("com.tormeren.dratatro.ACTION_NEXT"));
        run(10);
        assertPlaying("a");

        // loop all: a finished track moves on
        run(1100);
        // Songs last 1000 ms, and "a" began about 10 ms before, so 1100 ms passes its end and
        // ORDER_LOOP moves on to index 1.
        assertPlaying("b");

        // loop one, chosen as the mode button does: a finished track starts again
        Collections.rotate(player.playModes, -1);
        player.playMode = player.playModes.get(0);
        assertEquals(AudioPlayService2.PlayMode.SINGLE_LOOP, player.playMode);
        // Another 1100 ms passes the end of "b". In SINGLE_LOOP the same song is playing again
        // instead of "c".
        run(1100);
        assertPlaying("b");
        // the notification's next moves on all the same, as the player's next button does
        app.sendBroadcast(new Intent("com.tormeren.dratatro.ACTION_NEXT"));
        run(10);
        assertPlaying("c");

        // the notification's play button pauses and resumes
        app.sendBroadcast(new Intent("com.tormeren.dratatro.ACTION_PLAY"));
        run(10);
        // isPaused, not just "not playing": the first tap puts the player in the paused state, and
        // the second tap leaves it.
        assertTrue(player.isPaused());
        app.sendBroadcast(new Intent("com.tormeren.dratatro.ACTION_PLAY"));
        run(10);
        assertPlaying("c");
    }

    @Test
    public void aSongWithNoCoverPlaysWithItsNotification() {
        // songs from play history and favourites carry no cover
        List<Audio> list = songs(1000, "a");
        // With pic null there is no cover to fetch at all, unlike the unreachable cover url the
        // other songs carry.
        list.get(0).pic = null;
        player.setPlaylist(list);
        run(10);

        assertPlaying("a");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification is posted without any cover. After the next setPlaylist the count is
        // still 1, so the new song's notification replaces the old one instead of adding another.
        assertEquals(1, shadowOf(notifications).size());

        // a cover given as a bare file name is no web address: the song still plays
        list = songs(1000, "b");
        list.get(0).pic = "cover.png";
        player.setPlaylist(list);
        run(10);
        assertPlaying("b");
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void thePlayButtonWhileASongLoadsHoldsItAndTheNextTapPlaysIt() {
        List<Audio> list = songs(5000, "a", "b");
        // the first song takes two seconds to load
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(list.get(0).audioUrl),
                new ShadowMediaPlayer.MediaInfo(5000, 2000));
        player.setPlaylist(list);
        run(10);

        app.sendBroadcast(new Intent("com.tormeren.dratatro.ACTION_PLAY"));
        // The tap lands about 10 ms into the 2000 ms load. After 3000 ms the load is over, yet the
        // song stays held: the playlist is unchanged, the player is paused and the media player is
        // idle.
        run(3000);
        assertEquals(2, player.playlist.size());
        assertTrue(player.isPaused());
        assertFalse(player.player.mediaPlayer.isPlaying());

        // The second tap plays the held song, which is already prepared, so 10 ms is enough.
        app.sendBroadcast(new Intent("com.tormeren.dratatro.ACTION_PLAY"));
        run(10);
        assertPlaying("a");
    }

    @Test
    public void removingAnEarlierSongKeepsTheCurrentOne() {
        List<Audio> list = songs(5000, "a", "b", "c");
        player.setPlaylist(list);
        // playAt(1) comes straight after setPlaylist, before the looper runs, so "b" is the song
        // that actually starts.
        player.playAt(1);
        run(10);

        // Removing index 0 shifts "b" down to index 0, with no looper run. It must stay current
        // and playing, and next must then reach "c", so the current index moves down with the
        // list.
        player.removeAudio(list.get(0));
        assertPlaying("b");
        player.playNext();
        run(10);
        assertPlaying("c");
    }

    @Test
    public void sleepTimerPausesPlaybackWhenItRunsOut() {
        // A one-element array, so the anonymous listener can set a flag that the test reads
        // afterwards.
        final boolean[] told = {false};
        SleepTimerListener listener = new SleepTimerListener() {
            @Override
            public void onSleepTimerFinished() {
                told[0] = true;
            }
        };
        player.addListener(listener);
        // The listener is removed in finally even if an assert fails, because the player outlives
        // this test.
        try {
            player.setPlaylist(songs(600000, "a"));
            run(10);
            // A 60000 ms timer against a 600000 ms song, so only the timer can stop playback.
            player.startSleepTimer(60000);

            // 59000 ms is short of the 60000 ms timer, and the next 2000 ms passes it.
            run(59000);
            assertPlaying("a");
            run(2000);
            assertTrue(player.isPaused());
            assertTrue(told[0]);
        } finally {
            player.removeListener(listener);
        }
    }

    @Test
    public void sleepTimerEndingWhileTheNextSongLoadsKeepsItFromStarting() {
        List<Audio> list = songs(1000, "a", "b");
        // the second song takes two seconds to load
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(list.get(1).audioUrl),
                new ShadowMediaPlayer.MediaInfo(1000, 2000));
        player.setPlaylist(list);
        run(10);
        // The 1500 ms timer runs out in the middle of that load: "a" ends at about 1010 ms, and
        // "b" then takes 2000 ms to load.
        player.startSleepTimer(1500);

        run(1100);
        assertEquals("b", player.getCurrentAudio().audioId);
        // Well past the end of "b"'s load, the player is still paused and the media player has not
        // started.
        run(3000);
        assertTrue(player.isPaused());
        assertFalse(player.player.mediaPlayer.isPlaying());

        // the reminder's "知道了" goes on with it
        player.resumeOrPlay();
        // resumeOrPlay starts the held, already prepared song, so 10 ms is enough for it to play.
        run(10);
        assertPlaying("b");
    }
}
