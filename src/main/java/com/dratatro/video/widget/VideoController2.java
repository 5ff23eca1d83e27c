/*
 * Sits over NrVideoPlayer's video and reacts to what the player reports. onAdjust switches the
 * spinner, cover, state texts and play icon per state, onTick refreshes the bottom bar, and the
 * gesture callbacks fill and clear one centered text. The bars hide through a single posted
 * Runnable that setBarsVisible and scheduleHideBars re-arm or cancel, while isLocked overrides
 * both taps and bar visibility. videoPlayer is inherited from GestureOverlay, and the click
 * handlers call it directly.
 */
package com.dratatro.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratatro.video.util.VideoUtils;

/**
 * The controller NrVideoPlayer shows over its video: title bar, play/pause, position, seek bar,
 * full screen and a lock, plus the loading, error and finished states and the feedback of the
 * seek, brightness and volume gestures. Its views are built in code with the platform's media
 * icons. When a video finishes, the video source (if any) is asked for the next one, which plays
 * at once.
 */
public class VideoController2 extends GestureOverlay {

    /**
     * NrVideoPlayer's states and screen modes, as it reports them to onAdjust and showSeekTime.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_BUFFERING_PLAYING = 5;
    private static final int STATE_BUFFERING_PAUSED = 6;
    private static final int STATE_COMPLETED = 7;
    /**
     * Any mode other than this one is treated by showSeekTime as leaving full screen.
     */
    private static final int MODE_FULL_SCREEN = 11;

    // the bars hide themselves after this long without a touch
    private static final int BARS_TIMEOUT = 8000;

    /**
     * While set, taps only show the lock button, gestures do nothing and the activity ignores
     * Back. It can only be set in full screen and is cleared on leaving it.
     */
    public boolean isLocked;

    /**
     * Null means nothing plays after a finish, and the replay text is shown instead.
     */
    private VideoPlayerListener videoSource;
    /**
     * Tracks the bars as last set here; overlay taps flip it, and showSeekTime reads it to decide
     * on the lock.
     */
    private boolean barsVisible;
    /**
     * True while the user drags the seek bar, so onTick does not pull the thumb back to the
     * playing position.
     */
    private boolean trackingSeek;

    private final ImageView image;
    private final LinearLayout topBar;
    private final TextView title;
    private final LinearLayout bottomBar;
    private final ImageView playPause;
    private final TextView position;
    private final SeekBar seekBar;
    private final TextView duration;
    private final ImageView fullScreen;
    private final ImageView lock;
    private final TextView length;
    private final ProgressBar loading;
    private final TextView centerText;
    private final TextView errorText;
    private final TextView completedText;

    /**
     * One shared instance, so removeCallbacks cancels exactly the runnable that postDelayed
     * queued.
     */
    private final Runnable hideBars = () -> setBarsVisible(false);

