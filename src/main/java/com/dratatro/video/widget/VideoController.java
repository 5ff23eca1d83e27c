/*
 * Drives an on-screen playback bar. It wraps whatever player it is given as a
 * MediaController.MediaPlayerControl, wires up the buttons and progress bar found in its layout
 * when attached to a window, and keeps them in step with the player. Showing the bar posts
 * updateRunnable, which redraws the play/pause icon and progress and reposts itself on each whole
 * second of playback while the bar is showing. Hiding is scheduled through hideRunnable after a
 * time-out. Touches, button clicks and the end of a seek-bar drag all go through showWithTimeout,
 * which restarts both callbacks, and detaching from the window removes both.
 */
package com.dratatro.video.widget;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.dratatro.PlayerWrapper;
import com.dratatro.common.util.function.Supplier;
import com.dratatro.music.R;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

/**
 * A view containing controls for a media player: play/pause, rewind,
 * fast forward, previous/next and a progress bar. It keeps the controls
 * in sync with the state of the player and hides itself after a time-out
 * unless setShowAlways(boolean) is enabled.
 */
@SuppressWarnings("unused")
public class VideoController extends FrameLayout {
    /**
     * Starts as an EmptyPlayerControl, so calls made before a real player is attached still have a
     * receiver.
     */
    private MediaController.MediaPlayerControl player;

    /**
     * Extra observers told of each pause/play click, after the player has been toggled and the bar
     * re-shown; null entries are skipped.
     */
    public ArrayList<View.OnClickListener> clickListeners = new ArrayList<>();
    /**
     * True while the controller is visible; hide and showWithTimeout check it so the visibility
     * listener fires only on a real change.
     */
    public boolean showing;
    /**
     * When true, no hide is scheduled and the update loop keeps running even while playback is
     * paused.
     */
    private boolean showAlways;

    /**
     * Auto-hide delay in milliseconds, used by show, by touch release and at the end of a seek-bar
     * drag.
     */
    private int timeOut = 12000;
    private ProgressBar progressBar;
    private View pauseButton;
    private View rewindButton;
    private View fastForwardButton;
    private View nextButton;
    private View prevButton;
    private View.OnClickListener nextListener;
    private View.OnClickListener prevListener;
    private boolean hasPrevNextListeners;
    /**
     * One builder reused by every formatTime call, which resets its length first.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * True while the user drags the seek bar; it stops updateProgress from moving the thumb and
     * ends the update loop.
     */
    private boolean seeking;
    /**
     * Drawable resource ids where 0 means unset; setPauseIcon leaves the background unchanged for
     * a state whose id is 0.
     */
    private int playIconRes;
    private int pauseIconRes;
    private VisibilityListener visibilityListener;
    private OnProgressChangedListener progressListener;
    private OnPausePlayListener pausePlayListener;
    /**
     * If set and it returns true on a pause click, the click does not toggle the player itself.
     */
    private Supplier<Boolean> pauseInterceptor;

    /**
     * Kept as one instance so removeCallbacks can cancel a pending hide.
     */
    private final Runnable hideRunnable = this::hide;

    private final Runnable updateRunnable = new Runnable() {
        @Override
        public final void run() {
            setPauseIcon(player.isPlaying());

            int pos = updateProgress();
            // The loop stops when a drag starts, when the bar hides, or when playback stops
            // without showAlways; showWithTimeout, refresh or the end of a drag starts it again.
            if (!seeking && showing && (showAlways || player.isPlaying())) {
                // Waits until the next whole second of the position: at 12,300 ms the delay is
                // 1000 - 300 = 700 ms, so the shown time ticks in step with the media.
                postDelayed(updateRunnable, 1000 - (pos % 1000));
            }
        }
    };

