/*
 * Builds the player with an empty url extra and runs only its create step. It then checks that the
 * title extra is already shown, that a toast was raised and that the activity is finishing.
 */
package com.tormeren.dratatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A player screen built on the decor-view base: its whole-page layout is attached and bound
 * before the title bar callback; a video without an address is not played.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenPlayActivityTest {

    @Test
    public void attachesItsLayoutAndLeavesWhenThereIsNothingToPlay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenPlayActivity.class)
                .putExtra("url", "")
                .putExtra("title", "小星星");

        // Only create() runs, so the title, the toast and the finish must all happen within that
        // one step.
        FullScreenPlayActivity screen = Robolectric.buildActivity(FullScreenPlayActivity.class, intent).create().get();

        assertEquals("小星星", screen.textTitle.getText().toString());
        assertEquals("无法播放该视频", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
