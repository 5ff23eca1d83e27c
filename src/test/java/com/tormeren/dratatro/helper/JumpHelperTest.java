/*
 * Drives JumpHelper from a fragment hosted in a bare FragmentActivity and reads each started
 * intent back from Robolectric's shadow of that activity, oldest first. A single test walks a
 * table of list jump types to NrFragmentActivity, then the web-page fallbacks, a share jump that
 * starts nothing, and the album types of openPlaylist. The helpers next and assertExtras pop the
 * next started intent, check its target class and compare its extras in name/value pairs. Intents
 * are consumed one at a time from a queue, so each jump that starts a screen needs exactly one
 * next call, or every later check reads the wrong intent.
 */
package com.tormeren.dratatro.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.dratatro.common.AppContext;
import com.tormeren.dratatro.model.home.data.AlbumEntity;
import com.tormeren.dratatro.model.home.data.SpecialTopicEntity;
import com.tormeren.dratatro.ui.activity.HotActivity;
import com.tormeren.dratatro.ui.activity.MainActivity;
import com.tormeren.dratatro.ui.activity.NrFragmentActivity;
import com.tormeren.dratatro.ui.activity.SpecialListActivty;
import com.tormeren.dratatro.ui.activity.VideoPlayerActivity;
import com.tormeren.dratatro.ui.fragment.BabyListenSpecialFragment;
import com.tormeren.dratatro.ui.fragment.BabySeeCategaryFragment;
import com.tormeren.dratatro.ui.fragment.BabySeeSpecialListFragment;
import com.tormeren.dratatro.ui.fragment.CatBroadcastListFragment;
import com.tormeren.dratatro.ui.fragment.CatSpeakListFragment;
import com.tormeren.dratatro.ui.fragment.FindAppListFragment;
import com.tormeren.dratatro.ui.fragment.FindGameListFragment;
import com.tormeren.dratatro.ui.fragment.SinglesVideoListFragment;
import com.tormeren.dratatro.ui.fragment.WantToSingFragment;
import com.tormeren.dratatro.ui.web.AnimationCityWebActivity;
import com.tormeren.dratatro.ui.web.NormalWebActivity;
import com.xmyj_4399.nursery_rhyme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * JumpHelper sends each server jump type and each album type to its screen: the started intent
 * names the screen (NrFragmentActivity with the fragment under "key_fragment" for list pages) and
 * carries the extras that screen reads.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpHelperTest {

    /**
     * The host activity; its shadow queues the intents started through the hosted fragment, and
     * next reads them back from it.
     */
    private FragmentActivity activity;

    @Test
    public void eachJumpTypeStartsItsScreen() {
        // AppContext is set with the Robolectric application before the activity exists and before
        // any jump runs.
        AppContext.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.setupActivity(FragmentActivity.class);
        Fragment host = new Fragment();
        // commitNow attaches the fragment synchronously, so host already has its activity when
        // JumpHelper starts screens from it; a plain commit would leave it detached until the main
        // looper runs.
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();

        // Each row holds the jump type, the expected fragment class, then optional extra names
        // each followed by its value; a two-entry row checks the fragment alone. For example, the
        // "activity_list" row expects CatBroadcastListFragment and NrTitle "活动", which is the
        // title passed to every jump in the loop below.
        Object[][] lists = {
            {"story_video_list", SinglesVideoListFragment.class, "type", "story_video_list"},
            {"song_v_spec_list", BabySeeSpecialListFragment.class, "type", "song_v_spec_list", "title", ""},
            {"class_a_spec_list", BabyListenSpecialFragment.class, "type", "class_a_spec_list"},
            {"video_spec_list", BabySeeCategaryFragment.class},
            {"game_list", FindGameListFragment.class},
            {"app_list", FindAppListFragment.class},
            {"activity_list", CatBroadcastListFragment.class, "NrTitle", "活动"},
            {"news_list", CatSpeakListFragment.class, "NrTitle", "活动"},
            {"sing_list", WantToSingFragment.class},
        };
        for (Object[] row : lists) {
            JumpHelper.jumpWithExtra(host, "jump", (String) row[0], "活动");
            Intent intent = next(NrFragmentActivity.class);
            // assertSame because the extra holds the Class object itself; the jump type is the
            // failure message.
            assertSame((String) row[0], row[1], intent.getExtras().get("key_fragment"));
            // Steps by two from index 2 over the name/value pairs, so a row of length 4 checks one
            // extra and a row of length 6 checks two; rows must have an even length.
            for (int i = 2; i < row.length; i += 2) {
                assertEquals(row[i + 1], intent.getExtras().get((String) row[i]));
            }
        }
        // An unknown type is a page address; "jump_dhc" opens the animation city (动画城).
        JumpHelper.jumpWithExtra(host, "jump", "http://h5.example/a", "活动");
        // A page opened this way carries an empty id, while title and url come straight from the
        // jump.
        Intent page = next(NormalWebActivity.class);
        assertExtras(page, "id", "", "title", "活动", "url", "http://h5.example/a");
        // the page asks to share with no title: nothing is shared and the page stays
        NormalWebActivity web = Robolectric.buildActivity(NormalWebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.webview);
        // The target address is percent-encoded inside the app: url, and no title parameter is
        // given.
        view.getWebViewClient().shouldOverrideUrlLoading(view, "app:WXShare?scene=0&url=http%3A%2F%2Fh5.example%2Fb");
        assertFalse(web.isFinishing());
        JumpHelper.jumpWithExtra(host, "jump_dhc", "http://dhc.example/", "动画城");
        assertExtras(next(AnimationCityWebActivity.class), "title", "动画城", "url", "http://dhc.example/");
        // A share jump with a list type starts no activity, so the queue is empty afterwards.
        JumpHelper.jump(host, "share", "app_list");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The url is 5 characters long, under the 10-character minimum that the type "3" case
        // below depends on.
        AlbumEntity album = new AlbumEntity();
        album.id = "7";
        album.title = "儿歌专辑";
        album.url = "short";
        // Type "1" opens the player; the test expects the very album instance both as the current
        // entity and as the first element of the playlist extra.
        JumpHelper.openPlaylist(host, "1", Collections.singletonList(album), album);
        Intent player = next(VideoPlayerActivity.class);
        assertSame(album, player.getExtras().get("EXTRA_ENTITY"));
        assertSame(album, ((List<?>) player.getExtras().get("EXTRA_LIST")).get(0));
        // Type "2" turns the album into a SpecialTopicEntity with the same id, opened at position
        // -1 and not as a favourite.
        JumpHelper.openPlaylist(host, "2", null, album);
        Intent topic = next(SpecialListActivty.class);
        assertEquals("7", ((SpecialTopicEntity) topic.getExtras().get("videoInfo")).id);
        assertExtras(topic, "position", -1, "isFavorite", false);
        // An address shorter than 10 characters is replaced by the default page.
        JumpHelper.openPlaylist(host, "3", null, album);
        assertExtras(next(NormalWebActivity.class), "id", "7", "title", "儿歌专辑", "url", "http://www.rhymes.example/mobile");
        // Type "8" only has its target class checked.
        JumpHelper.openPlaylist(host, "8", null, album);
        next(HotActivity.class);
        // Type "12" opens the main screen with its type extra naming HomeMineFragment.
        JumpHelper.openPlaylist(host, "12", null, album);
        assertExtras(next(MainActivity.class), "type", "HomeMineFragment");
    }

    /**
     * Pops the oldest started intent and fails unless it targets the given screen. When nothing
     * was started, getNextStartedActivity returns null and the test fails with a
     * NullPointerException on getComponent.
     */
    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * pairs alternates extra name and expected value; each name is also used as the assertion
     * message.
     */
    private static void assertExtras(Intent intent, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            assertEquals((String) pairs[i], pairs[i + 1], intent.getExtras().get((String) pairs[i]));
        }
    }
}
