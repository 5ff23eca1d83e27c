/*
 * Hosts the broadcast list: it inflates a layout containing a frame and places a
 * CatBroadcastListFragment in it on first creation.
 */
package com.tormeren.dratatro.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.tormeren.dratatro.ui.fragment.CatBroadcastListFragment;
import com.xmyj_4399.nursery_rhyme.R;

public class ActivityBroadcastActivity  extends MvpActivity {

    @BindView(R.id.mframelayout)
    FrameLayout mContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_cat_speak_layout);
        // The add runs only on a fresh start, because after recreation the fragment manager
        // restores the existing fragment and adding again would stack a duplicate.
        if (savedInstanceState == null) getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.mframelayout, CatBroadcastListFragment.newInstance())
                .commit();
    }

}
