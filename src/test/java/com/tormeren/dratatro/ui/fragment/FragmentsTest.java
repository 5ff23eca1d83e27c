package com.tormeren.dratatro.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dratatro.common.widget.tablayout.TabLayoutBuilder;
import com.dratatro.music.model.Audio;
import com.dratatro.music.service.AudioPlayService;
import com.dratatro.music.service.AudioPlayService2;
import com.tormeren.dratatro.delegate.GameListDelegate;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.ui.activity.NrFragmentActivity;
import com.xmyj_4399.nursery_rhyme.R;

import contentserver.ContentServer;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The fragment bases as the screens use them: a tabbed page (BaseFragment), the lazy first load
 * (BaseRxFragment), the start guide (GuideFragment and its three pages), the park's game list and
 * the audio player's sleep timer.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Field instance = AppPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppPreferences.init(activity);
    }

    private void show(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // A pager adds its pages when it is laid out.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A page of two tabs, as PlayHistoryFragment builds it. */
    public static class TwoTabs extends BaseFragment {
        int loads;

        @Override
        protected int getLayoutId() {
            return R.layout.app_play_history_layout;
        }

        @Override
        protected void setupTabs(TabLayoutBuilder tabs) {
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

        assertEquals(3, guide.viewpager.getAdapter().getCount());
        assertEquals(View.GONE, guide.tvTryNow.getVisibility());

        // On the second page "skip" goes on to the last page.
        guide.viewpager.setCurrentItem(1, false);
        guide.tvSkip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, guide.viewpager.getCurrentItem());
        assertEquals(View.GONE, guide.tvSkip.getVisibility());
        assertEquals(View.VISIBLE, guide.tvTryNow.getVisibility());
        assertTrue(guide.radio3.isChecked());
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
        guide.viewpager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();

        guide.guide2Fragment.getView().findViewById(R.id.iv_girl).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("小公主", AppPreferences.getString("sp_baby_gender", ""));
        assertEquals(2, guide.viewpager.getCurrentItem());
    }

    @Test
    public void gameListShowsTheServersGamesAsGameRows() throws Exception {
        ContentServer server = ContentServer.start(0);
        System.setProperty("content.server", server.baseUrl());
        try {
            FindGameListFragment games = new FindGameListFragment();
            show(games);
            long deadline = System.currentTimeMillis() + 20000;
            while (games.adapter.getItemCount() < 2 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("益智游戏", games.tvTitle.getText().toString());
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
        AudioPlayService2.AudioPlayServiceHolder.getInstance().setPlaylist(Collections.singletonList(song));
        Navigator.openMp3Player(activity);
        NrFragmentActivity player = Robolectric.buildActivity(NrFragmentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Mp3PlayerListFragment list = (Mp3PlayerListFragment) player.getSupportFragmentManager().getFragments().get(0);

        list.toolbarRightImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment timer = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("Mp3PlayerListFragment");
        assertTrue(timer.getDialog().isShowing());
    }
}