    private final OnClickListener pauseClickListener = new OnClickListener() {
        @Override
        public final void onClick(View view) {
            // the interceptor may take over the pause/play click
            if (pauseInterceptor == null || !pauseInterceptor.get()) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
            // The icon is refreshed whether or not the interceptor handled the click.
            updatePauseButton();
            // Clicks re-show the bar with a fixed 12-second hide delay rather than timeOut.
            showWithTimeout(12000);
            for (OnClickListener listener : clickListeners) {
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        }
    };

    private final OnClickListener rewindListener = new OnClickListener() {
        @Override
        public final void onClick(View view) {
            // Steps back 5 s, so 42,000 ms becomes 37,000 ms, and then redraws progress at once
            // instead of waiting for the next tick.
            final int seekOffset = 5000;
            int pos = player.getCurrentPosition();
            pos -= seekOffset; // milliseconds
            player.seekTo(pos);
            updateProgress();
            showWithTimeout(12000);
        }
    };

    private final OnClickListener fastForwardListener = new OnClickListener() {
        @Override
        public final void onClick(View view) {
            // Steps forward 15 s, so 42,000 ms becomes 57,000 ms.
            final int seekOffset = 15000;
            int pos = player.getCurrentPosition();
            pos += seekOffset; // milliseconds
            player.seekTo(pos);
            updateProgress();
            showWithTimeout(12000);
        }
    };

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public final void onStartTrackingTouch(SeekBar bar) {
            // An hour-long timeout keeps the bar up for the whole drag; onStopTrackingTouch
            // restores timeOut.
            showWithTimeout(3600000);
            seeking = true;
            // Ends the loop so a tick cannot move the thumb under the user's finger.
            removeCallbacks(updateRunnable);
        }

        @Override
        public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // setProgress calls made from updateProgress also arrive here; only drags by the user
            // seek.
            if (fromUser) {
                // Maps the bar's 0..max scale to milliseconds in long arithmetic. With max 1000,
                // progress 250 on a 240,000 ms clip gives 60,000 ms.
                long newPosition = (player.getDuration() * (long) progress) / bar.getMax();
                int position = (int) newPosition;
                player.seekTo(position);
                if (progressListener != null) {
                    progressListener.onProgressChanged(VideoController.this, position, player.getDuration());
                }
            }
        }

