/*
 * Drives the full-size audio player screen: it binds the controller's views, picks one of three
 * random color themes, hands the shared service's player to the controller with play/pause,
 * previous and next hooks, and spins the cover image while audio plays. Progress and start
 * callbacks start the spin, while track changes, pauses and stops cancel it. Button actions and
 * the status supplier all go through the AudioPlayService2 singleton.
 */
package com.tormeren.dratatro.listener;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.NewsItem;
import com.dratatro.common.AppContext;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.music.model.Audio;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.music.service.PlayerListener;
import com.dratatro.skin.statusbar.SkinStatusBar;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.dratatro.video.widget.VideoController;
import com.tormeren.dratatro.ui.activity.NrFragmentActivity;
import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.Random;

public class AudioPlayerPlaybackListenerBig
    implements PlayerListener {

    private VideoController videoController;
    private ObjectAnimator rotateAnimator;
    public NrToolbar toolbar;
    /**
     * Supplier given to attachPlayer; it returns the service's playbackState.
     */
    private static Integer getPlayIndex() {
        return AudioPlayService2.AudioPlayServiceHolder.getInstance().playbackState;
    }
    @BindView(R.id.bg1)
    ImageView bg1;
    @BindView(R.id.bg2)
    ImageView bg2;
    @BindView(R.id.ll_btb_bg)
    public LinearLayout linBtbg;

    @BindView(R.id.cover)
    SimpleDraweeView cover;

    /**
     * Toggles playback through the service, then logs the play or stop event chosen from the state
     * read after the toggle; it always returns true to the controller.
     */
    private static Boolean interceptPause() {
        AudioPlayService2.AudioPlayServiceHolder.getInstance().resumeOrPlay();

        if (AudioPlayService2.AudioPlayServiceHolder.getInstance().isPaused()) {
            // 播放按钮的点击
            AnalyticsFacade.logBbtPlayPlay(AppContext.get(), "播放区域");
        } else if (AudioPlayService2.AudioPlayServiceHolder.getInstance().isPlaying()) {
            // 暂停按钮的点击
            AnalyticsFacade.logBbtPlayStop(AppContext.get(), "播放区域");
        }

        return true;
    }
    @BindView(R.id.progress1)
    SeekBar progress;
    @BindView(R.id.currPlayTime1)
    TextView currentPlayTime;
    @BindView(R.id.PlayTime1)
    TextView totalTime;

    /**
     * Progress callback from the controller: its second argument goes to the total-time view and
     * its third to the current-time view, both formatted by the controller.
     */
    private void updateProgress(VideoController controller, int progressValue, int time) {
        totalTime.setText(ResourceUtils.format("%s", controller.formatTime(progressValue)));
        currentPlayTime.setText(ResourceUtils.format("%s", controller.formatTime(time)));
    }

    @BindView(R.id.previous1)
    ImageButton previous;
    @BindView(R.id.loop1)
    ImageButton loopMode;
    @BindView(R.id.next1)
    ImageButton next;
    /**
     * The three arrays are indexed in parallel by currentIndex, which is drawn from
     * bgDrawables.length, so they must keep the same length.
     */
    private int[] bgDrawables = {R.drawable.mp3_play_bg, R.drawable.mp3_play_bg_1, R.drawable.mp3_play_bg_2};//图片资源
    private int[] bgColors = {R.color.mp3_player_bg_color, R.color.mp3_player_bg_color1, R.color.mp3_player_bg_color2};//背景颜色
    public int[] titleColors = {R.color.mp3_player_title_color, R.color.mp3_player_title_color1, R.color.mp3_player_title_color2};
    private Random random = new Random();

    public int currentIndex ;

    public AudioPlayerPlaybackListenerBig(VideoController videoController) {

        this.videoController = videoController;

        // Binding must come first, since every step below reads the bound views.
        ButterKnife.bind(this, videoController);
        currentIndex = random.nextInt(bgDrawables.length);

        progress.setPadding(0, 0, 0, 0);

        bg1.setImageResource(bgDrawables[currentIndex]);

        // The view's context must be an NrFragmentActivity, or this cast throws
        // ClassCastException.
        SkinStatusBar.setStatusBarColor(((NrFragmentActivity) linBtbg.getContext()), ContextCompat.getColor(linBtbg.getContext(), titleColors[currentIndex]));
        linBtbg.setBackgroundColor(ContextCompat.getColor(linBtbg.getContext(), bgColors[currentIndex]));

        // Keeps the controller on screen and pushes its hide timeout to Integer.MAX_VALUE.
        videoController.setShowAlways(true);
        videoController.setTimeOut(Integer.MAX_VALUE);

        videoController.attachPlayer(AudioPlayService2.AudioPlayServiceHolder.getInstance().player, AudioPlayerPlaybackListenerBig::getPlayIndex) ;

        videoController.setPrevNextListeners(this::onPreviousClick, this::onNextClick);

        videoController.setPauseInterceptor(AudioPlayerPlaybackListenerBig::interceptPause);
        videoController.setPlayPauseIcons(R.drawable.audio_play_pause, R.drawable.audio_play_start);

        videoController.setOnProgressChangedListener(this::updateProgress);

        videoController.show();

        // One full turn per 6000 ms at constant speed, since interpolate returns its input,
        // repeated without end until cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(cover, "rotation", 0, 360);
        rotateAnimator.setDuration(6000);// 6s 旋转一圈
        rotateAnimator.setInterpolator(AudioPlayerPlaybackListenerBig::interpolate);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);

        NewsItem newsItem = AudioPlayService2.AudioPlayServiceHolder.getInstance().getCurrentAudio();
        // With no current item the cover stays empty until the next track change loads one.
        if (newsItem != null) loadCover(newsItem.pic);

        videoController.refresh();
    }

    private static float interpolate(float input) {
        return input;
    }

    private void onPreviousClick(View view) {
        AnalyticsFacade.trackBbtPlayPrevious(AppContext.get());

        AudioPlayService2 service = AudioPlayService2.AudioPlayServiceHolder.getInstance();
        // At the first track this passes -1; range handling is left to playAt.
        service.playAt(service.currentIndex - 1);
    }

    private void onNextClick(View view) {
        AnalyticsFacade.logBbtPlayNext(AppContext.get(), "播放区域");

        AudioPlayService2 service = AudioPlayService2.AudioPlayServiceHolder.getInstance();
        service.playAt(service.currentIndex + 1);
    }

    @Override
    public final void onTrackChanged(Audio track) {
        // Cancelling here means the next progress or start callback begins a fresh turn from 0
        // degrees.
        rotateAnimator.cancel();

        loadCover(track.pic);
        videoController.refresh();
    }

    private void loadCover(String url) {
        ImageLoader.load(cover, url);
    }

    @Override
    public final void onProgress(int progress2) {
        startRotation();
    }

    @Override
    public final void onStart2(int duration) {
        startRotation();
    }

    private void startRotation() {
        // Progress arrives repeatedly, and restarting a running animator would reset the cover to
        // 0 degrees each time, so it starts only once.
        if (!rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    @Override
    public void onPause2() {
        rotateAnimator.cancel();
    }

    @Override
    public void onStop2() {
        rotateAnimator.cancel();
    }
}
