/*
 * Opens the downloaded-audio screen with no extras and checks its bound views: the toolbar title,
 * a three-page pager that starts on the rhyme button, and that checking the story button moves the
 * pager to page 1.
 */
package com.tormeren.dratatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xmyj_4399.nursery_rhyme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The downloaded-audio screen binds its shared layout and pages with its radio buttons. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedAudioActivityTest {

    @Test
    public void bindsItsViewsAndPagesWithTheRadioButtons() {
        DownloadedAudioActivity screen = Robolectric.buildActivity(DownloadedAudioActivity.class).setup().get();

        assertEquals("音频分类查看", screen.toolbarTitleText.getText().toString());
        assertEquals(3, screen.viewpager.getAdapter().getCount());
        assertTrue(screen.radioRhyme.isChecked());

        // The check goes through the group, as a tap would, and the pager follows it.
        screen.radioGroup.check(R.id.radioStory);

        assertEquals(1, screen.viewpager.getCurrentItem());
    }
}
