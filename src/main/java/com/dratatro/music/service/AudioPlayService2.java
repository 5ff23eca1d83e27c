/*
 * Drives one PlayerWrapper over an in-memory playlist, as a single instance reached through
 * AudioPlayServiceHolder. It keeps its own status code apart from the wrapper's state. init must
 * run first, because it creates the player and the main-thread handler. playAt picks a local,
 * cached or streamed source and prepares it asynchronously; onPrepared starts it unless a pause
 * came first, and completion moves on through nextIndex according to playMode. Registered
 * listeners hear of track changes, progress, buffering, start, pause and stop, and MusicNotifier
 * is updated on each start and pause.
 */
package com.dratatro.music.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dratatro.PlayerWrapper;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.util.CacheUtils;
import com.dratatro.common.util.FileUtils;
import com.dratatro.common.util.LogUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.music.model.Audio;
import com.dratatro.music.cache.PlaybackCache;
import com.dratatro.video.widget.MediaWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class AudioPlayService2 {

    /**
     * Position of the current track in playlist. It is -1 after the current track is removed,
     * which makes getCurrentAudio return null until playAt runs again.
     */
    public int currentIndex;
    // 0 idle, 1 prepared, 2 playing, 3 paused
    private int status;
    private Audio currentAudio;
    private Random random;
    Handler handler;
    MediaWidget mediaWidget;
    /**
     * Set to 0 by playAt, completion and errors, and to the latest buffering percent in between.
     */
    public volatile int playbackState;
    public PlayerWrapper player;
    private boolean initialized;

    public PlayMode playMode;
    public final List<Audio> playlist = new ArrayList<>();
    /**
     * Notified in registration order. Duplicates are not checked, so a listener added twice gets
     * every event twice.
     */
    final List<PlayerListener> listeners = new ArrayList<>();
    public ArrayList<PlayMode> playModes = new ArrayList<>(Arrays.asList(PlayMode.ORDER_LOOP,
            PlayMode.SINGLE_LOOP));

    /**
     * Reposts itself every 300 ms until start or pause removes it. It reports a position only
     * while status is playing.
     */
    Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                final int progress = player.getCurrentPosition();
                CollectionUtils.forEach(listeners, progressConsumer -> progressConsumer
                        .onProgress(progress));
            }
            handler.postDelayed(this, 300);
        }
    };

    private AudioPlayService2() {
    }

    /**
     * A second call returns early, so the first context's widget and player are kept.
     */
    public void init(Context context) {
        if (initialized) {
            return;
        }

        mediaWidget = new MediaWidget(context);
        // Losing focus, permanently or for a while, pauses playback. Any other focus change is
        // ignored, so regaining focus does not resume.
        mediaWidget.listener = this::onAudioFocusChange;
        mediaWidget.requestFocus();

        player = new PlayerWrapper();
        handler = new Handler(Looper.getMainLooper());
        playMode = PlayMode.ORDER_LOOP;
        random = new Random();

        player.onCompletionListener = this::onCompletion;
        player.onErrorListener = this::onError2;
        player.onPreparedListener = this::onPrepared;
        player.setOnBufferingUpdateListener(this::onBufferingUpdate);

        initialized = true;
    }

    /**
     * In SINGLE and SINGLE_LOOP this replays the same index. In ORDER_LOOP the last track wraps to
     * index 0 through playAt's range check.
     */
    private void onCompletion(MediaPlayer mp) {
        playbackState = 0;
        playNext();
    }

    private boolean onError2(MediaPlayer mp, int what, int extra) {
        playbackState = 0;
        LogUtils.error("AudioPlayer", "onError() called with: "
                + "what = [" + what + "], "
                + "extra = [" + extra + "], "
                + "audioList = [" + playlist + "]");
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and playback does not advance to the next track.
        return true;
    }

    private void onPrepared(MediaPlayer mp) {
        // Status 1 means no pause or stop arrived since playAt. Only then is the prepared track
        // started automatically.
        if (isPrepared()) {
            start();
        }
    }

    private void onBufferingUpdate(MediaPlayer mp, int percent) {
        this.playbackState = percent;
        CollectionUtils.forEach(listeners, playerListener -> playerListener.onBufferingUpdate2(percent));
    }

    private void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            pause();
        }
    }

    /**
     * Any negative index becomes the last index, and any index at or past the end becomes 0. For
     * example, with 5 tracks, playAt(-1) plays index 4 and playAt(5) or playAt(7) plays index 0.
     */
    public void playAt(int index) {
        playbackState = 0;
        if (playlist.isEmpty()) {
            return;
        }

        if (index < 0) {
            index = playlist.size() - 1;
        } else if (index >= playlist.size()) {
            index = 0;
        }

        // Saved before the index changes, so it records the track being left, or -1 after a
        // removal.
        PlaybackCache.putInt("previous_pos", currentIndex);
        currentIndex = index;
        PlaybackCache.putInt("current_pos", currentIndex);

        currentAudio = getCurrentAudio();
        if (currentAudio == null) {
            return;
        }
        final Audio audio = currentAudio;
        boolean fallbackToStream = false;
        try {
            player.reset();
            // Sources are tried in order: the stored localPath, then the cache file derived from
            // audioUrl, then the stream URL. localPath is updated to the file found, or cleared,
            // so the next play checks the right file first.
            String url = audio.localPath;
            if (!FileUtils.exists2(url)) {
                url = CacheUtils.getAudioCachePath(audio.audioUrl);
            }
            if (!FileUtils.exists2(url)) {
                url = audio.audioUrl;
                audio.localPath = null;
                fallbackToStream = true;
            } else {
                audio.localPath = url;
            }
            player.setDataSource(url);
            player.prepareAsync();
            status = 1;

            try {
                if (playCallback != null) {
                    playCallback.accept(audio);
                }
            } catch (Throwable e) {
                // a failing callback must not stop playback
            }
            // Listeners hear of the new track as soon as preparation begins, before onPrepared and
            // onStart2.
            CollectionUtils.forEach(listeners, playerListener -> playerListener.onTrackChanged(audio));
        } catch (Exception e) {
            e.printStackTrace();
            pause();
            // The short toast shows only when the source was the stream URL and there is no
            // connection. Every other failure shows the long toast.
            if (!NetworkUtils.isConnected() && fallbackToStream) {
                ToastUtils.showToast("当前网络未连接,请检查网络！", Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showToast("无法播放当前歌曲", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Elements are copied into the existing list, and play always restarts at index 0. An empty
     * list clears the playlist and plays nothing.
     */
    public <T extends Audio> void setPlaylist(List<T> playlist) {
        this.playlist.clear();
        this.playlist.addAll(playlist);
        playAt(0);
    }

    /**
     * Toggles play state. When prepared, it pauses so the track does not start once preparation
     * finishes.
     */
    public void resumeOrPlay() {
        if (!player.isIdle()) {
            if (isPrepared()) {
                pause();
                return;
            }
            if (isPlaying()) {
                pause();
                return;
            }
            if (isPaused()) {
                start();
                return;
            }
        }
        // Reached when the wrapper is idle or status is 0. The current index is played again from
        // the start.
        playAt(currentIndex);
    }

    public void start() {
        // Only a prepared or paused track can start, so a second call while playing does nothing.
        if (!isPrepared() && !isPaused()) {
            return;
        }
        player.start();
        status = 2;
        // Any queued copy of the ticker is removed first, so only one copy runs.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);

        // The duration is read after player.start and passed to every onStart2.
        final int duration = player.getDuration();
        MusicNotifier.MusicNotifierHolder.getInstance().updateNotification(getCurrentAudio(), true);
        CollectionUtils.forEach(listeners, playerListener -> playerListener.onStart2(duration));
    }

    /**
     * While the track is still preparing, this marks it paused so onPrepared does not start it.
     */
    public void pause() {
        // A second pause, or a pause when idle, does nothing and sends no onPause2.
        if (!isPlaying() && !isPrepared()) {
            return;
        }
        player.pause();
        status = 3;
        handler.removeCallbacks(progressTask);
        MusicNotifier.MusicNotifierHolder.getInstance().updateNotification(getCurrentAudio(), false);
        CollectionUtils.forEach(listeners, PlayerListener::onPause2);
    }

    public void playNext() {
        playAt(nextIndex());
    }

    /**
     * The notification is cancelled and the playlist emptied, so a later resumeOrPlay has nothing
     * to play until a new playlist is set. Any sleep countdown also ends here.
     */
    public void stop() {
        if (isStopped()) {
            return;
        }
        MusicNotifier.MusicNotifierHolder.getInstance().cancel();
        player.reset();
        playlist.clear();
        status = 0;
        remainingTime = 0;
        cancelSleepTimer();
        CollectionUtils.forEach(listeners, PlayerListener::onStop2);
    }

    public void removeAudio(Audio audio) {
        if (audio == null) {
            return;
        }
        // index counts the element that it.next() returned, so it equals that element's position
        // at the check.
        int index = 0;
        for (Iterator<Audio> it = playlist.iterator(); it.hasNext(); index++) {
            // Tracks are matched by audioId through Audio.equals, and only the first match is
            // removed.
            if (audio.equals(it.next())) {
                it.remove();
                if (audio.equals(currentAudio)) {
                    if (player.isInState(248)) {
                        player.mediaPlayer.stop();
                        player.state = 64;
                    }
                    currentIndex = -1;
                    status = 0;
                    CollectionUtils.forEach(listeners, PlayerListener::onStop2);
                } else if (index < currentIndex) {
                    currentIndex--;
                }
                return;
            }
        }
    }

    public Audio getCurrentAudio() {
        // Returns null for -1, or when the playlist has shrunk below the stored index.
        if (currentIndex > playlist.size() - 1 || currentIndex < 0) {
            return null;
        }
        return playlist.get(currentIndex);
    }

    public int getPlaylistSize() {
        return playlist.size();
    }

    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    public boolean isPlaying() {
        return status == 2;
    }

    public boolean isPaused() {
        return status == 3;
    }

    public boolean isPrepared() {
        return status == 1;
    }

    private boolean isStopped() {
        return status == 0;
    }

    private CountDownTimer sleepTimer;
    long remainingTime;

    /**
     * Values of 0 or less, and Long.MAX_VALUE, are ignored. With remainingTime 0 and time 60000,
     * the countdown is 60000 ms. With remainingTime 20000, remainingTime becomes 40000. While a
     * timer exists, only remainingTime changes and the running timer keeps its length.
     */
    public void startSleepTimer(long time) {
        if (time <= 0 || time == Long.MAX_VALUE) {
            return;
        }
        this.remainingTime = remainingTime > 1 ? time - remainingTime : time;
        if (sleepTimer == null) {
            sleepTimer = new CountDownTimer(remainingTime, 1000) {
                @Override
                public void onTick(long l) {
                    remainingTime -= l;
                }

                @Override
                public void onFinish() {
                    remainingTime = 0;
                    // Time is up: playback pauses before the listeners hear of it, so a reminder
                    // can resume it.
                    pause();
                    // Only listeners that also implement SleepTimerListener are told.
                    for (int i = 0; i < listeners.size(); i++) {
                        if (listeners.get(i) instanceof SleepTimerListener) {
                            ((SleepTimerListener) listeners.get(i)).onSleepTimerFinished();
                        }
                    }
                    // Nulls the field, so the next startSleepTimer builds a fresh timer.
                    cancelSleepTimer();
                }
            };
            sleepTimer.start();
        }
    }

    public void cancelSleepTimer() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
    }

    private int nextIndex() {
        int nextIndex;
        switch (playMode) {
            case ORDER_LOOP:
                // May return playlist.size(), which playAt wraps to 0.
                nextIndex = currentIndex + 1;
                break;
            case RANDOM:
                // Can pick the current index again. It needs a non-empty playlist, since nextInt
                // rejects a bound of 0.
                nextIndex = random.nextInt(playlist.size());
                break;
            case SINGLE_LOOP:
            case SINGLE:
            default:
                nextIndex = currentIndex;
        }
        return nextIndex;
    }

    private static Callback<Audio> playCallback;

    /**
     * Each mode carries a label string for display. nextIndex decides what each mode does when a
     * track completes.
     */
    public enum PlayMode {
        SINGLE("单曲"), ORDER_LOOP("列表循环"), SINGLE_LOOP("单曲循环"), RANDOM("随机播放");

        public final String label;

        PlayMode(String label) {
            this.label = label;
        }
    }

    public static final class AudioPlayServiceHolder {
        /**
         * Created once, when the holder class is first loaded.
         */
        private static final AudioPlayService2 instance = new AudioPlayService2();

        public static AudioPlayService2 getInstance() {
            return instance;
        }
    }

}
