/*
 * Shows each popup anchored to a bare activity's decor view and drives it by clicks. setUp clears
 * the AppPreferences singleton by reflection and initialises it with this activity. The rest-time
 * popup is laid out by hand, then checked against a stored index before it stores a new one. The
 * share sheet's buttons must report their codes in order, and only cancel closes it. A topic
 * screen, filled from the content server, must open the same sheet from its header.
 */
package com.tormeren.dratatro.ui.widget.popupwindow;

import static com.tormeren.dratatro.MainLooperWaits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tormeren.dratatro.model.home.data.SpecialTopicEntity;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.ui.activity.SpecialListActivty;
import com.xmyj_4399.nursery_rhyme.R;

import contentserver.ContentServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The popups of the "mine" tab: the rest-time choice (定时休息) and the share sheet, which a
 * topic's share button opens as well.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupWindowsTest {

    private Activity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = activity.getWindow().getDecorView();
        // The instance is reset to null, so init builds it afresh for this activity instead of
        // keeping one left by an earlier test.
        Field instance = AppPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppPreferences.init(activity);
    }

    /**
     * RecyclerView creates its rows only during layout, so measuring and laying out the content at
     * a fixed 480 by 800 lets getChildAt return rows.
     */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    @Test
    public void theRestTimePopupMarksTheSavedChoiceAndSavesANewOne() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Index 2 is stored in the default shared preferences, the place the popup later reads and
        // writes.
        prefs.edit().putInt("sp_settings_timerest", 2).commit();
        RestTimeSetPopuwindow popup = new RestTimeSetPopuwindow(root);
        popup.refresh();
        popup.showPopup();
        layOut(popup.getContentView());
        RecyclerView list = (RecyclerView) popup.getContentView().findViewById(R.id.recyclerview);
        // One row per entry of arr_timerest (不限时, 10分钟 ... 60分钟).
        assertEquals(7, list.getAdapter().getItemCount());
        // Only the stored row shows its check mark: row 2 is visible and row 3 is gone.
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.ivCheckStatus).getVisibility());
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.ivCheckStatus).getVisibility());

        // Tapping row 4 stores 4 and closes the popup. The idle runs anything the click posted
        // before the check.
        list.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The position is stored, not the minutes: the player reads it as an index into arr_timerest.
        assertEquals(4, prefs.getInt("sp_settings_timerest", -1));
        assertFalse(popup.isShowing());
    }

    @Test
    public void theShareSheetReportsEachPlatformAndCancelCloses() {
        SharePopupWindow popup = new SharePopupWindow(root);
        popup.initView();
        List<String> codes = new ArrayList<>();
        AtomicInteger closed = new AtomicInteger();
        // The listener collects each platform's code as a string, in click order.
        popup.platformListener = codes::add;
        popup.setOnCloseListener(closed::incrementAndGet);
        popup.showPopup();
        assertTrue(popup.isPopupShowing());

        View sheet = popup.getRootView();
        sheet.findViewById(R.id.mine_share_qq).performClick();
        sheet.findViewById(R.id.mine_share_qq_zone).performClick();
        sheet.findViewById(R.id.mine_share_weixin).performClick();
        sheet.findViewById(R.id.mine_share_friends_circle).performClick();
        // The four platform buttons report "1" to "4" in the order tapped, and none of them closes
        // the sheet.
        assertEquals(java.util.Arrays.asList("1", "2", "3", "4"), codes);
        assertTrue(popup.isPopupShowing());

        // Only cancel closes the sheet, and the close listener runs exactly once.
        sheet.findViewById(R.id.mine_share_cancel).performClick();
        assertFalse(popup.isPopupShowing());
        assertEquals(1, closed.get());
    }

    @Test
    public void aTopicsShareButtonOpensTheShareSheet() throws Exception {
        ContentServer server = ContentServer.start(0);
        System.setProperty("content.server", server.baseUrl());
        try {
            SpecialTopicEntity topic = new SpecialTopicEntity();
            topic.id = "101";
            topic.title = "经典儿歌";
            topic.count = "5";
            SpecialListActivty screen = Robolectric.buildActivity(SpecialListActivty.class,
                    new Intent().putExtra("videoInfo", topic)).setup().get();
            // The header with the share button is the first row of the topic's list.
            waitFor(() -> screen.findViewById(R.id.category_detail_head_btnShare) != null);

            screen.findViewById(R.id.category_detail_head_btnShare).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The sheet is the latest popup window the application's shadow recorded. The cast
            // fails if the button opened any other kind of popup.
            SharePopupWindow sheet = (SharePopupWindow) shadowOf(screen.getApplication()).getLatestPopupWindow();
            assertTrue(sheet.isPopupShowing());
        } finally {
            server.stop();
            System.clearProperty("content.server");
        }
    }
}
