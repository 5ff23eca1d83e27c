/*
 * Shows a SpecialDetailListFragment in the mframelayout container, built from the "videoInfo",
 * "position" and "isFavorite" intent extras.
 */
package com.tormeren.dratatro.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.tormeren.dratatro.model.home.data.SpecialTopicEntity;
import com.tormeren.dratatro.ui.fragment.SpecialDetailListFragment;
import com.xmyj_4399.nursery_rhyme.R;

public class SpecialListActivty extends MvpActivity {

	@BindView(R.id.mframelayout)
	FrameLayout mContentView;
	private SpecialTopicEntity videoInfo;
	private int position;
	private boolean isFavorite;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_special_list_layout);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("videoInfo")) {
			videoInfo = (SpecialTopicEntity) bundle.getSerializable("videoInfo");
			// Missing keys default to position -1 and isFavorite false.
			position = bundle.getInt("position", -1);
			isFavorite = bundle.getBoolean("isFavorite", false);

		}
		// Without videoInfo no fragment is added, and the activity stays open with an empty
		// container.
		if (videoInfo != null)
			getSupportFragmentManager().
							beginTransaction().
							add(R.id.mframelayout, SpecialDetailListFragment.newInstance(videoInfo, position, isFavorite)).
							commit();
	}
}
