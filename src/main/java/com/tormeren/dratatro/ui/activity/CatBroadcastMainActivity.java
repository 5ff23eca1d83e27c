/*
 * Inflates the shared cat-speak layout with its content frame and adds no fragment; the frame is
 * left as inflated.
 */
package com.tormeren.dratatro.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.xmyj_4399.nursery_rhyme.R;

public class CatBroadcastMainActivity  extends MvpActivity {

    /**
     * Bound by the generated binding class after the layout is set.
     */
    @BindView(R.id.mframelayout)
    FrameLayout mContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_cat_speak_layout);
    }

}
