/*
 * Exercises the app's fragment bases and Mine pages under Robolectric: a two-tab BaseFragment
 * subclass, the lazy first load, the start guide, the game list, the sleep-timer dialog, and the
 * cached-download, downloaded-song and play-history screens. Most tests attach a fragment to a
 * plain FragmentActivity through show, which also lays the window out so pagers create their
 * pages. The online tests start a local ContentServer, publish its address in the content.server
 * system property, fake a Wi-Fi connection and create the audio service. stopServer undoes this
 * only when the server field was set by online. AppPreferences is reset before each test; the
 * database singleton and player playlist are reset by online.
 */
package com.tormeren.dratatro.ui.fragment;

import static com.tormeren.dratatro.MainLooperWaits.nextStarted;
import static com.tormeren.dratatro.MainLooperWaits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratatro.NewsItem;
import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.widget.tablayout.TabLayoutBuilder;
import com.dratatro.music.model.Audio;
import com.dratatro.music.service.AudioPlayService;
import com.dratatro.music.service.AudioPlayService2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tormeren.dratatro.dao.entity.DownloadMusic;
import com.tormeren.dratatro.dao.entity.DownloadVideo;
import com.tormeren.dratatro.dao.entity.MusicCache;
import com.tormeren.dratatro.delegate.GameListDelegate;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.AudioItem;
import com.tormeren.dratatro.footer.DownloadingItem;
import com.tormeren.dratatro.footer.event.AudioCountEvent;
import com.tormeren.dratatro.footer.event.AudioDownloadEvent;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.persistence.database.AppDataBase;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.repository.CategoryLoader;
import com.tormeren.dratatro.ui.activity.DownloadedAudioActivity;
import com.tormeren.dratatro.ui.activity.DownloadedVideoActivity;
import com.tormeren.dratatro.ui.activity.MainActivity;
import com.tormeren.dratatro.ui.activity.Mp3DownloadedActivity;
import com.tormeren.dratatro.ui.activity.NrFragmentActivity;
import com.tormeren.dratatro.ui.activity.VideoPlayerActivity;
import com.xmyj_4399.nursery_rhyme.R;

