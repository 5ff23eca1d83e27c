/*
 * Hosts the cat-speak list: it inflates a layout with a content frame and places a
 * CatSpeakListFragment in it on first creation.
 */
package com.tormeren.dratatro.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.tormeren.dratatro.ui.fragment.CatSpeakListFragment;
import com.xmyj_4399.nursery_rhyme.R;

public class CatSpeakActivity  extends MvpActivity {

    @BindView(R.id.mframelayout)
    FrameLayout mContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_cat_speak_layout);
        // The fragment is added only when there is no saved state, because after recreation the
        // fragment manager restores it, and adding again would duplicate it.
        if (savedInstanceState == null) getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.mframelayout, CatSpeakListFragment.newInstance())
                .commit();
    }

}
