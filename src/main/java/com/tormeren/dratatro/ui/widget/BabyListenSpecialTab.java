/*
 * Sliding tab strip that puts an icon to the left of each tab title, swapping between a normal and
 * a selected drawable as the selection changes.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dratatro.common.widget.tablayout.SlidingTabLayout;
import com.xm4399.lib_choosepic.util.DensityUtils;
import com.xmyj_4399.nursery_rhyme.R;

public class BabyListenSpecialTab extends SlidingTabLayout {

    /**
     * Both arrays are indexed by tab position, so the strip must have at most three tabs; a higher
     * position is out of range.
     */
    private int[] normalIcons = new int[]{R.drawable.app_listen_special_song_n,
                                          R.drawable.app_listen_special_story_n, 
                                          R.drawable.app_listen_special_class_n};
    private int[] selectedIcons = new int[]{R.drawable.app_listen_special_song_s,
                                            R.drawable.app_listen_special_story_s, 
                                            R.drawable.app_listen_special_class_s};

    public BabyListenSpecialTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void updateTabStyle(int position, boolean selected, TextView textView) {
        super.updateTabStyle(position, selected, textView);
        // Runs after the base styling and picks selectedIcons[position] or normalIcons[position].
        // Intrinsic bounds keep the icon at its natural size, and the 15 dp gap to the text is
        // converted to pixels.
        Drawable drawable = ContextCompat.getDrawable(getContext(), selected ? selectedIcons[position] : normalIcons[position]);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 15.0F));

    }
}
