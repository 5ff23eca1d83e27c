/*
 * Runs three presenters against a ContentServer on a free port, whose base URL reaches ApiClient
 * through a system property for the whole class. Each view is a recorder that stores or counts its
 * callbacks. Results arrive on the main looper, so await keeps idling that looper until a
 * condition holds. The tests then inspect the recorded pages, append flags and counters, and the
 * presenter's page and refreshing fields.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dratatro.common.model.ListItem;
import com.dratatro.music.model.Audio;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.AudioListResult;
import com.tormeren.dratatro.footer.CategoryEntity;
import com.tormeren.dratatro.footer.UpdateEntity;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.mvp.contract.HomeBabyListenContract;
import com.tormeren.dratatro.mvp.contract.HomeIndexContract;
import com.tormeren.dratatro.mvp.view.ListView2;
import com.tormeren.dratatro.net.interceptor.ApiClient;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;
import retrofit2.HttpException;

/**
 * The home presenters against the content server stand-in, with views that record what they are
 * handed: the video feed loads and pages, the audio home loads, and a server error reaches the
 * view's error method.
 */
@RunWith(RobolectricTestRunner.class)
public class PresentersTest {

    /**
     * Shared by all tests in the class; started once before them and stopped once after them.
     */
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so the address is taken from baseUrl after
        // the start.
        server = ContentServer.start(0);
        // Set before any presenter is created, so that requests going through ApiClient reach this
        // server.
        System.setProperty(ApiClient.CONTENT_SERVER, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so later test classes do not keep an
        // address that no longer answers.
        System.clearProperty(ApiClient.CONTENT_SERVER);
        server.stop();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
    }

    /** Results come back on the main looper, so it is run until they have arrived. */
    private static void await(BooleanSupplier arrived) throws InterruptedException {
        // At most 400 rounds with 10 ms sleeps, about four seconds plus looper work; the sleep
        // gives the network thread time between idles.
        for (int i = 0; i < 400 && !arrived.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a timeout fails with the message instead of passing
        // silently.
        assertTrue("no answer from the presenter", arrived.getAsBoolean());
    }

    /** Records the list callbacks of a pull-refresh screen. */
    static class ListRecorder implements ListView2 {
        /**
         * pages and appends grow together, one entry for each onDataLoaded, so index i of both
         * lists describes the same call.
         */
        final List<List<? extends ListItem>> pages = new ArrayList<>();
        final List<Boolean> appends = new ArrayList<>();
        /**
         * noMore and empty count their calls; error keeps only the most recent throwable.
         */
        int noMore;
        int empty;
        Throwable error;

        @Override
        public void onDataLoaded(boolean append, List<? extends ListItem> data) {
            appends.add(append);
            pages.add(data);
        }

        @Override
        public void onNoMoreData() {
            noMore++;
        }

        @Override
        public void showEmpty() {
            empty++;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }
    }

    /**
     * The feed and banner callbacks are ignored; only the inherited list callbacks are checked.
     */
    static class FeedRecorder extends ListRecorder implements HomeIndexContract.HomeIndexView {
        @Override
        public void showVideos(ArrayList<VideoInfo> videoInfos) {
        }

        @Override
        public void showBanner(UpdateEntity updateEntity) {
        }
    }

    static class ListenRecorder extends ListRecorder implements HomeBabyListenContract.HomeBabyListenView {
        /**
         * newest is set by showAudioList; playable stays null until onAudioListLoaded runs, which
         * is what the last await of the audio test waits for.
         */
        AudioListResult newest;
        List<AudioEntity> playable;

        @Override
        public void showAudioList(AudioListResult data) {
            newest = data;
        }

        @Override
        public void onPlaylistUpdated(List<Audio> playlist) {
        }

        @Override
        public void onAudioListLoaded(List<AudioEntity> data) {
            playable = data;
        }
    }

    @Test
    public void homeVideoFeedLoadsItsRowsThenPagesUntilTheEnd() throws Exception {
        HomeIndexPresenterImpl presenter = new HomeIndexPresenterImpl();
        FeedRecorder view = new FeedRecorder();
        presenter.attach(view);

        // Refresh delivers page one with append false. The look feed also reports onNoMoreData
        // once here, as the assertion below requires.
        presenter.refresh();
        await(() -> view.pages.size() == 1);
        assertFalse(view.appends.get(0));
        assertEquals(1, view.noMore);
        // Whole groups stay one row tagged with their show type; list groups become one row each.
        boolean buttonRow = false;
        boolean videoRow = false;
        for (ListItem item : view.pages.get(0)) {
            // |= keeps a flag true once any row has matched; both row kinds must be present on the
            // first page.
            buttonRow |= item instanceof CategoryEntity && "button".equals(((CategoryEntity) item).type);
            videoRow |= item instanceof VideoEntity && "list_list".equals(((VideoEntity) item).showType);
        }
        assertTrue(buttonRow && videoRow);

        // Page 1 is the look feed; later pages come from the paged feed of the catalogue's 13
        // videos, 10 a page, and are appended.
        presenter.loadMore();
        await(() -> view.pages.size() == 2);
        assertTrue(view.appends.get(1));
        // 13 videos at 10 a page leave 3 for the second page, and the presenter's page moves from
        // 1 to 2.
        assertEquals(3, view.pages.get(1).size());
        assertEquals(2, presenter.page);

        // Past the end: the empty state, and the page stays where the data ended.
        presenter.loadMore();
        // A third request is past the data, so the view shows its empty state, and the error field
        // stays null.
        await(() -> view.empty == 1);
        assertEquals(2, presenter.page);
        assertNull(view.error);
    }

    @Test
    public void audioHomeShowsTheNewestShelfAndItsTracks() throws Exception {
        HomeBabyListenPresenterImpl presenter = new HomeBabyListenPresenterImpl();
        ListenRecorder view = new ListenRecorder();
        presenter.attach(view);

        presenter.refresh();
        await(() -> view.pages.size() == 1);
        // The newest shelf is passed to showAudioList and is also the very first row of the page;
        // == checks that it is the same object.
        assertEquals("newest_list", view.newest.type);
        List<? extends ListItem> rows = view.pages.get(0);
        assertTrue(rows.get(0) == view.newest);
        // The other groups are flattened into tracks that carry their group's show type.
        assertTrue(rows.get(1) instanceof AudioEntity);
        assertEquals("audio_list", ((AudioEntity) rows.get(1)).showType);

        // A separate request whose list goes to onAudioListLoaded; only that the list is not empty
        // is checked.
        presenter.loadListenTop();
        await(() -> view.playable != null);
        assertFalse(view.playable.isEmpty());
    }

    @Test
    public void aServerErrorReachesTheViewAndAllowsTheNextRequest() throws Exception {
        // The topic id is unknown to the server, which answers 404.
        Mp3TopicPlayListPresenterImpl presenter = new Mp3TopicPlayListPresenterImpl("no-such-topic");
        ListRecorder view = new ListRecorder();
        presenter.attach(view);

        presenter.refresh();
        await(() -> view.error != null);
        // The throwable handed to the view is a Retrofit HttpException that carries the HTTP
        // status.
        assertEquals(404, ((HttpException) view.error).code());
        assertTrue(view.pages.isEmpty());
        // The failed page is not recorded and the in-flight flag is cleared.
        assertEquals(1, presenter.page);
        // The page stays at 1 and refreshing is back to false, so another refresh is not blocked.
        assertFalse(presenter.refreshing);
    }
}
