/*
 * Drives the favourites, play history and sung-song screens end to end against a local content
 * server. Each test first makes a record the ordinary way (playing a feed video, favouriting from
 * a player, saving a recording), then opens the Mine screen and taps its row to see what plays.
 * The helpers share one flow: tapFirst waits for the adapter to hold a matching item, lays the
 * list out so its rows have views, and clicks one. nextStarted then picks up the intent that the
 * click started, and play builds the player on it and fires its surface callbacks. Set-up and
 * tear-down reset the database singleton and the process-wide player around every test.
 */
package com.tormeren.dratatro.ui.activity;

import static com.tormeren.dratatro.MainLooperWaits.nextStarted;
import static com.tormeren.dratatro.MainLooperWaits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dratatro.NewsItem;
import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.music.model.Audio;
import com.dratatro.music.service.AudioPlayService;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.dao.entity.BabyShowItem;
import com.tormeren.dratatro.dao.entity.HistoryEntity;
import com.tormeren.dratatro.dao.entity.MusicRecord;
import com.tormeren.dratatro.dao.entity.VideoRecord;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.persistence.database.AppDataBase;
import com.tormeren.dratatro.repository.RxHistoryHelper;
import com.tormeren.dratatro.repository.RxMediaHelper;
import com.xmyj_4399.nursery_rhyme.R;

import contentserver.ContentServer;

