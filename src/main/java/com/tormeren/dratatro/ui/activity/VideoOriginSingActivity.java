/*
 * Plays the original sung version of a BabyShowItem, passed in as the "EXTRA_ENTITY" intent extra,
 * in a VideoView driven by a VideoController overlay. The video loops, because completion restarts
 * it. The top bar and a one-time tip follow the controller's visibility, and the time labels
 * follow its progress callbacks. When there is no connection at start, or a playback error happens
 * while offline, a dialog that cannot be cancelled offers only a button that opens the
 * want-to-sing screen and closes this one. The kSong button closes this screen and opens recording
 * for the same entity.
 */
package com.tormeren.dratatro.ui.activity;

import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.dratatro.common.util.NetworkUtils;
import com.dratatro.video.model.VideoInfo;
import com.dratatro.video.widget.VideoController;
import com.tormeren.dratatro.dao.entity.BabyShowItem;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.ui.widget.dialog.CommonDialog;
import com.xmyj_4399.nursery_rhyme.R;

public class VideoOriginSingActivity extends VideoPlayerActivity2 {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.seekProgress)
    SeekBar seekProgress;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.currentTime)
    TextView currentTime;
    @BindView(R.id.durationTime)
    TextView durationTime;
    @BindView(R.id.kSong)
    View kSong;
    @BindView(R.id.top)
    View top;
    @BindView(R.id.tips)
    View tips;
    @BindView(R.id.control)
    VideoController videoController;
    @BindView(R.id.videoView)
    VideoView videoView;

    /**
     * Read in onCreate. It supplies the title and URL and is handed on to the recording screen.
     */
    private BabyShowItem entity;
    /**
     * True only when initView showed the tip on this launch. It is cleared the first time the
     * controller hides, so after that the tip no longer follows the controller.
     */
    private boolean needTips;
    /**
     * Kept so that a second call to showNetworkDialog cancels the earlier dialog instead of
     * stacking another on top of it.
     */
    private CommonDialog networkDialog;

    @Override
    public final int getLayoutId() {
        return R.layout.app_video_origin_singl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The entity is read before super.onCreate because initView, reached through the base
        // class, reads entity.title; a missing extra makes entity null and fails at the next line.
        entity =
                (BabyShowItem) getIntent().getSerializableExtra("EXTRA_ENTITY");
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.title = entity.title;
        videoInfo.url = entity.srcUrl;

        super.onCreate(savedInstanceState);

        videoView.setOnPreparedListener(this::onVideoPrepared);
        videoView.setOnCompletionListener(this::onVideoCompletion);
        videoView.setOnTouchListener(this::onVideoTouch);
        videoView.setOnErrorListener(this::onVideoError);
        videoController.setMediaPlayer(videoView);
        videoController.setOnVisibilityChangedListener(this::onControllerVisibilityChanged);
        videoController.setOnProgressChangedListener(this::onControllerProgressChanged);

        // When offline no video path is set, so nothing plays. The dialog's only way out is its
        // confirm button.
        if (isNetworkUnavailable()) {
            showNetworkDialog();
        } else {
            videoView.setVideoPath(videoInfo.url);
        }
    }

    private void onVideoPrepared(MediaPlayer player) {
        player.start();
        videoController.show();
    }

    private void onVideoCompletion(MediaPlayer player) {
        // Calling start again after completion makes the video loop from the beginning.
        videoView.start();
    }

    private boolean onVideoTouch(View view, MotionEvent event) {
        // Touches on the video go to the shared gesture detector, which calls onSingleTapConfirmed
        // to toggle the controller. Returning true consumes the event.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private boolean onVideoError(MediaPlayer player, int what, int extra) {
        if (isNetworkUnavailable()) {
            showNetworkDialog();
        }
        // Returning true tells VideoView the error is handled, so its own error handling does not
        // run. While online this means the error is silently ignored.
        return true;
    }

    private void onControllerVisibilityChanged(VideoController controller, boolean isShown, int visibility) {
        // The top bar always shows and hides together with the controller.
        top.setVisibility(visibility);
        // Example: the tip is showing, and the controller hides for the first time, so the tip
        // gets the same visibility and needTips becomes false. Later changes to the controller's
        // visibility leave the tip alone.
        if (needTips && !isShown) {
            tips.setVisibility(visibility);
            needTips = false;
        }
    }

    private void onControllerProgressChanged(VideoController controller, int progress, int duration) {
        currentTime.setText(controller.formatTime(progress));
        durationTime.setText(controller.formatTime(duration));
    }

    private static boolean isNetworkUnavailable() {
        NetworkInfo info = NetworkUtils.getActiveNetworkInfo();
        // There is no active network when getActiveNetworkInfo returns null, for example in
        // airplane mode.
        return info == null || !info.isConnected();
    }

    private void showNetworkDialog() {
        if (networkDialog != null) {
            networkDialog.cancel();
        }

        CommonDialog dialog = new CommonDialog(this);
        // Not cancellable, so back presses and outside taps cannot dismiss it. Only the positive
        // button does.
        dialog.setCancelable(false);

        networkDialog = dialog.setTitleRes(R.string.network_unconnected)
                .setPositiveButtonRes(R.string.i_see, this::onNetworkDialogConfirmed);
        networkDialog.show();
    }

    private void onNetworkDialogConfirmed(CommonDialog dialog) {
        Navigator.openWantToSing(this);
        finish();
    }

    @Override
    public final void initView(View view, View rootView) {
        title.setText(entity.title);
        // Removing the SeekBar's default padding lets the bar span the full width.
        seekProgress.setPadding(0, 0, 0, 0);

        back.setOnClickListener(this::onBackClick);
        kSong.setOnClickListener(this::onLoadingClick);

        // The tip is marked as shown as soon as it is displayed, so it appears only on the first
        // launch that finds the preference set.
        needTips = AppPreferences.shouldShowOriginalTip();
        if (needTips) {
            tips.setVisibility(View.VISIBLE);
            AppPreferences.markOriginalTipShown();
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onLoadingClick(View v) {
        //跳转到录制音频
        finish();
        Navigator.openVideoRecord(this, entity);
    }

    @Override
    protected final View getGestureView() {
        return videoView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        this.videoController.toggle();
        // Returning false leaves the tap unconsumed after the controller has been toggled.
        return false;
    }

    @Override
    public void onDestroy() {
        // Suspends the VideoView, releasing its player, before the base class tears the activity
        // down.
        videoView.suspend();
        super.onDestroy();
    }
}
