package com.tormeren.dratatro.ui.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tormeren.dratatro.ui.widget.VideoPlayerRestingTip;
import com.xmyj_4399.nursery_rhyme.R;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The video rest tip (定时休息) of the player: it closes early only through the picture check, and
 * by itself after five minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageVerifyDialogTest {

    private VideoPlayerRestingTip tip;
    private final AtomicInteger restFinished = new AtomicInteger();

    @Before
    public void setUp() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        // The tip holds these three views, as in the player's layout app_activity_video_player2.
        tip = new VideoPlayerRestingTip(activity, null);
        LayoutInflater.from(activity).inflate(R.layout.app_dialog_video_restsleep, tip, true);
        activity.setContentView(tip);
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        tip.onRestFinished = restFinished::incrementAndGet;
        tip.setVisibility(View.VISIBLE);
    }

    /**
     * The picture whose name the dialog asks for, or one of the others.
     */
    private static ImageView picture(ImageVerifyDialog dialog, boolean asked) {
        for (ImageView picture : new ImageView[]{dialog.picture1, dialog.picture2, dialog.picture3}) {
            int resId = shadowOf(picture.getDrawable()).getCreatedFromResId();
            int index = 0;
            while (dialog.pictureIds[index] != resId) {
                index++;
            }
            if (dialog.tipView.getText().toString().endsWith(dialog.picNames[index]) == asked) {
                return picture;
            }
        }
        throw new AssertionError("no such picture");
    }

    private ImageVerifyDialog openCheck() {
        tip.findViewById(R.id.ivCloseRest).performClick();
        ImageVerifyDialog dialog = (ImageVerifyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void onlyTheAskedPictureEndsTheRest() {
        ImageVerifyDialog dialog = openCheck();
        picture(dialog, false).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("选择错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(0, restFinished.get());

        dialog = openCheck();
        picture(dialog, true).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(1, restFinished.get());
    }

    @Test
    public void theRestEndsByItselfAfterFiveMinutes() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(View.VISIBLE, tip.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1));
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(1, restFinished.get());
    }
}
