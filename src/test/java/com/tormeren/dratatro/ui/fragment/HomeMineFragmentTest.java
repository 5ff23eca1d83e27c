/*
 * Drives the main screen's fourth tab under Robolectric against a locally started content server,
 * whose address reaches the app through the content.server system property. openMineTab runs
 * before each test: it starts the server, publishes its address, grants READ_PHONE_STATE and opens
 * the tab. stopServer stops the server and clears the property afterwards. The tests reach the
 * tab's fragment through the fragment manager and read its view fields directly. They then check
 * dialogs, started intents, toasts and what the server recorded.
 */
package com.tormeren.dratatro.ui.fragment;

import static com.tormeren.dratatro.MainLooperWaits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tormeren.dratatro.footer.data.QrCodeConfig;
import com.tormeren.dratatro.ui.activity.FeedBackActivity;
import com.tormeren.dratatro.ui.activity.MainActivity;
import com.tormeren.dratatro.ui.web.LoginActivity;
import com.xmyj_4399.nursery_rhyme.R;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen's Mine tab: its QR codes, sign-in and feedback, with the content server. */
@RunWith(RobolectricTestRunner.class)
public class HomeMineFragmentTest {

    private ContentServer server;
    private Application app;
    private MainActivity main;

    @Before
    public void openMineTab() throws Exception {
        server = ContentServer.start(0);
        // The property must be set before the activity is built, because the tab loads its content
        // while mainOnMineTab sets it up; the first test relies on this order.
        System.setProperty("content.server", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // Granted before setup, so the activity finds the permission already held when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main = mainOnMineTab();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("content.server");
    }

    private static MainActivity mainOnMineTab() {
        // Position 3 in the tab grid is the Mine tab. Idling the main looper runs the fragment
        // transaction that the click posts, so the fragment exists when mine() looks it up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) main.findViewById(R.id.app_main_tab)).performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private HomeMineFragment mine() {
        // Tab fragments are tagged with their grid position as a string, so "3" matches the click
        // at position 3.
        return (HomeMineFragment) main.getSupportFragmentManager().findFragmentByTag("3");
    }

    @Test
    public void qrCodeTappedBeforeItCameAsksAgainThenOpensItsDialog() throws Exception {
        // The Mine tab first opens with the server down; the server is up again at the tap.
        ContentServer down = ContentServer.start(0);
        // Stopping a server right after starting it leaves an address nothing answers, so the
        // tab's first content request fails.
        down.stop();
        System.setProperty("content.server", down.baseUrl());
        main = mainOnMineTab();
        // The property points back at the live server before the tap, so the tap's request can
        // succeed.
        System.setProperty("content.server", server.baseUrl());

        // The download image shows even though no codes arrived, so a tap on it is possible.
        assertTrue(mine().mineScanCodeImgDownload.isShown());
        mine().mineScanCodeImgDownload.performClick();
        // The first tap only fetches the codes again. waitFor polls until the title text has
        // arrived, and only the second tap opens the dialog.
        waitFor(() -> mine().tvTitleQ1.length() > 0);
        mine().mineScanCodeImgDownload.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_qrcode");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("关注我们，获取最新儿歌",
                ((TextView) dialog.getView().findViewById(R.id.share_scan_txtTitle)).getText().toString());

        // A later answer without the codes hides each code's image with its row.
        mine().showMine(new QrCodeConfig());
        assertFalse(mine().mineScanCodeImgDownload.isShown());
    }

    @Test
    public void signInOpensTheLoginPageOnline() {
        // mineBabyGender is the view whose click starts the login page here.
        mine().mineBabyGender.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login page's URL carries a device_id query parameter.
        assertTrue(login.getStringExtra("url").contains("device_id="));
    }

    @Test
    public void feedbackRefusesEmptyContentAndSendsGoodContent() throws Exception {
        mine().mineFeedbackLl.performClick();
        // Robolectric only records started activities, so FeedBackActivity is built by hand from
        // the intent the fragment started.
        Intent next = shadowOf(app).getNextStartedActivity();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
        View submit = feedback.findViewById(R.id.submit);

        submit.performClick();
        assertEquals("请您输入宝贵建议后再提交", ShadowToast.getTextOfLatestToast());
        // An empty submission never reaches the server.
        assertTrue(server.feedback().isEmpty());

        TextView content = feedback.findViewById(R.id.edtContent);
        content.setText("儿歌很好听\ud83d\ude00");
        // The text with a surrogate pair is rejected as a whole, and the field stays empty rather
        // than keeping the Chinese part.
        assertEquals("", content.getText().toString());
        // Chinese punctuation is typed text, not an emoji
        content.setText("儿歌很好听。");
        // the submit button takes one tap in two seconds
        Thread.sleep(2100);
        // 2100 ms leaves a margin over the window counted from the earlier empty tap. Without it
        // this click would be dropped, and nothing would reach the server.
        submit.performClick();
        // Sending runs off the main thread. waitFor polls until the screen finishes, so the
        // server's record is read only after the send.
        waitFor(feedback::isFinishing);
        assertEquals("儿歌很好听。", server.feedback().get(0).get("content"));
        assertTrue(feedback.isFinishing());
    }
}
