/*
 * Opens the song screen against a local content server and lays its window out so the pager
 * attaches its tab fragments. It then reads each tab's adapter for the song titles it lists. The
 * three tabs come from the activity's private topicFragments list, in order, and each must show
 * exactly four titles in the server's order. The finally block removes the server and its system
 * property even when an assertion fails.
 */
package com.tormeren.dratatro.ui.activity;

import static com.tormeren.dratatro.MainLooperWaits.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dratatro.NewsItem;
import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.ui.fragment.Mp3ListFragment;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The song screen: its three tabs list the songs of their category from the content server. */
@RunWith(RobolectricTestRunner.class)
public class Mp3ActivityTest {

    @Test
    public void eachTabListsTheSongsOfItsCategory() throws Exception {
        ContentServer server = ContentServer.start(0);
        // The address is only known once the server runs, so the property is set after start.
        System.setProperty("content.server", server.baseUrl());
        try {
            Mp3Activity screen = Robolectric.buildActivity(Mp3Activity.class).setup().get();
            View decor = screen.getWindow().getDecorView();
            // A fixed 480 by 800 layout gives the pager a size, so its pages are attached before
            // the tabs are read.
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            // The tab fragments, read from a private field in the order the screen keeps them.
            List<Mp3ListFragment> tabs = ReflectionHelpers.getField(screen, "topicFragments");

            assertEquals(Arrays.asList("小燕子", "世上只有妈妈好", "丢手绢", "小毛驴"), songs(tabs.get(0)));
            assertEquals(Arrays.asList("乌鸦喝水", "狼来了", "孔融让梨", "司马光砸缸"), songs(tabs.get(1)));
            assertEquals(Arrays.asList("三字经", "弟子规", "静夜思", "春晓"), songs(tabs.get(2)));
        } finally {
            server.stop();
            System.clearProperty("content.server");
        }
    }

    /** The song titles a tab lists once its page has come from the server. */
    private static List<String> songs(Mp3ListFragment tab) throws Exception {
        // The adapter is read from the fragment's private field.
        ListAdapter<ListItem> adapter = ReflectionHelpers.getField(tab, "adapter");
        // The first song row shows that the server's page has reached the adapter. Until then only
        // rows of other kinds, if any, are there.
        waitFor(() -> adapter.getItems().stream().anyMatch(item -> item instanceof NewsItem));
        List<String> titles = new ArrayList<>();
        for (ListItem item : adapter.getItems()) {
            // Items that are not NewsItem rows, such as a load-state row, are left out of the
            // titles.
            if (item instanceof NewsItem) {
                titles.add(((NewsItem) item).title);
            }
        }
        return titles;
    }
}
