/*
 * Hosts a video player above a SpecialDetailListFragment built from the "videoInfo", "position"
 * and "isFavorite" intent extras. The fragment is handed to VideoController2 as its video source,
 * so the list supplies what the player plays. Without videoInfo the activity finishes at once.
 * Back presses are ignored while the controller is locked, and otherwise leave full screen first;
 * the player is released in onDestroy.
 */
package com.tormeren.dratatro.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dratatro.common.util.ToastUtils;
import com.dratatro.video.widget.NrVideoPlayer;
import com.dratatro.video.widget.VideoController2;
import com.tormeren.dratatro.model.home.data.SpecialTopicEntity;
import com.tormeren.dratatro.ui.fragment.SpecialDetailListFragment;
import com.xmyj_4399.nursery_rhyme.R;

public class SpecialListActivityNew extends MvpActivity {

	@BindView(R.id.videoView)
	NrVideoPlayer mVideoView;
	@BindView(R.id.video_list)
	View mVideoList;
	private SpecialTopicEntity videoInfo;
	private VideoController2 videoController;
	private int position;
	private boolean isFavorite;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.app_layout_video_new);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("videoInfo")) {
			videoInfo   = (SpecialTopicEntity) bundle.getSerializable("videoInfo");
			// Missing keys default to position -1 and isFavorite false.
			position    = bundle.getInt("position", -1);
			isFavorite  = bundle.getBoolean("isFavorite", false);

		}
		if (videoInfo != null) {
			SpecialDetailListFragment fragment = SpecialDetailListFragment.newInstance(videoInfo, position, isFavorite);
			getSupportFragmentManager().beginTransaction()
							.add(R.id.fragment_video_list, fragment)
							.commit();
			videoController = new VideoController2(this);
			// The same fragment instance that fills the list container serves as the controller's
			// source.
			videoController.setVideoSource(fragment);
			mVideoView.setController(videoController);
		} else {
			finish();
		}

		findViewById(R.id.exit).setOnClickListener(SpecialListActivityNew.this::onExitClick);
		findViewById(R.id.share).setOnClickListener(SpecialListActivityNew::onLoadingClick);
	}

	private void onExitClick(View view) {
		finish();
	}


	@Override
	protected final boolean isSkinEnabled() {
		return false;
	}

	@Override
	protected final void lockPortrait() {
		// Despite the method name, this requests sensor-driven landscape, so the screen can turn
		// between both landscape orientations.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}


	@Override
	public void onDestroy() {
		mVideoView.release();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// videoController stays null when onCreate finished early for missing videoInfo, so the
		// lock check is skipped then.
		if (videoController != null && videoController.isLocked) {
			return;
		}

		if (mVideoView.isFullScreen()) {
			mVideoView.stopFullScreen();
		} else {
			super.onBackPressed();
		}
	}

	private static void onLoadingClick(View view) {
		// The share button only shows a "分享" toast.
		ToastUtils.showToast("分享", 0);
	}
}
