/*
 * Plays one video full screen from the "url" and "title" intent extras, and closes itself when the
 * url is empty, when playback fails or when the video ends. onCreate reads the extras, connects
 * the video view's prepare, complete, error, start and pause callbacks and the controller, and
 * only then sets the path, so preparing starts playback and shows the controller. Touches on the
 * video go to the inherited gestureDetector: a single tap toggles the controller and a double tap
 * clicks the pause view. Controller visibility is copied to the top bar, and progress callbacks
 * fill the time text.
 */
package com.tormeren.dratatro.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.util.EmptyUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.dratatro.video.widget.NrVideoView;
import com.dratatro.video.widget.VideoController;
import com.xmyj_4399.nursery_rhyme.R;

public class FullScreenPlayActivity extends VideoPlayerActivity2 {

    @BindView(R.id.video_player_btnBack)
    View back;
    @BindView(R.id.include_controller)
    VideoController controller;
    @BindView(R.id.media_pause)
    View pause;
    @BindView(R.id.video_player_progress_text)
    TextView progressText;
    @BindView(R.id.video_player_txtTitle)
    TextView textTitle;
    @BindView(R.id.video_player_top_layout)
    RelativeLayout topBar;
    @BindView(R.id.media_progress)
    SeekBar videoProgress;
    @BindView(R.id.video_surface)
    NrVideoView videoView;
    private String url;
    private String title;

    @Override
    public final int getLayoutId() {
        return R.layout.app_activity_full_screen_layout;
    }

    @Override
    protected final View getGestureView() {
        return videoView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so url and title are already set when the
        // parent's setup runs.
        Bundle extras = getIntent().getExtras();
        url = extras.getString("url", "");
        // getString with a default returns the string resource only when the "title" key is absent
        // or maps to null.
        title = extras.getString("title", ResourceUtils.getString(R.string.animation_city_title));
        super.onCreate(savedInstanceState);
        // With an empty url no listeners are attached; the activity shows a toast and finishes at
        // once.
        if (EmptyUtils.isEmpty(url)) {
            applyBrightness();
        } else {
            videoView.setOnTouchListener((view, event) ->
                    onVideoTouch(view, event));
            videoView.setOnPreparedListener(player ->
                    onVideoPrepared(player));
            videoView.setOnCompletionListener(player ->
                    onVideoCompleted(player));
            videoView.setOnErrorListener((player, what, extra) ->
                    onVideoError(player, what, extra));
            videoView.setOnStartListener(this::onVideoStart);
            videoView.setOnPauseListener(this::onVideoPause);
            controller.setMediaPlayer(videoView);
            controller.setOnVisibilityChangedListener((c, visible, visibility) ->
                    onControllerVisibilityChanged(c, visible, visibility));
            controller.setPlayPauseIcons(R.drawable.play_pause, R.drawable.play_start);
            controller.setOnProgressChangedListener((c, progress, max) ->
                    onProgressChanged(c, progress, max));
            back.setOnClickListener(this::onLoadingClick);
            // The path is set last, after every listener is in place, so the prepared, error and
            // completion callbacks all reach this activity.
            videoView.setVideoPath(url);
        }
    }

    @Override
    public final void onTitleBarUpdate(View previouseTitle, View currentTitle) {
        videoProgress.setPadding(0, 0, 0, 0);
        textTitle.setText(title);
    }

    private void onLoadingClick(View source) {
        finish();
    }

    private boolean onVideoTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true consumes every touch, so the video view itself never handles it and the
        // gesture detector alone decides what a tap does.
        return true;
    }

    private void onVideoPrepared(MediaPlayer player) {
        player.start();
        controller.show();
    }

    private void onVideoCompleted(MediaPlayer player) {
        finish();
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call the
     * completion listener as well.
     */
    private boolean onVideoError(MediaPlayer player, int what, int extra) {
        applyBrightness();
        return true;
    }

    private void onVideoStart() {
        AnalyticsFacade.trackKaiShiBoFang(this);
    }

    private void onVideoPause() {
        AnalyticsFacade.trackZanTingBoFan(this);
    }

    private void onControllerVisibilityChanged(VideoController c, boolean visible, int visibility) {
        // The top bar takes the same visibility value as the controller, so both hide and show
        // together.
        topBar.setVisibility(visibility);
    }

    private void onProgressChanged(VideoController c, int progress, int max) {
        // Builds "current/total", with both values passed through the controller's formatTime.
        progressText.setText(ResourceUtils.format("%s/%s", c.formatTime(progress), c.formatTime(max)));
    }

    /**
     * Shared failure path for an empty url and for playback errors: it shows a toast and closes
     * the screen.
     */
    private void applyBrightness() {
        ToastUtils.showToast("无法播放该视频", 0);
        finish();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        controller.toggle();
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        pause.performClick();
        return false;
    }

    @Override
    public void onDestroy() {
        // The video is suspended before super.onDestroy, so playback is released while the views
        // still exist.
        videoView.suspend();
        super.onDestroy();
    }
}
