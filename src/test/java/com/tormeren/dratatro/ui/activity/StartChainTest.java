/*
 * Follows the program from its first activity to the main screen and the list pages behind it,
 * against a local content server that is started before each test and stopped after. Each step is
 * driven by hand: an activity is built, Robolectric's record of started activities gives the next
 * intent, and that intent builds the next screen, so the order of builds matters. The splash waits
 * on its start sound, so the tests fire the SoundPool load callback themselves. List pages are
 * reached through the private fields mRecyclerView and adapter. The helpers waitForRows, rowView
 * and titles wait for server rows, bring one row into view and read the rows' titles.
 */
package com.tormeren.dratatro.ui.activity;

import static com.tormeren.dratatro.MainLooperWaits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import com.dratatro.NewsItem;
import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.model.ListItem;
import com.dratatro.music.model.Audio;
import com.dratatro.music.service.AudioPlayService;
import com.dratatro.music.service.AudioPlayService2;
import com.tormeren.dratatro.AppConfig;
import com.tormeren.dratatro.MainLooperWaits;
import com.tormeren.dratatro.dao.entity.MusicSummary;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.CategoryEntity;
import com.tormeren.dratatro.footer.SplashEntity;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.service.CacheSplashService;
import com.tormeren.dratatro.ui.fragment.BabyListenSpecialFragment;
import com.tormeren.dratatro.ui.fragment.BabySeeCategaryFragment;
import com.tormeren.dratatro.ui.fragment.BabySeeSpecialListFragment;
import com.tormeren.dratatro.ui.fragment.GuideFragment;
import com.tormeren.dratatro.ui.fragment.HomeFindFragmentNew;
import com.tormeren.dratatro.ui.fragment.HomeStartupFragment;
import com.tormeren.dratatro.ui.fragment.Mp3PlayerListFragment;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start chain: LauncherActivity, the splash (start data from the content server, start sound,
 * storage permission, first-run guide, festival skins) and the main screen with its four tabs, its
 * floating player, and the list pages that the feed and audio tabs open.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * A fresh server for each test. Its base address is published through the content.server
     * property.
     */
    private ContentServer server;
    /**
     * The application whose shadow records the activities and services that get started.
     */
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start(0);
        System.setProperty("content.server", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // The player is one per process: a topic opened here leaves none playing for the next test.
        AudioPlayService2.AudioPlayServiceHolder.getInstance().stop();
        server.stop();
        System.clearProperty("content.server");
    }

    @Test
    public void launcherOpensTheSplashOnceAndTheMainScreenAfter() {
        // Resets the static launched flag, so this launcher run counts as the first one of the
        // process.
        ReflectionHelpers.setStaticField(LauncherActivity.class, "launched", false);
        // Drops services recorded by earlier steps, so the next service read is the one this
        // launcher starts.
        shadowOf(app).clearStartedServices();

        // On a first launch the launcher finishes itself, starts the splash and starts the audio
        // service, in the order read here.
        assertTrue(Robolectric.buildActivity(LauncherActivity.class).setup().get().isFinishing());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(AudioPlayService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The flag is now set, so a second launcher goes straight to the main screen.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void startChainReachesTheMainScreenWithTheFeedShown() throws Exception {
        ReflectionHelpers.setStaticField(LauncherActivity.class, "launched", false);
        // Storage is granted up front, so the splash goes on without its own permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The skins are deleted first, so finding them with content after the start shows they
        // were copied again.
        File[] skins = {new File(AppConfig.skinDir, "chunjie.skin"), new File(AppConfig.skinDir, "yuanxiao.skin")};
        for (File skin : skins) {
            skin.delete();
        }
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // The splash is built from the intent the launcher started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, nextStarted()).setup().get();
        // The start data is asked for once the start sound has loaded.
        SoundPool sounds = ReflectionHelpers.getField(splash, "soundPool");
        // Robolectric loads no sound by itself, so the load of the start sound is reported here as
        // a success.
        shadowOf(sounds).notifyResourceLoaded(R.raw.start_audio, true);

        // The start data has to come from the server first, so this uses
        // MainLooperWaits.nextStarted rather than the class's own helper, which reads the record
        // only once.
        Intent guide = MainLooperWaits.nextStarted();
        // The guide opens in the shared fragment screen, named by its key_fragment extra.
        assertEquals(GuideFragment.class, guide.getSerializableExtra("key_fragment"));
        assertTrue(splash.isFinishing());
        // First run: no ad, the animation plays the start sound; the start data is saved.
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.start_audio));
        // A non-empty app_agreement value shows that the start data was stored.
        assertFalse(AppPreferences.getString("app_agreement", "").isEmpty());
        assertNotNull(AppPreferences.getLaunchData());
        // The festival skins are copied out of the assets on every start.
        for (File skin : skins) {
            assertTrue(skin.getName(), skin.length() > 0);
        }

        // Built from the splash's intent. Tapping skip starts the main screen.
        NrFragmentActivity guideScreen = Robolectric.buildActivity(NrFragmentActivity.class, guide).setup().get();
        guideScreen.findViewById(R.id.tv_skip).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        // Tag "0" is the first tab, the feed.
        Fragment feed = main.getSupportFragmentManager().findFragmentByTag("0");
        assertTrue(feed instanceof HomeStartupFragment);
        // More than one child means server rows were laid out beside the load-state row.
        assertTrue(waitForRows(feed) > 1);

        // The guide has been seen: the next start goes from the splash to the main screen.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        sounds = ReflectionHelpers.getField(splash, "soundPool");
        shadowOf(sounds).notifyResourceLoaded(R.raw.start_audio, true);
        assertEquals(MainActivity.class.getName(), MainLooperWaits.nextStarted().getComponent().getClassName());
    }

    /**
     * The ad's picture is decoded from its file, which only native graphics do on SDK 35. That is
     * a sandbox of its own, and nr is loaded in the other one already: its AppConfig is
     * instrumented here, so loading nr and init() are no-ops, as nr's init() is.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "com.tormeren.dratatro.AppConfig")
    public void secondStartShowsTheAdThatTheFirstCached() throws Exception {
        // Storage is granted, so neither splash stops at the permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // First start: the program's start caches the ad's picture, and the guide is seen.
        Intent cache = shadowOf(app).getNextStartedService();
        assertEquals("com.tormeren.dratatro.service.CACHE_SPLASH", cache.getAction());
        // startCommand passes no flags and a start id of 1.
        CacheSplashService service = Robolectric.buildService(CacheSplashService.class, cache).create().startCommand(0, 1).get();
        // The service stopping itself is taken as the sign that the ad's picture has been cached.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // Building the guide screen once stands for a first run on which the guide was seen.
        Robolectric.buildActivity(NrFragmentActivity.class, new Intent(app, NrFragmentActivity.class)
                .putExtra("key_fragment", GuideFragment.class)).setup();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SoundPool sounds = ReflectionHelpers.getField(splash, "soundPool");
        shadowOf(sounds).notifyResourceLoaded(R.raw.start_audio, true);
        TextView skip = splash.tvSkip;
        // The skip label stays empty until the ad shows, so its text is waited for.
        waitFor(() -> skip.length() > 0);
        // The countdown reads 4 at first. Moving the main looper on by one second brings it to 3,
        // so each tick is one second.
        assertEquals("跳过 4", skip.getText().toString());
        // The ad's picture was decoded from the cached file into the ad view.
        assertNotNull(splash.advertisementIcom.getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("跳过 3", skip.getText().toString());

        // A tap on the ad opens its video.
        splash.advertisementIcom.performClick();
        assertEquals(VideoPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingStoragePermissionExits() {
        // Nothing is granted in this test, so the splash starts at its own dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash asks in its own dialog before the system is asked.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        // Clicking the view with id button1 in the splash's dialog sends the system request read
        // below.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        // The request the splash made, with its code and its permission list.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Refused there: the dialog comes back, there is no way past it.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // Idling runs the splash's response to the refusal before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Refused in the system's request: a toast, and the program exits a second later.
        splash.onRequestPermissionsResult(186, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // The toast is shown right away; the exit waits on the main looper's clock.
        assertEquals("请授权SD卡读写权限", ShadowToast.getTextOfLatestToast());
        // The current security manager is kept so that finally can put it back.
        SecurityManager before = System.getSecurityManager();
        // Lets every permission through but turns System.exit into an ExitCalled exception, so the
        // exit is seen without ending the test's JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }
        });
        try {
            // Time moves in two steps that add up to one second, and either step may throw
            // ExitCalled.
            shadowOf(Looper.getMainLooper()).idleFor(999, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
            // Reached only if neither step called System.exit.
            fail("the program did not exit");
        } catch (ExitCalled exit) {
            // The program must exit with status 0.
            assertEquals(0, exit.status);
        } finally {
            // Put back even on failure, so later tests run under the earlier manager.
            System.setSecurityManager(before);
        }
    }

    /**
     * Carries the status given to System.exit out of checkExit. It extends SecurityException, so
     * checkExit may throw it.
     */
    private static final class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    @Test
    public void mainScreenSwitchesBetweenItsFourTabsFilledFromTheServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView tabs = main.findViewById(R.id.app_main_tab);
        FragmentManager fragments = main.getSupportFragmentManager();
        // The tab grid offers exactly four entries.
        assertEquals(4, tabs.getAdapter().getCount());
        assertTrue(fragments.findFragmentByTag("0") instanceof HomeStartupFragment);

        // The audio and park feeds show the server's rows, each through its own row type.
        for (int tab = 1; tab <= 2; tab++) {
            // Position and id both equal the tab index, and the tab's fragment is found under that
            // index as a string.
            tabs.performItemClick(null, tab, tab);
            // Idling commits the fragment change the click made before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(waitForRows(fragments.findFragmentByTag(String.valueOf(tab))) > 1);
        }
        Fragment find = fragments.findFragmentByTag("2");
        assertTrue(find instanceof HomeFindFragmentNew);
        // Switching tabs hides the earlier fragments rather than removing them, so tags "0" and
        // "1" are still found but hidden.
        assertFalse(find.isHidden());
        assertTrue(fragments.findFragmentByTag("0").isHidden());
        assertTrue(fragments.findFragmentByTag("1").isHidden());
    }

    @Test
    public void parentalLockAsksBeforeTheMineTab() {
        // Launch data is saved before the main screen is built, so the screen finds the lock on at
        // creation.
        SplashEntity launch = new SplashEntity();
        launch.parentalLock = "1";
        // The server always sends its pop-up advert settings; none is to be shown today.
        launch.popupAd = new com.tormeren.dratatro.model.home.data.ShowTimeEntity();
        launch.popupAd.dailyShowNumber = "0";
        AppPreferences.saveLaunchData(launch);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView tabs = main.findViewById(R.id.app_main_tab);

        // Position 3 is the Mine tab.
        tabs.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.tipDialog.isShowing());
        // The dialog comes first, so nothing was added under tag "3".
        assertNull(main.getSupportFragmentManager().findFragmentByTag("3"));
    }

    @Test
    public void floatingPlayerShowsOverTheMainScreenWhileAudioPlaysAndNotOverThePlayer() {
        // The service is created as the launcher would start it, before the player instance is
        // used.
        Robolectric.buildService(AudioPlayService.class).create();
        AudioPlayService2 audio = AudioPlayService2.AudioPlayServiceHolder.getInstance();
        // Stopped first, so playback left by another test does not make the view visible.
        audio.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View floating = main.findViewById(R.id.floatView);
        assertEquals(View.GONE, floating.getVisibility());

        Audio song = new Audio();
        song.audioId = "2001";
        song.title = "小星星";
        song.audioUrl = server.baseUrl() + "media/audio/2001.wav";
        song.pic = server.baseUrl() + "img/ffcc80.png";
        // Every media source reports a duration of 60000 ms and no preparation delay, so playback
        // can start without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        try {
            // A one-song playlist, which after one idle is playing, as the check below shows.
            audio.setPlaylist(Collections.singletonList(song));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(audio.isPlaying());
            assertEquals(View.VISIBLE, floating.getVisibility());

            // A tap opens the player, which shows no floating player of its own.
            floating.performClick();
            // The class's own nextStarted, read once and without waiting.
            Intent player = nextStarted();
            assertEquals(Mp3PlayerListFragment.class, player.getSerializableExtra("key_fragment"));
            NrFragmentActivity host = Robolectric.buildActivity(NrFragmentActivity.class, player).setup().get();
            assertEquals(View.GONE, host.findViewById(R.id.floatView).getVisibility());
        } finally {
            // Stopped in finally, so a failed assertion leaves nothing playing.
            audio.stop();
        }
    }

    @Test
    public void feedCategoryButtonOpensTheCategorysTopics() throws Exception {
        // The first button in the feed's category row.
        feedCategoryButtons().getChildAt(0).performClick();

        Fragment page = openNextScreen();
        assertTrue(page instanceof BabySeeSpecialListFragment);
        waitForRows(page);
        // The page lists the category's topics by their row titles, in server order.
        assertEquals(Arrays.asList("经典儿歌", "动物儿歌"), titles(page));
    }

    @Test
    public void feedMoreButtonOpensTheCategoriesAndTheirSingleVideos() throws Exception {
        // The fourth button, at index 3, opens the category page.
        feedCategoryButtons().getChildAt(3).performClick();

        Fragment categories = openNextScreen();
        assertTrue(categories instanceof BabySeeCategaryFragment);
        waitForRows(categories);
        // Category headers and their entries come as one flat list of NewsItem titles, in server
        // order.
        assertEquals(Arrays.asList("儿歌", "经典儿歌", "动物儿歌", "全部儿歌", "故事", "睡前故事动画", "寓言故事", "全部故事",
                "学堂", "宝宝学堂", "古诗动画"), titles(categories));

        // A row found by title opens that entry's single videos.
        rowView(categories, titled("全部儿歌")).performClick();
        Fragment songs = openNextScreen();
        waitForRows(songs);
        assertEquals(Arrays.asList("小星星", "两只老虎", "小兔子乖乖", "找朋友", "数鸭子"), titles(songs));
    }

    @Test
    public void audioTabTopicRowOpensItsSongs() throws Exception {
        Fragment songs = openAudioTopic("好听的儿歌");

        assertTrue(songs instanceof Mp3PlayerListFragment);
        assertEquals(Arrays.asList("小燕子", "世上只有妈妈好"), titles(songs));
    }

    @Test
    public void albumFavouriteReopensFromMyFavouritesWithItsSongs() throws Exception {
        Fragment album = openAudioTopic("晚安故事");
        // The album's star adds it to the favourites.
        album.getView().findViewById(R.id.ivFavoriteSpec).performClick();

        MyFavoriteActivity favourites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        // The favourites screen's first fragment is its topics page.
        Fragment topics = favourites.getSupportFragmentManager().getFragments().get(0);
        // The album row appears only once the favourites have been read, so the list is polled.
        waitFor(() -> listsAlbum(topics));
        // Tapping the album row reopens the album in the shared fragment screen.
        rowView(topics, item -> item instanceof MusicSummary).performClick();

        Fragment reopened = openNextScreen();
        waitForRows(reopened);
        assertEquals(Arrays.asList("乌鸦喝水", "狼来了"), titles(reopened));
        // Its star, shown on, takes the album off the favourites.
        reopened.getView().findViewById(R.id.ivFavoriteSpec).performClick();
        // The album row disappears only after the removal is read back, so this is polled as well.
        waitFor(() -> !listsAlbum(topics));
    }

    @Test
    public void audioTabMoreTileOpensTheCategorysTopics() throws Exception {
        Fragment listen = openAudioTab();
        // The tile is found by its title among the audio tab's rows.
        rowView(listen, titled("更多故事专题")).performClick();

        Fragment special = openNextScreen();
        assertTrue(special instanceof BabyListenSpecialFragment);
        // The page holds a pager whose tabs exist only after layout.
        layOut(special.getActivity());
        // The page opens on tab index 1, which this tile selects.
        assertEquals(1, ((BabyListenSpecialFragment) special).getCurrentTab());
        // Tabs are matched by their type argument rather than by position.
        Fragment stories = special.getChildFragmentManager().getFragments().stream()
                .filter(tab -> "listen_story".equals(tab.getArguments().getString("type"))).findFirst().get();
        waitForRows(stories);
        assertEquals(Arrays.asList("晚安故事", "成语故事"), titles(stories));
    }

    /** The feed's row of category buttons, once the feed has come. */
    private static ViewGroup feedCategoryButtons() throws Exception {
        // A fresh main screen for each call, so each caller starts from a feed just loaded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment feed = main.getSupportFragmentManager().findFragmentByTag("0");
        waitForRows(feed);
        // The feed row that carries a CategoryEntity holds its buttons in llContainer.
        return rowView(feed, item -> item instanceof CategoryEntity).findViewById(R.id.llContainer);
    }

    /** Whether the favourite topics list an album. */
    private static boolean listsAlbum(Fragment topics) {
        // Looks for a MusicSummary item among the topics page's adapter items.
        return ReflectionHelpers.<ListAdapter<ListItem>>getField(topics, "adapter").getItems().stream()
                .anyMatch(item -> item instanceof MusicSummary);
    }

    /** Opens the audio tab and taps the topic row of that title. */
    private Fragment openAudioTopic(String title) throws Exception {
        // Only a row whose AudioEntity type is a_spec counts. titled runs first, so the cast is
        // reached only for NewsItem rows with that title.
        rowView(openAudioTab(), titled(title).and(item -> "a_spec".equals(((AudioEntity) item).type))).performClick();
        Fragment songs = openNextScreen();
        // The songs come from the server after the page opens, so their rows are waited for.
        waitForRows(songs);
        return songs;
    }

    /** The main screen's audio tab, once its feed has come. */
    private static Fragment openAudioTab() throws Exception {
        // The launcher has started the audio service.
        Robolectric.buildService(AudioPlayService.class).create();
        // A new main screen, on which the audio tab is then opened.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView tabs = main.findViewById(R.id.app_main_tab);
        // Position 1 is the audio tab, and the idle below commits its fragment.
        tabs.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment listen = main.getSupportFragmentManager().findFragmentByTag("1");
        waitForRows(listen);
        return listen;
    }

    /** Lays a screen out, as a pager adds its pages when it is laid out. */
    private static void layOut(Activity screen) {
        // Measuring and laying out the decor view gives the pager a size of 480 by 800.
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // Idling runs the page additions that the layout queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the first row of a list page whose item matches, scrolled onto the screen. */
    private static View rowView(Fragment tab, Predicate<ListItem> which) {
        RecyclerView list = ReflectionHelpers.getField(tab, "mRecyclerView");
        // The adapter's items are in the same order as the list's positions, so an item index is a
        // list position.
        List<ListItem> items = ReflectionHelpers.<ListAdapter<ListItem>>getField(tab, "adapter").getItems();
        for (int i = 0; i < items.size(); i++) {
            if (which.test(items.get(i))) {
                // Scrolling brings the row into view, and the idle lets the list bind it so a view
                // holder exists.
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Fails the test when no item matches.
        throw new AssertionError("no such row");
    }

    private static Predicate<ListItem> titled(String title) {
        // Matches NewsItem rows by exact title. Items of any other kind never match.
        return item -> item instanceof NewsItem && title.equals(((NewsItem) item).title);
    }

    /** The titles of the video or audio rows of a list page. */
    private static List<String> titles(Fragment page) {
        List<String> titles = new ArrayList<>();
        for (ListItem item : ReflectionHelpers.<ListAdapter<ListItem>>getField(page, "adapter").getItems()) {
            if (item instanceof NewsItem) {
                titles.add(((NewsItem) item).title);
            }
        }
        return titles;
    }

    /** The page that the last click opened in a fragment screen. */
    private Fragment openNextScreen() throws Exception {
        // Uses MainLooperWaits.nextStarted, unlike the class's own helper at its end.
        NrFragmentActivity screen = Robolectric.buildActivity(NrFragmentActivity.class, MainLooperWaits.nextStarted()).setup().get();
        // Idling lets the screen add its page before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // R.id.content holds the page the intent named.
        return screen.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The rows that a list tab lays out once its feed has come from the server. */
    private static int waitForRows(Fragment tab) throws Exception {
        // The list is a private field of the tab.
        RecyclerView list = ReflectionHelpers.getField(tab, "mRecyclerView");
        // Until then the list holds its load-state row alone.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // The idle lets the list lay out the new rows before its children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Counts the children laid out, not the adapter's items.
        return list.getChildCount();
    }

    private Intent nextStarted() {
        // Reads Robolectric's record of started activities and consumes the entry; it returns null
        // when nothing has started since the last read.
        return shadowOf(app).getNextStartedActivity();
    }
}