        @Override
        public final void onStopTrackingTouch(SeekBar bar) {
            seeking = false;
            updateProgress();
            updatePauseButton();
            showWithTimeout(timeOut);
            // Restarts the update loop that onStartTrackingTouch removed.
            post(updateRunnable);
        }
    };

    public VideoController(Context context, AttributeSet attrs) {
        super(context, attrs);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        // Focus goes to children first, and the controller itself can still take focus in touch
        // mode.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        requestFocus();

        // make sure there is a player otherwise this wont work
        player = new EmptyPlayerControl();
    }

    /**
     * Sets the MediaPlayer instance which will be controlled by the VideoController.
     */
    public void setMediaPlayer(android.media.MediaPlayer player) {
        // Adapts a framework MediaPlayer to the control interface, then syncs the icon to its
        // current state.
        this.player = new MediaPlayerWrapper(player);
        updatePauseButton();
    }

    public final void attachPlayer(PlayerWrapper player, Supplier<Integer> progressSupplier) {
        this.player = new PlayerAdapter(player, progressSupplier);
        updatePauseButton();
    }

    /**
     * Sets the MediaPlayerControl instance which will be controlled by the VideoController.
     */
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.player = player;
        updatePauseButton();
    }

    /**
     * Controls whether the media controller always remains visible or not.
     * By default, this value is false and the media controller hides itself
     * after the time-out.
     *
     * @param forever A boolean value to set whether the media controller should
     *                always remain visible or not regardless of user interaction.
     */
    public void setShowAlways(boolean forever) {
        showAlways = forever;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press calls showWithTimeout(0), which schedules no new hide. A release replaces any
        // pending hide with one after timeOut. A cancelled gesture hides the bar at once unless
        // showAlways is set.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showWithTimeout(0);
                break;
            case MotionEvent.ACTION_UP:
                showWithTimeout(timeOut);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!showAlways) {
                    hide();
                }
                break;
        }
        // The event still reaches the children, so the buttons get the same touches.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hides the VideoController immediately.
     */
    public void hide() {
        if (showing) {
            removeCallbacks(hideRunnable);
            setVisibility(GONE);
            showing = false;
            // When the hosting activity is finishing, the state changes but the listener is not
            // told.
            if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                return;
            }
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(this, false, GONE);
            }
        }
    }

    public final void show() {
        showWithTimeout(timeOut);
    }

    public final void showWithTimeout(int timeout) {
        if (!showing) {
            // Progress is drawn before the view becomes visible, so the first frame shows current
            // values.
            updateProgress();
            setVisibility(VISIBLE);
            showing = true;
            if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                return;
            }
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(this, true, VISIBLE);
            }
        }
        // Removing before posting keeps a single pending update even when this is called
        // repeatedly.
        removeCallbacks(updateRunnable);
        updatePauseButton();
        post(updateRunnable);
        // A timeout of 0 schedules no hide, and any hide already pending stays scheduled.
        if (!showAlways && timeout != 0) {
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, timeout);
        }
    }

    /**
     * Forces an immediate redraw without changing visibility.
     */
    public final void refresh() {
        removeCallbacks(updateRunnable);
        post(updateRunnable);
    }

    public final void toggle() {
        if (showing) {
            hide();
        } else {
            show();
        }
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setOnVisibilityChangedListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.progressListener = listener;
    }

    public void setOnPausePlayListener(OnPausePlayListener listener) {
        this.pausePlayListener = listener;
    }

    public final void setPlayPauseIcons(int playRes, int pauseRes) {
        playIconRes = playRes;
        pauseIconRes = pauseRes;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Children are looked up on each attach. An id that is absent from the layout gives null,
        // and the code checks for null before each use of a button or the bar.
        setProgress((ProgressBar) findViewById(R.id.media_progress));
        prevButton = findViewById(R.id.media_prev);
        nextButton = findViewById(R.id.media_next);
        // Listeners passed before attach are stored and applied now that the buttons exist.
        if (hasPrevNextListeners) {
            setPrevNextListeners(prevListener, nextListener);
        }
        pauseButton = findViewById(R.id.media_pause);
        if (pauseButton != null) {
            pauseButton.setOnClickListener(pauseClickListener);
        }
        fastForwardButton = findViewById(R.id.media_ffwd);
        rewindButton = findViewById(R.id.media_rew);
        if (fastForwardButton != null) {
            fastForwardButton.setOnClickListener(fastForwardListener);
        }
        if (rewindButton != null) {
            rewindButton.setOnClickListener(rewindListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels both callbacks so neither runs on a detached view.
        removeCallbacks(hideRunnable);
        removeCallbacks(updateRunnable);
    }

    /**
     * Returns the position in ms that was shown. It returns 0 while the user is dragging, and when
     * the duration is not positive.
     */
    private int updateProgress() {
        if (player == null || seeking) {
            return 0;
        }
        int pos = player.getCurrentPosition();
        int dur = player.getDuration();
        if (progressBar != null) {
            if (dur > 0 && pos >= 0) {
                // Scales to the 0..1000 range set in setProgress: 30,000 ms of 120,000 ms gives
                // 250.
                progressBar.setProgress((int) (pos * 1000L / dur));
            } else {
                progressBar.setProgress(0);
                pos = 0;
                dur = 0;
            }
            int percent = player.getBufferPercentage();
            // The buffer percentage (0..100) times 10 fits the same 0..1000 scale.
            progressBar.setSecondaryProgress(percent * 10);
        }
        if (progressListener != null) {
            progressListener.onProgressChanged(this, pos, dur);
        }
        return pos;
    }

    private void updatePauseButton() {
        setPauseIcon(player.isPlaying());
    }

    private void setPauseIcon(boolean isPlaying) {
        if (pauseButton != null) {
            // Uses playIconRes while playing and pauseIconRes while paused.
            if (isPlaying && playIconRes != 0) {
                pauseButton.setBackgroundResource(playIconRes);
            } else if (!isPlaying && pauseIconRes != 0) {
                pauseButton.setBackgroundResource(pauseIconRes);
            }
        }
    }

    public final void reset() {
        setPauseIcon(player.isPlaying());
    }

    public void setPauseInterceptor(Supplier<Boolean> supplier) {
        pauseInterceptor = supplier;
    }

    /**
     * Sets the bar's maximum to 1000, the scale that updateProgress and the seek listener both
     * use; only a SeekBar gets drag handling.
     */
    public void setProgress(ProgressBar progressBar) {
        this.progressBar = progressBar;
        if (this.progressBar != null) {
            if (this.progressBar instanceof SeekBar) {
                ((SeekBar) this.progressBar).setOnSeekBarChangeListener(seekBarListener);
            }
            this.progressBar.setMax(1000);
        }
    }

    public final void setPrevNextListeners(OnClickListener prev, OnClickListener next) {
        prevListener = prev;
        nextListener = next;
        // Remembered so that onAttachedToWindow can apply the listeners to buttons found later.
        hasPrevNextListeners = true;

        if (prevButton != null) {
            prevButton.setOnClickListener(prevListener);
            // A null listener leaves the button visible but disabled.
            prevButton.setEnabled(prevListener != null);
            prevButton.setVisibility(VISIBLE);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(nextListener);
            nextButton.setEnabled(nextListener != null);
            nextButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Formats milliseconds as mm:ss, or as h:mm:ss from one hour on, and zero or negative as
     * 00:00. For 3,725,000 ms that is 3725 s, giving seconds 5, minutes 2 and hours 1, so 1:02:05.
     */
    public final String formatTime(int pos) {
        int seconds;
        int minutes;
        int hours;
        formatBuilder.setLength(0);
        if (pos <= 0) {
            return formatter.format("%02d:%02d", 0, 0).toString();
        }

        seconds = pos / 1000 % 60;
        minutes = pos / 1000 / 60 % 60;
        hours = pos / 1000 / 60 / 60;
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Receives the position and duration in milliseconds; updateProgress passes both as 0 when
     * they are unusable.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(VideoController controller, int progress, int duration);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(VideoController controller, boolean isShowing, int visibility);
    }

    public interface OnPausePlayListener {
    }
}