import contentserver.ContentServer;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The fragment bases as the screens use them: a tabbed page (BaseFragment), the lazy first load
 * (BaseRxFragment), the start guide (GuideFragment and its three pages), the park's game list, the
 * audio player's sleep timer, and the Mine pages that keep what was played and downloaded (cache
 * tabs, audio play history).
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    /**
     * This is the host for fragments added by show, and the context from which Navigator starts
     * screens in several tests.
     */
    private FragmentActivity activity;
    /**
     * Only online sets this field, and its being non-null is what makes stopServer clean up.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // AppPreferences keeps a static instance. Clearing it lets init bind to this test's
        // activity instead of keeping whatever an earlier test left.
        Field instance = AppPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppPreferences.init(activity);
    }

    private void show(Fragment fragment) {
        // commitNow attaches the fragment synchronously; the idle that follows runs any work the
        // fragment posted to the main looper.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // A pager adds its pages when it is laid out.
        View decor = activity.getWindow().getDecorView();
        // A fixed 480 by 800 measure and layout on the decor view gives the views the sizes a
        // shown window would get. The second idle then runs whatever the layout posted.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A page of two tabs, as PlayHistoryFragment builds it. */
    public static class TwoTabs extends BaseFragment {
        /**
         * Counts loadData calls, so the lazy-load test can tell whether the load ran and how
         * often.
         */
        int loads;

        @Override
        protected int getLayoutId() {
            return R.layout.app_play_history_layout;
        }

        @Override
        protected void setupTabs(TabLayoutBuilder tabs) {
            // Two plain fragments serve as tab contents, and their titles are what the strip is
            // expected to show.
            tabs.addTab(new Fragment(), "视频").addTab(new Fragment(), "音频");
        }

        @Override
        protected void loadData() {
            loads++;
        }
    }

    @Test
    public void tabbedPageKeepsEveryTabAndFollowsTheStrip() {
        TwoTabs page = new TwoTabs();
        show(page);

        assertEquals(2, page.tabLayout.getTabCount());
        assertEquals("音频", page.tabLayout.getTitleView(1).getText().toString());
        // Every page stays alive, so switching tabs never rebuilds one.
        assertEquals(2, page.viewPager.getOffscreenPageLimit());
        assertEquals(0, page.getCurrentTab());

        // Tapping the second title has to move the pager; the idle lets the page change finish
        // before the check.
        page.tabLayout.getTitleView(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.getCurrentTab());
    }

    @Test
    public void firstLoadWaitsForViewAndVisibilityThenRunsOnce() {
        TwoTabs page = new TwoTabs();
        // Becoming visible before the activity is created only marks the page ready.
        page.setUserVisibleHint(true);
        assertEquals(0, page.loads);
        show(page);
        // show creates the view while the visibility hint is already true, so the single load
        // happens here.
        assertEquals(1, page.loads);
        // Later visibility changes resume the page; they do not load again.
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        assertEquals(1, page.loads);
    }

    @Test
    public void guideSkipsFromTheSecondPageAndLeavesFromTheOthers() {
        GuideFragment guide = new GuideFragment();
        show(guide);

        // The guide has three pages, and the try-now button stays hidden until the last page.
        assertEquals(3, guide.viewpager.getAdapter().getCount());
        assertEquals(View.GONE, guide.tvTryNow.getVisibility());

        // On the second page "skip" goes on to the last page.
        guide.viewpager.setCurrentItem(1, false);
        guide.tvSkip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, guide.viewpager.getCurrentItem());
        // On the last page skip is hidden and try-now shown, with the third indicator checked.
        assertEquals(View.GONE, guide.tvSkip.getVisibility());
        assertEquals(View.VISIBLE, guide.tvTryNow.getVisibility());
        assertTrue(guide.radio3.isChecked());
        // Skipping from the second page moves within the guide and does not close the host
        // activity.
        assertFalse(activity.isFinishing());

        // The try-now button opens the main screen and ends the guide.
        guide.tvTryNow.performClick();
        assertEquals("com.tormeren.dratatro.ui.activity.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingTheBabysSexStoresItAndMovesToTheLastPage() {
        GuideFragment guide = new GuideFragment();
        show(guide);
        // Moving to the second page and idling lets the pager create guide2Fragment's view, which
        // the tap below needs.
        guide.viewpager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();

        guide.guide2Fragment.getView().findViewById(R.id.iv_girl).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The girl picture stores 小公主 under the gender key, and the same tap advances the pager to
        // the last page.
        assertEquals("小公主", AppPreferences.getString("sp_baby_gender", ""));
        assertEquals(2, guide.viewpager.getCurrentItem());
    }

    @Test
    public void gameListShowsTheServersGamesAsGameRows() throws Exception {
        // This is a local server rather than the field, so stopServer skips it and the finally
        // block stops it instead.
        ContentServer server = ContentServer.start(0);
        System.setProperty("content.server", server.baseUrl());
        try {
            FindGameListFragment games = new FindGameListFragment();
            show(games);
            // Rows arrive after a network call, so the test waits until at least two are present
            // instead of checking at once.
            waitFor(() -> games.adapter.getItemCount() >= 2);
            assertEquals("益智游戏", games.tvTitle.getText().toString());
            // The first row must be one that GameListDelegate accepts as its own view type.
            assertTrue(new GameListDelegate().isForViewType(games.adapter.getItem(0), null, 0));
        } finally {
            server.stop();
            System.clearProperty("content.server");
        }
    }

    @Test
    public void audioPlayersAlarmButtonOpensTheSleepTimerDialog() {
        // The player service starts with the program; a song from play history (no cover) is queued.
        Robolectric.buildService(AudioPlayService.class).create();
        Audio song = new Audio();
        song.audioId = "7";
        song.audioUrl = "http://127.0.0.1:9/7.mp3";
        // The shared player instance is given a one-song playlist for the player screen to show.
        AudioPlayService2.AudioPlayServiceHolder.getInstance().setPlaylist(Collections.singletonList(song));
        Navigator.openMp3Player(activity);
        // The intent Navigator started is replayed into a real NrFragmentActivity, and the first
        // fragment there is the song list.
        NrFragmentActivity player = Robolectric.buildActivity(NrFragmentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Mp3PlayerListFragment list = (Mp3PlayerListFragment) player.getSupportFragmentManager().getFragments().get(0);

        list.toolbarRightImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The timer dialog is looked up in the list fragment's child manager under the tag
        // Mp3PlayerListFragment, and it must be showing.
        DialogFragment timer = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("Mp3PlayerListFragment");
        assertTrue(timer.getDialog().isShowing());
    }

    /**
     * The content server answers, the network is Wi-Fi and the audio service runs, as after a start;
     * the database and the player (one per process) keep nothing from an earlier test, nor leave
     * anything to a later one.
     */
    private void online() throws Exception {
        // Clearing the database singleton and the player's playlist keeps records and songs from
        // an earlier test out of this one.
        ReflectionHelpers.setStaticField(AppDataBase.class, "instance", null);
        AudioPlayService2.AudioPlayServiceHolder.getInstance().playlist.clear();
        // Port 0 picks a free port, and baseUrl carries it into the content.server property the
        // app reads.
        server = ContentServer.start(0);
        System.setProperty("content.server", server.baseUrl());
        connect(true);
        Robolectric.buildService(AudioPlayService.class).create();
    }

    @After
    public void stopServer() {
        // Only tests that called online started a server, so the other tests skip this cleanup.
        if (server != null) {
            // The shared player is stopped and the database singleton cleared, so nothing carries
            // on into a later test.
            AudioPlayService2.AudioPlayServiceHolder.getInstance().stop();
            ReflectionHelpers.setStaticField(AppDataBase.class, "instance", null);
            server.stop();
            System.clearProperty("content.server");
        }
    }

    private static void connect(boolean wifi) {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // True installs a connected Wi-Fi network. False removes the active network entirely,
        // which the offline steps of the tests rely on.
        shadowOf(network).setActiveNetworkInfo(!wifi ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The fragment of the screen that an intent to NrFragmentActivity opens. */
    private static <T extends Fragment> T screen(Intent intent) {
        // The activity is built and set up from the intent; the screen's fragment is the one
        // placed in R.id.content.
        FragmentActivity host = Robolectric.buildActivity(NrFragmentActivity.class, intent).setup().get();
        // The cast is unchecked, so the caller's expected type decides what it returns.
        return (T) host.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The view of a list's row, the list laid out tall enough to hold all its rows. */
    private static View row(RecyclerView list, int position) {
        // A height of 20000 pixels makes the RecyclerView lay out every row, so
        // findViewHolderForAdapterPosition finds a holder for any position. A row outside the
        // laid-out area would have no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The audio player on a topic's songs, as the topic's row on the audio tab opens it. */
    private static Mp3PlayerListFragment openSongs(Activity from, String topicId) throws Exception {
        AudioEntity topic = new AudioEntity();
        topic.id = topicId;
        // An a_spec topic with the given id is what Navigator receives to open the player screen
        // on that topic.
        topic.type = "a_spec";
        Navigator.openMp3PlayerEntity(from, topic);
        Mp3PlayerListFragment songs = screen(nextStarted());
        // The song list fills asynchronously from the server, so the test waits for more than one
        // row before returning it.
        waitFor(() -> songs.adapter.getItemCount() > 1);
        return songs;
    }

    @Test
    public void downloadsAreListedAsCachedAndAVideoPlaysItsFileOffline() throws Exception {
        online();
        // Each finished download is saved, then announced with an event of type 2.
        List<Object> finished = new ArrayList<>();
        // Type 2 events are kept, and any other type adds null, so only finished downloads are
        // counted below.
        Disposable videos = RxBus.subscribe(AudioCountEvent.class, e -> finished.add(e.type == 2 ? e : null));
        Disposable songs = RxBus.subscribe(AudioDownloadEvent.class, e -> finished.add(e.type == 2 ? e : null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment tagged "0" holds the home feed, whose RecyclerView is a private field read
        // by reflection.
        RecyclerView feed = ReflectionHelpers.getField(main.getSupportFragmentManager().findFragmentByTag("0"), "mRecyclerView");
        ListAdapter<?> rows = (ListAdapter<?>) feed.getAdapter();
        waitFor(() -> rows.getItemCount() > 2);
        // Two videos of the feed, each from its player's download dialog, then a song.
        VideoPlayerActivity player = null;
        // The loop walks the feed from the top and downloads from the first two rows that are
        // video NewsItems. For example, if rows 3 and 5 are the first videos, the loop stops after
        // position 5.
        for (int position = 0, downloads = 0; downloads < 2; position++) {
            if (rows.getItem(position) instanceof NewsItem && "video".equals(((NewsItem) rows.getItem(position)).getType())) {
                row(feed, position).performClick();
                player = Robolectric.buildActivity(VideoPlayerActivity.class, nextStarted()).setup().get();
                player.findViewById(R.id.video_player_download).performClick();
                // The first row of the player's download dialog list starts the download.
                row(ShadowDialog.getLatestDialog().findViewById(R.id.list), 0).performClick();
                downloads++;
            }
        }
        // The song download from topic 201 is the third of the three awaited downloads.
        openSongs(main, "201").getView().findViewById(R.id.mp3_player_download).performClick();
        try {
            // Two video events and one song event of type 2 give three non-null entries.
            waitFor(() -> finished.stream().filter(e -> e != null).count() == 3);
        } finally {
            // The subscriptions are disposed even when the wait times out, so they never outlive
            // the test.
            videos.dispose();
            songs.dispose();
        }

        // The device is offline from here, so everything that follows must come from saved records
        // and files.
        connect(false);
        player.findViewById(R.id.ivMycache).performClick();
        MyCacheFragment cache = screen(nextStarted());
        // Both tabs must fill before the checks: two videos on one and one song on the other.
        waitFor(() -> cache.videoFragment.listHolder.items.size() == 2 && cache.audioFragment.holder.items.size() == 1);
        // The summary line opens with the count of the two cached videos.
        assertTrue(cache.tvMemoryInfo.getText().toString().startsWith("已缓存2个"));
        // Every row is a cached file: none stands for downloads still running.
        assertTrue(cache.videoFragment.listHolder.items.stream().allMatch(DownloadVideo.class::isInstance));
        assertTrue(cache.audioFragment.holder.items.get(0) instanceof DownloadMusic);

        DownloadVideo video = (DownloadVideo) cache.videoFragment.listHolder.items.get(0);
        row(cache.videoFragment.mRecyclerView, 0).performClick();
        VideoPlayerActivity offline = Robolectric.buildActivity(VideoPlayerActivity.class, nextStarted()).setup().get();
        // The offline player's URL is the saved file path of the first cached video, not a network
        // address.
        assertEquals(video.savePath, ReflectionHelpers.getField(offline, "currentUrl"));

        // The downloaded-video screen counts them by their category.
        cache.tvCacheCategray.performClick();
        DownloadedVideoActivity byCategory = Robolectric.buildActivity(DownloadedVideoActivity.class, nextStarted()).setup().get();
        // The three category counts must add up to both videos, whichever category each falls in.
        waitFor(() -> (int) ReflectionHelpers.getField(byCategory, "rhymeCount")
                + (int) ReflectionHelpers.getField(byCategory, "storyCount")
                + (int) ReflectionHelpers.getField(byCategory, "poemCount") == 2);

        // The song's row shows its cover; on the downloaded-audio screen a tap plays its file.
        DownloadMusic song = (DownloadMusic) cache.audioFragment.holder.items.get(0);
        SimpleDraweeView cover = row(cache.audioFragment.mRecyclerView, 0).findViewById(R.id.dvImage);
        // The cover request in the row's image controller must name the song's letters value.
        assertTrue(cover.getController().toString().contains(song.letters));
        cache.viewPager.setCurrentItem(1);
        // the category button takes one tap in 300 ms
        Thread.sleep(400);
        cache.tvCacheCategray.performClick();
        DownloadedAudioActivity byType = Robolectric.buildActivity(DownloadedAudioActivity.class, nextStarted()).setup().get();
        RecyclerView grid = ReflectionHelpers.getField(ReflectionHelpers.getField(byType, "currentFragment"), "mRecyclerView");
        // The wait requires the grid to hold its single row and that row to have view type 0.
        waitFor(() -> grid.getAdapter().getItemCount() == 1 && grid.getAdapter().getItemViewType(0) == 0);
        row(grid, 0).performClick();
        // Opening the screen the tap started lets playback begin through the shared player.
        screen(nextStarted());
        AudioPlayService2 audio = AudioPlayService2.AudioPlayServiceHolder.getInstance();
        waitFor(() -> audio.getCurrentAudio() != null);
        // The audio now playing has the download's md5 field as its local path.
        assertEquals(song.md5, audio.getCurrentAudio().localPath);
    }

    @Test
    public void downloadedSongsAreListedPlayOfflineAndGoWithTheirFileInEditMode() throws Exception {
        online();
        // Every media source reports a 60000 ms duration, so the shadow media player can prepare
        // downloaded files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<AudioDownloadEvent> finished = new ArrayList<>();
        // Only finished downloads of type 2 are kept, in the order they complete.
        Disposable songsDone = RxBus.subscribe(AudioDownloadEvent.class, e -> {
            if (e.type == 2) {
                finished.add(e);
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Mp3PlayerListFragment songs = openSongs(main, "201");
        View download = songs.getView().findViewById(R.id.mp3_player_download);
        download.performClick();
        waitFor(() -> finished.size() == 1);
        Navigator.openMp3Downloaded(main, "MainActivity");
        Mp3DownloadedActivity downloaded = Robolectric.buildActivity(Mp3DownloadedActivity.class, nextStarted()).setup().get();
        RecyclerView list = ReflectionHelpers.getField(downloaded, "recyclerview");
        ListAdapter<?> rows = (ListAdapter<?>) list.getAdapter();
        // The wait also requires the first row to be an AudioItem before it is read.
        waitFor(() -> rows.getItemCount() > 0 && rows.getItem(0) instanceof AudioItem);
        AudioItem first = (AudioItem) rows.getItem(0);
        // The row's cover is the letters value of the downloaded music.
        assertEquals(finished.get(0).music.letters, first.cover);

        // A song that finishes while the screen is open is added at the top.
        row(ReflectionHelpers.getField(songs, "mRecyclerView"), 1).performClick();
        // Row 1 was just tapped in the player list, so this second download is a different song
        // from the first.
        Thread.sleep(400);
        download.performClick();
        waitFor(() -> rows.getItemCount() == 2);
        songsDone.dispose();
        AudioItem second = (AudioItem) rows.getItem(0);
        // The new top row is the second finished song, matched by its id.
        assertEquals(String.valueOf(finished.get(1).music.id), second.audioId);

        // Offline, a tap plays the row's saved file and keeps the row.
        connect(false);
        row(list, 0).performClick();
        screen(nextStarted());
        AudioPlayService2 audio = AudioPlayService2.AudioPlayServiceHolder.getInstance();
        // Playback must reach the exact row object and be playing, not just queued.
        waitFor(() -> audio.getCurrentAudio() == second && audio.isPlaying());
        assertTrue(new File(second.localPath).isFile());
        // Playing offline leaves both rows on the screen.
        assertEquals(2, rows.getItemCount());

        // In edit mode a delete takes the row, its record and its file.
        ((View) ReflectionHelpers.getField(downloaded, "toolbarEditText")).performClick();
        // Row 1 now holds the first song, pushed down when the second was added at the top.
        row(list, 1).findViewById(R.id.ivCacheDelete).performClick();
        waitFor(() -> rows.getItemCount() == 1);
        // Deleting the row also removed the first song's file from disk.
        assertFalse(new File(first.localPath).exists());
        // A new screen built from the same intent reads the stored records again, so a single row
        // there shows the record was deleted too.
        Mp3DownloadedActivity reopened = Robolectric.buildActivity(Mp3DownloadedActivity.class, downloaded.getIntent()).setup().get();
        ListAdapter<?> left = (ListAdapter<?>) ((RecyclerView) ReflectionHelpers.getField(reopened, "recyclerview")).getAdapter();
        waitFor(() -> left.getItemCount() > 0 && left.getItem(0) instanceof AudioItem);
        assertEquals(1, left.getItemCount());
    }

    @Test
    public void aQueuedSongsRowOffersCancelAllInEditMode() throws Exception {
        online();
        Audio queued = new Audio();
        queued.audioId = "301";
        queued.title = "小毛驴";
        long[] row = {0};
        // A record for a song that was never downloaded is written straight to the database, so it
        // stays queued. The callback fills row[0] with its id once the insert finishes.
        new CategoryLoader(activity).loadRecord(DownloadMusic.fromMusic(queued), id -> row[0] = id);
        waitFor(() -> row[0] > 0);
        Navigator.openMyCache(activity, "type_audio");
        MyCacheFragment cache = screen(nextStarted());
        // The top row must be the downloading group rather than a finished song.
        waitFor(() -> !cache.audioFragment.holder.items.isEmpty()
                && cache.audioFragment.holder.items.get(0) instanceof DownloadingItem);

        cache.ivEdit.performClick();

        // In edit mode the group row shows its delete icon, which is the cancel-all control for
        // queued songs.
        View cancelAll = row(cache.audioFragment.mRecyclerView, 0).findViewById(R.id.ivCacheDelete);
        assertEquals(View.VISIBLE, cancelAll.getVisibility());
    }

    @Test
    public void clearedAudioHistoryStaysEmpty() throws Exception {
        online();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening two topics' songs leaves two entries in the audio play history.
        openSongs(main, "201");
        openSongs(main, "202");

        Navigator.openPlayHistory(main, "type_audio");
        PlayHistoryFragment history = screen(nextStarted());
        waitFor(() -> history.audioFragment.items.size() == 2);
        MusicCache song = (MusicCache) history.audioFragment.items.get(0);
        // The thumbnail points at the test server, so the history kept the topic data's picture.
        assertTrue(song.thumbnail.startsWith(server.baseUrl()));
        history.ivRight.performClick();
        // Confirms the clear in the dialog that the toolbar's right button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        // Once cleared, the first item is no longer a song record.
        waitFor(() -> !(history.audioFragment.items.get(0) instanceof MusicCache));

        Navigator.openPlayHistory(main, "type_audio");
        // The reopened screen reads the stored history again. It must still show no song, which
        // proves the clear reached storage.
        PlayHistoryFragment reopened = screen(nextStarted());
        waitFor(() -> !reopened.audioFragment.items.isEmpty());
        assertFalse(reopened.audioFragment.items.get(0) instanceof MusicCache);
    }
}