    public VideoController2(Context context) {
        super(context);

        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so every later child draws on top of the cover.
        addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        topBar = new LinearLayout(context);
        topBar.setBackgroundColor(0x80000000);
        title = newText(context);
        topBar.addView(title);
        addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x80000000);
        playPause = new ImageView(context);
        playPause.setImageResource(android.R.drawable.ic_media_play);
        position = newText(context);
        seekBar = new SeekBar(context);
        // A maximum of 100 makes progress a percentage of the duration; onTick, the drag handler
        // and showSeekProgress all rely on that scale.
        seekBar.setMax(100);
        duration = newText(context);
        fullScreen = new ImageView(context);
        fullScreen.setImageResource(android.R.drawable.ic_menu_zoom);
        bottomBar.addView(playPause);
        bottomBar.addView(position);
        // Zero width with weight 1 lets the seek bar take whatever width the icons and times
        // leave.
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bottomBar.addView(duration);
        bottomBar.addView(fullScreen);
        addView(bottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        length = newText(context);
        addView(length, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        lock = new ImageView(context);
        lock.setImageResource(android.R.drawable.ic_lock_idle_lock);
        lock.setVisibility(GONE);
        addView(lock, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));

        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        centerText = newText(context);
        centerText.setVisibility(GONE);
        // Shared by the seek, brightness and volume feedback; each gesture's end callback hides it
        // again.
        addView(centerText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorText = newText(context);
        errorText.setText("播放错误，点击重试");
        errorText.setVisibility(GONE);
        addView(errorText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        completedText = newText(context);
        completedText.setText("重新播放");
        completedText.setVisibility(GONE);
        addView(completedText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        playPause.setOnClickListener(this::onPlayPauseClick);
        fullScreen.setOnClickListener(view -> videoPlayer.toggle());
        lock.setOnClickListener(this::onLockClick);
        errorText.setOnClickListener(view -> videoPlayer.restart());
        completedText.setOnClickListener(view -> videoPlayer.restart());
        // Taps on the overlay area, outside the children with their own listeners, land in
        // onOverlayClick.
        setOnClickListener(this::onOverlayClick);
        seekBar.setOnSeekBarChangeListener(seekListener);

        // Runs after every child exists, since the reset touches each one, and leaves the cover
        // state showing.
        hideOverlay();
    }

    private static TextView newText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setPadding(12, 8, 12, 8);
        return text;
    }

    /**
     * The source is asked for the next video each time one finishes.
     */
    public void setVideoSource(VideoPlayerListener videoSource) {
        this.videoSource = videoSource;
    }

    /**
     * Gestures stay off while locked; otherwise GestureOverlay decides.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isLocked) {
            return false;
        }
        return super.onTouch(v, event);
    }

    private void onOverlayClick(View view) {
        if (isLocked) {
            // only the lock shows, so it can be released
            lock.setVisibility(VISIBLE);
            // The hide timer runs only while playing or buffering, and hideBars ends in
            // setBarsVisible(false), which still shows the lock while locked and isPlaying is
            // true.
            scheduleHideBars();
            return;
        }
        // Only these states toggle the bars; taps while idle, preparing, errored or completed do
        // nothing here.
        if (videoPlayer.isPlaying2() || videoPlayer.isPaused()
                || videoPlayer.isBuffering() || videoPlayer.isBufferingPaused()) {
            setBarsVisible(!barsVisible);
        }
    }

    private void onPlayPauseClick(View view) {
        // Idle starts, playing or buffering pauses, and paused resumes through restart; any other
        // state ignores the tap.
        if (videoPlayer.isIdle()) {
            videoPlayer.start3();
        } else if (videoPlayer.isPlaying2() || videoPlayer.isBuffering()) {
            videoPlayer.pause2();
        } else if (videoPlayer.isPaused() || videoPlayer.isBufferingPaused()) {
            videoPlayer.restart();
        }
    }

    private void onLockClick(View view) {
        isLocked = !isLocked;
        lock.setImageResource(isLocked ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
        // Locking hides the bars at once; unlocking brings them back, with the hide timer re-armed
        // when playing.
        setBarsVisible(!isLocked);
    }

    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            trackingSeek = true;
            // Cancels the pending hide so the bars cannot vanish in the middle of a drag.
            removeCallbacks(hideBars);
        }

        /**
         * The bar is in percent of the duration; a paused video resumes at the new position.
         */
        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            trackingSeek = false;
            if (videoPlayer.isPaused() || videoPlayer.isBufferingPaused()) {
                // Resumes first, then seeks; a drag to 25 on a 200000 ms video seeks to 50000 ms.
                videoPlayer.restart();
            }
            videoPlayer.seekTo(videoPlayer.getDuration() * bar.getProgress() / 100);
            // Re-arms the hide timer that the drag start cancelled.
            scheduleHideBars();
        }
    };