import java.io.File;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Mine screens that play again what was kept: favourites (MyFavoriteActivity), play history
 * and the songs the child sang (MySongActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    private ContentServer server;
    /**
     * The one player of the process. Its playlist and current song carry over between tests unless
     * they are cleared and stopped here.
     */
    private final AudioPlayService2 songs = AudioPlayService2.AudioPlayServiceHolder.getInstance();

    /**
     * The content server answers, the network is Wi-Fi and the audio service runs, as after a start;
     * the database and the player (one per process) keep nothing from an earlier test, nor leave
     * anything to a later one.
     */
    @Before
    public void online() throws Exception {
        // Clears the static instance field, so no database object from an earlier test is reused.
        ReflectionHelpers.setStaticField(AppDataBase.class, "instance", null);
        // An empty playlist, so the songs a test sees come from that test alone.
        songs.playlist.clear();
        server = ContentServer.start(0);
        System.setProperty("content.server", server.baseUrl());
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported as the active one for every screen the tests
        // build.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Creates the audio service before any screen is built, as a normal start would.
        Robolectric.buildService(AudioPlayService.class).create();
    }

    @After
    public void stopServer() {
        // The player is stopped first, while the server it played from still runs.
        songs.stop();
        ReflectionHelpers.setStaticField(AppDataBase.class, "instance", null);
        server.stop();
        System.clearProperty("content.server");
    }

    /** Taps the first row of a list whose item is of the given kind. */
    private static void tapFirst(RecyclerView list, Predicate<Object> kind) throws Exception {
        ListAdapter<?> rows = (ListAdapter<?>) list.getAdapter();
        // Rows arrive after a server round trip, so the test waits for at least one matching item
        // before it lays the list out.
        waitFor(() -> rows.getItems().stream().anyMatch(kind));
        // A height of 20000 pixels leaves room to bind many rows, so the matching row gets a view
        // holder without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        // The wait above guarantees a match, so this scan ends. It stops at the first matching
        // position and passes over rows of other kinds.
        int position = 0;
        while (!kind.test(rows.getItem(position))) {
            position++;
        }
        // findViewHolderForAdapterPosition has a holder only for rows that were laid out, which is
        // why the tall layout above is needed.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps the main screen's first video row; the player's intent that the tap starts. */
    private static Intent tapFirstFeedVideo(MainActivity main) throws Exception {
        // Tag "0" is the first tab's fragment. Its list is a private field read by reflection.
        RecyclerView feed = ReflectionHelpers.getField(main.getSupportFragmentManager().findFragmentByTag("0"), "mRecyclerView");
        // Only feed rows of type video count. Other items in the same adapter are skipped.
        tapFirst(feed, item -> item instanceof NewsItem && "video".equals(((NewsItem) item).getType()));
        return nextStarted();
    }

    /** The player as it starts on the intent, once its surface is there to play on. */
    private static VideoPlayerActivity play(Intent intent) {
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        SurfaceView surface = player.findViewById(R.id.video_surface);
        // There is no real surface here, so every callback registered on the fake holder is told
        // the surface was created, as a device would tell it.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        return player;
    }

    /** Taps a control and waits for the toast that confirms it. */
    private static void tapAndWaitForToast(View control) throws Exception {
        // Counting toasts tells a new toast apart from one left by an earlier step, which reading
        // the latest toast alone cannot do.
        int toasts = ShadowToast.shownToastCount();
        control.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void favouriteVideoAndSongPlayAgainFromMyFavourites() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent feedVideo = tapFirstFeedVideo(main);
        // The entity the feed handed to the player, compared later with what the favourites
        // replay.
        VideoInfo video = (VideoInfo) feedVideo.getSerializableExtra("EXTRA_ENTITY");
        // Waiting on the toast keeps the assertion below from reading an older toast.
        tapAndWaitForToast(play(feedVideo).findViewById(R.id.video_player_favourite));
        assertEquals("已收藏" + video.title, ShadowToast.getTextOfLatestToast());
        // A topic of type a_spec with id 201, opened the way the navigator opens topics.
        AudioEntity topic = new AudioEntity();
        topic.id = "201";
        topic.type = "a_spec";
        Navigator.openMp3PlayerEntity(main, topic);
        // The song player screen is built from the intent the navigator started.
        FragmentActivity mp3 = Robolectric.buildActivity(NrFragmentActivity.class, nextStarted()).setup().get();
        // Waits until the shared player holds a current song from the opened topic.
        waitFor(() -> songs.getCurrentAudio() != null);
        Audio song = songs.getCurrentAudio();
        tapAndWaitForToast(mp3.findViewById(R.id.mp3_player_collect));
        assertEquals("已收藏" + song.title, ShadowToast.getTextOfLatestToast());

        MyFavoriteActivity favourites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        // Switches to the video page. Its list sits in videoFragment and is read by reflection.
        favourites.rbVideo.performClick();
        tapFirst(ReflectionHelpers.getField(favourites.videoFragment, "mRecyclerView"), VideoRecord.class::isInstance);
        // The replayed player's private currentUrl must equal the url of the video that was
        // favourited.
        assertEquals(video.url, ReflectionHelpers.getField(play(nextStarted()), "currentUrl"));

        // Nothing queued: what plays next is what the favourite starts.
        songs.playlist.clear();
        favourites.rbAudio.performClick();
        tapFirst(ReflectionHelpers.getField(favourites.audioFragment, "mRecyclerView"), MusicRecord.class::isInstance);
        // Compared by audioUrl, so the current song need not be the same object as the one
        // favourited.
        assertEquals(song.audioUrl, songs.getCurrentAudio().audioUrl);
    }

    @Test
    public void aVideoPlaysAgainFromPlayHistory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent feedVideo = tapFirstFeedVideo(main);
        play(feedVideo);
        // A one-element array, so the lambda can write the count back.
        int[] kept = {0};
        waitFor(() -> {
            // The count arrives through a callback, so it is asked for again on every poll until
            // it reads 1.
            RxHistoryHelper.countHistory(count -> kept[0] = count);
            return kept[0] == 1;
        });

        // Opens play history with the type_video argument. The screen is then built from the
        // intent the navigator started.
        Navigator.openPlayHistory(main, "type_video");
        FragmentActivity history = Robolectric.buildActivity(NrFragmentActivity.class, nextStarted()).setup().get();
        // The history fragment keeps its video page in a private videoFragment field.
        Object videos = ReflectionHelpers.getField(history.getSupportFragmentManager().findFragmentById(R.id.content), "videoFragment");
        tapFirst(ReflectionHelpers.getField(videos, "mRecyclerView"), HistoryEntity.class::isInstance);
        VideoPlayerActivity again = play(nextStarted());
        View screen = again.getWindow().getDecorView();
        // Laying out the decor view binds the player's play-list rows, so the list below has
        // children to count.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 2000);
        assertTrue(((RecyclerView) again.playListLayout.findViewById(R.id.list)).getChildCount() > 0);

        // The replay from history plays the same url as the feed video did.
        assertEquals(((VideoInfo) feedVideo.getSerializableExtra("EXTRA_ENTITY")).url,
                ReflectionHelpers.getField(again, "currentUrl"));
    }

    @Test
    public void aSavedSongPlaysItsRecording() throws Exception {
        // An empty file is enough, since only the path handed to the player is checked.
        File recording = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.mp4");
        assertTrue(recording.createNewFile());
        BabyShowItem sung = new BabyShowItem();
        sung.title = "小星星";
        sung.recordSavePath = recording.getPath();
        // A boxed Long, so null means not saved yet. The callback writes the value it is given.
        Long[] saved = new Long[1];
        RxMediaHelper.saveMedia(sung, row -> saved[0] = row);
        waitFor(() -> saved[0] != null);

        MySongActivity mySongs = Robolectric.buildActivity(MySongActivity.class).setup().get();
        tapFirst(mySongs.recyclerview, BabyShowItem.class::isInstance);

        // The player started from the row is given the recording's path as its currentUrl.
        assertEquals(recording.getPath(), ReflectionHelpers.getField(play(nextStarted()), "currentUrl"));
    }

    @Test
    public void eachConfirmTakesOffTheTappedRecordingWhoseFileIsGone() throws Exception {
        Long[] saved = new Long[2];
        for (int i = 0; i < 2; i++) {
            BabyShowItem sung = new BabyShowItem();
            sung.title = "歌" + i;
            // Paths in the files directory whose files are never created.
            sung.recordSavePath = new File(RuntimeEnvironment.getApplication().getFilesDir(), i + ".mp4").getPath();
            // A copy of i for the lambda, so each callback fills its own slot.
            int slot = i;
            RxMediaHelper.saveMedia(sung, row -> saved[slot] = row);
        }
        waitFor(() -> saved[0] != null && saved[1] != null);

        MySongActivity mySongs = Robolectric.buildActivity(MySongActivity.class).setup().get();
        ListAdapter<?> rows = (ListAdapter<?>) mySongs.recyclerview.getAdapter();
        // left is the number of recording rows expected after each confirm: 1 after the first, 0
        // after the second.
        for (int left = 1; left >= 0; left--) {
            tapFirst(mySongs.recyclerview, BabyShowItem.class::isInstance);
            // Tapping a row whose file does not exist brings up the dialog tagged nof. It is added
            // after the tap returns, hence the wait.
            waitFor(() -> mySongs.getSupportFragmentManager().findFragmentByTag("nof") != null);
            DialogFragment asked = (DialogFragment) mySongs.getSupportFragmentManager().findFragmentByTag("nof");
            asked.getDialog().findViewById(R.id.dialog_confirm_btn).performClick();
            // The count is read right after the click, so the confirm has to take the row off the
            // adapter at once.
            assertEquals(left, rows.getItems().stream().filter(BabyShowItem.class::isInstance).count());
        }
    }
}