    private void setBarsVisible(boolean visible) {
        if (isLocked) {
            // Locking wins: a request to show is turned into a hide.
            visible = false;
        }
        topBar.setVisibility(visible ? VISIBLE : GONE);
        bottomBar.setVisibility(visible ? VISIBLE : GONE);
        barsVisible = visible;
        // The lock's visibility changes here only while isPlaying is true; in other states it
        // keeps its last value.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            lock.setVisibility(visible || isLocked ? VISIBLE : GONE);
        }
        if (visible) {
            scheduleHideBars();
        } else {
            removeCallbacks(hideBars);
        }
    }

    /**
     * Only a playing video hides the bars by itself; a paused one keeps them up.
     */
    private void scheduleHideBars() {
        // Cancelling first makes each call restart the full timeout instead of queueing several
        // hides.
        removeCallbacks(hideBars);
        if (videoPlayer != null && (videoPlayer.isPlaying2() || videoPlayer.isBuffering())) {
            postDelayed(hideBars, BARS_TIMEOUT);
        }
    }

    /**
     * Called by NrVideoPlayer on every state change.
     */
    @Override
    protected void onAdjust(int state) {
        switch (state) {
            case STATE_PREPARING:
                // A new load hides the cover, the length and both state texts, and keeps the bars
                // down until playback starts.
                image.setVisibility(GONE);
                errorText.setVisibility(GONE);
                completedText.setVisibility(GONE);
                length.setVisibility(GONE);
                loading.setVisibility(VISIBLE);
                setBarsVisible(false);
                break;
            case STATE_PREPARED:
                // Progress ticking starts once the player is prepared; stopTimer on error,
                // completion and reset ends it.
                startTimer();
                break;
            case STATE_PLAYING:
                loading.setVisibility(GONE);
                playPause.setImageResource(android.R.drawable.ic_media_pause);
                // Bars left up from a pause start counting down again.
                scheduleHideBars();
                break;
            case STATE_PAUSED:
                loading.setVisibility(GONE);
                playPause.setImageResource(android.R.drawable.ic_media_play);
                // Paused keeps the bars up, so the pending hide is cancelled.
                removeCallbacks(hideBars);
                break;
            case STATE_BUFFERING_PLAYING:
                // The spinner shows during buffering, while the icon keeps matching whether
                // playback resumes or stays paused after it.
                loading.setVisibility(VISIBLE);
                playPause.setImageResource(android.R.drawable.ic_media_pause);
                break;
            case STATE_BUFFERING_PAUSED:
                loading.setVisibility(VISIBLE);
                playPause.setImageResource(android.R.drawable.ic_media_play);
                break;
            case STATE_ERROR:
                // Stops updates and clears the spinner and bars before showing the retry text.
                stopTimer();
                loading.setVisibility(GONE);
                setBarsVisible(false);
                errorText.setVisibility(VISIBLE);
                break;
            case STATE_COMPLETED:
                stopTimer();
                setBarsVisible(false);
                // The next url is taken now (the source moves its list on) and played after this
                // callback returns, since playing releases the finished player.
                if (videoSource != null && videoSource.hasNextVideo()) {
                    final String url = videoSource.getNextVideoUrl();
                    post(() -> videoPlayer.play(url));
                } else {
                    // Without a next video the replay text is shown; its tap calls restart.
                    completedText.setVisibility(VISIBLE);
                }
                break;
            // Idle and any unlisted state leave the views as they are.
            case STATE_IDLE:
            default:
                break;
        }
    }

    /**
     * Called by NrVideoPlayer with its screen mode when it enters or leaves full screen.
     */
    @Override
    protected void showSeekTime(int mode) {
        if (mode == MODE_FULL_SCREEN) {
            // Entering full screen shows the lock only if the bars are already up.
            lock.setVisibility(barsVisible ? VISIBLE : GONE);
        } else {
            // Leaving full screen drops the lock and resets its icon, so the next full screen
            // starts unlocked.
            isLocked = false;
            lock.setImageResource(android.R.drawable.ic_lock_idle_lock);
            lock.setVisibility(GONE);
        }
    }

    /**
     * Runs every second while a video is loaded: position, duration, progress and buffer.
     */
    @Override
    protected void onTick() {
        long current = videoPlayer.getCurrentPosition();
        long total = videoPlayer.getDuration();
        if (!trackingSeek) {
            // For example, 30000 ms of 120000 ms sets 25; a non-positive total sets 0 instead of
            // dividing by it.
            seekBar.setProgress(total <= 0 ? 0 : (int) (100f * current / total));
        }
        // The buffer percentage goes straight into the same 0 to 100 scale as the secondary
        // progress.
        seekBar.setSecondaryProgress(videoPlayer.getBufferPercentage());
        position.setText(VideoUtils.formatTime(current));
        duration.setText(VideoUtils.formatTime(total));
    }

    @Override
    protected void showSeekProgress(long length, int seek) {
        // Hides the bars and previews the target: length 600000 with seek 50 reads 05:00 / 10:00
        // and moves the seek bar to 50.
        setBarsVisible(false);
        long target = length * seek / 100;
        centerText.setText(VideoUtils.formatTime(target) + " / " + VideoUtils.formatTime(length));
        centerText.setVisibility(VISIBLE);
        seekBar.setProgress(seek);
        position.setText(VideoUtils.formatTime(target));
    }

    @Override
    protected void showBrightness(int brightnessProgress) {
        // The percentage is shown as given, with no clamping here.
        centerText.setText("亮度 " + brightnessProgress + "%");
        centerText.setVisibility(VISIBLE);
    }

    @Override
    protected void showVolume(int percentage) {
        centerText.setText("音量 " + percentage + "%");
        centerText.setVisibility(VISIBLE);
    }

    @Override
    protected void onSeekEnd() {
        // Every gesture end hides the same centered text, whichever gesture filled it.
        centerText.setVisibility(GONE);
    }

    @Override
    protected void onBrightnessEnd() {
        centerText.setVisibility(GONE);
    }

    @Override
    protected void onVolumeEnd() {
        centerText.setVisibility(GONE);
    }

    /**
     * The cover shown until a video starts.
     */
    @Override
    public void setImage(int image) {
        // Takes a drawable resource id, not a bitmap.
        this.image.setImageResource(image);
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * The length shown on the cover before playing, in ms.
     */
    @Override
    public void setLength(long duration) {
        // Goes through formatTime, so a value of 0 or less shows 00:00.
        length.setText(VideoUtils.formatTime(duration));
    }

    /**
     * Back to the state before any video: cover and length shown, bars, progress and the state
     * texts cleared.
     */
    @Override
    protected void hideOverlay() {
        // Stops ticking before clearing, so no later update refills the progress or times.
        stopTimer();
        removeCallbacks(hideBars);
        // The lock is cleared along with everything else, so a reset never leaves the overlay
        // locked.
        isLocked = false;
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        position.setText(VideoUtils.formatTime(0));
        duration.setText(VideoUtils.formatTime(0));
        playPause.setImageResource(android.R.drawable.ic_media_play);
        image.setVisibility(VISIBLE);
        length.setVisibility(VISIBLE);
        loading.setVisibility(GONE);
        centerText.setVisibility(GONE);
        errorText.setVisibility(GONE);
        completedText.setVisibility(GONE);
        lock.setVisibility(GONE);
        topBar.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
        // Kept in step with the bars just hidden, so the next toggle shows them.
        barsVisible = false;
    }

    /**
     * The list behind the player: whether a next video exists, and its url (asking for it moves
     * the list on to it).
     */
    public interface VideoPlayerListener {
        /**
         * Called first; getNextVideoUrl is asked only after this returns true.
         */
        boolean hasNextVideo();

        String getNextVideoUrl();
    }
}
