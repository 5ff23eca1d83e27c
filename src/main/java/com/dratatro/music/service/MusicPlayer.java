/*
 * Drives a single MediaPlayerDelegate through a playlist, keeping the current index and play mode.
 * play() picks a local file or the stream URL and starts async preparation; the prepared callback
 * calls resume(), which starts playback, the 300 ms progress ticker and the notification.
 * Completion calls next(), which picks the following index from the play mode and calls play()
 * again. A private status field gates resume, pause, stop and the prepared callback, and state
 * changes are reported to the registered PlaybackListeners. init() must run before play, pause or
 * resume, since it creates the engine and handler.
 */
package com.dratatro.music.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dratatro.MediaPlayerDelegate;
import com.dratatro.common.util.IterableUtils;
import com.dratatro.common.util.function.Consumer;
import com.dratatro.common.util2.CacheFileUtils;
import com.dratatro.common.util2.FileUtils;
import com.dratatro.common.util2.LogUtils;
import com.dratatro.common.util2.NetworkUtils;
import com.dratatro.common.util2.ToastUtils;
import com.dratatro.music.model.AudioTrack;
import com.dratatro.music.prefs.PlaySettings;
import com.dratatro.video.widget.AudioFocusHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class MusicPlayer {
    /**
     * Mutated in place: setPlaylist replaces its contents, stop() empties it, and currentIndex
     * only has meaning relative to it.
     */
    public final List<AudioTrack> playlist = new ArrayList<>();
    final List<PlaybackListener> listeners = new ArrayList<>();
    /**
     * Runs on the main-looper handler and reposts itself every 300 ms whether or not anything is
     * playing, so only handler.removeCallbacks ends it; the position is sent to listeners only
     * while status is playing.
     */
    Runnable progressTicker = new Runnable() {
        @Override
        public final void run() {
            if (isPlaying()) {
                final int progress = engine.getCurrentPosition();
                IterableUtils.forEach(listeners, new PlaybackListenerProgressConsumer(progress));
            }
            handler.postDelayed(progressTicker, 300);
        }
    };
    public ArrayList<PlayMode> loopModes = new ArrayList<>(Arrays.asList(PlayMode.ORDER_LOOP, PlayMode.SINGLE_LOOP));
    Handler handler;
    /**
     * Milliseconds left on the sleep timer; 0 means none, and both stop() and the timer's onFinish
     * reset it to 0.
     */
    long sleepRemaining;
    AudioFocusHelper floatingWidget;
    /**
     * Index into playlist of the selected song; it becomes -1 after the current song is removed,
     * and getCurrentSong then returns null.
     */
    public int currentIndex;
    public MediaPlayerDelegate engine;
    public PlayMode playMode;
    /**
     * Reset to 0 by play, completion and error, and set to the latest buffering percentage by
     * onBufferingUpdate; volatile so writes are visible to other threads.
     */
    public volatile int playState;
    private boolean initialized;
    /**
     * 0 stopped, 1 preparing, 2 playing, 3 paused, as read by the is* checks below.
     */
    private int status;
    private CountDownTimer sleepTimer;
    private Random random;
    /**
     * The track last handed to the engine by play(); remove() compares against this rather than
     * against getCurrentSong().
     */
    private AudioTrack currentSong;

    private MusicPlayer() {

    }

    private static void notifyBuffering(int progress, PlaybackListener listener) {
        listener.onBuffering(progress);
    }

    private static void notifySongChanged(AudioTrack item, PlaybackListener listener) {
        listener.onSongChanged(item);
    }

    private static void notifyPlayState(int duration, PlaybackListener listener) {
        listener.onPlayStateChanged(duration);
    }

    // 设置睡眠定时器
    public final void startSleepTimer(long pendingTime) {
        // Non-positive or Long.MAX_VALUE durations are ignored, leaving any running timer
        // untouched.
        if (pendingTime <= 0) return;
        if (pendingTime == Long.MAX_VALUE) return;

        long newTime = this.sleepRemaining;
        // With no time pending (sleepRemaining 0 or 1), or the same value requested again, the new
        // duration is used as given; otherwise the difference is stored, e.g. 20000 left and 60000
        // requested gives 40000.
        this.sleepRemaining = newTime > 1 && newTime != pendingTime ? pendingTime - newTime : pendingTime;

        // A timer is created only when none exists, so a second call while one runs changes
        // sleepRemaining but not the running CountDownTimer's length.
        if (sleepTimer == null) {
            sleepTimer = new CountDownTimer(this.sleepRemaining, 1000) {
                @Override
                public final void onTick(long millisUntilFinished) {
                    sleepRemaining -= millisUntilFinished;
                }

                @Override
                public final void onFinish() {
                    sleepRemaining = 0;
                    // Only listeners that also implement SleepTimerListener are told; the others
                    // in the list are skipped.
                    for (int i = 0; i < listeners.size(); i++) {
                        if (listeners.get(i) instanceof SleepTimerListener) {
                            ((SleepTimerListener) listeners.get(i)).onSleepTimeout();
                        }
                    }
                    // Clears the field so that the next startSleepTimer call can build a fresh
                    // timer.
                    cancelSleepTimer();
                }
            };
            sleepTimer.start();
        }
    }

    // 关闭睡眠定时器
    public final void cancelSleepTimer() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
    }

    // 初始化播放器
    public final void init(Context context) {
        // Repeat calls return here, so the engine, handler and callbacks are created once for the
        // singleton.
        if (initialized) return;
        // 设置焦点变化监听
        floatingWidget = new AudioFocusHelper(context);
        floatingWidget.listener = this::onAudioFocusLoss;
        // Focus is requested once here; later transient or full focus loss pauses playback through
        // onAudioFocusLoss.
        floatingWidget.requestFocus();

        // 初始化播放引擎
        engine = new MediaPlayerDelegate();

        // Bound to the main looper, so the progress ticker runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        playMode = PlayMode.ORDER_LOOP;
        random = new Random();

        // 注册各种回调
        MediaPlayerDelegate engine = this.engine;
        // These engine callbacks drive the state machine: completion advances, error drops
        // playState, prepared starts playback, and buffering is relayed to listeners.
        engine.completionListener = this::onCompletion;
        engine.errorListener = this::onError;
        engine.preparedListener = this::onPrepared;
        engine.setOnBufferingUpdateListener(this::onBufferingUpdate);
        initialized = true;
    }

    private void onCompletion(MediaPlayer mp) {
        // Completion moves on by playMode; in SINGLE or SINGLE_LOOP, next() replays the same
        // index.
        playState = 0;
        next();
    }

    private boolean onError(MediaPlayer mp, int what, int extra) {
        playState = 0;
        LogUtils.error("AudioPlayer", "onError() called with: what = [" + what + "], extra = [" + extra + "], audioList = [" + playlist + "]");
        // Returns true to report the error as handled; status keeps its value, and togglePlayPause
        // checks engine.isError() to restart the song.
        return true;
    }

    private void onPrepared(MediaPlayer mp) {
        // Starts only if still preparing: if stop() ran while the source was loading, status is 0
        // and the prepared source stays idle.
        if (isPreparing()) {
            resume();
        }
    }

    private void onBufferingUpdate(MediaPlayer mp, int progress) {
        playState = progress;
        IterableUtils.forEach(listeners, new PlaybackListenerBufferingConsumer(progress));
    }

    private void onAudioFocusLoss(int flag) {
        // Other focus changes, including regaining focus, are ignored, so playback never resumes
        // automatically.
        switch (flag) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                pause();
                break;
        }
    }

    /**
     * Optional hook told about the song each successful play() starts; any exception it throws is
     * swallowed so listeners are still notified.
     */
    private static Consumer<AudioTrack> preparedCallback;

    public final void play(int index) {
        // index2 maps a negative index to the last song for the offline check only; an index past
        // the end yields no song, so the check is skipped and the wrap below handles it.
        final int index2 = index < 0 ? playlist.size() - 1 : index;
        // Offline with no cached file for the target song: warn and keep the current state instead
        // of trying to stream.
        if (!NetworkUtils.isConnected() && getSong(index2)!= null && !FileUtils.fileExists(CacheFileUtils.getAudioPath(getSong(index2).audioUrl))) {
            ToastUtils.showMessage("当前网络未连接，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        playState = 0;

        // 索引的错误等
        if (playlist.isEmpty()) return;
        // Wraps out-of-range indices; with 5 songs, -1 becomes 4 and 5 becomes 0, which is how
        // next() loops the list.
        if (index < 0) {
            index = playlist.size() - 1;
        } else if (index >= playlist.size()) {
            index = 0;
        }

        // Stores the index being left before overwriting it, so previous_pos and current_pos hold
        // the last two selections.
        PlaySettings.putInt("previous_pos", currentIndex);
        // 修改索引
        currentIndex = index;
        PlaySettings.putInt("current_pos", currentIndex);
        // 准备
        currentSong = getCurrentSong();
        if (currentSong == null) return;
        boolean noNet = false;
        try {
            engine.reset();
            // Source order: a saved resolvedUrl file, then the cache path derived from audioUrl,
            // then the remote audioUrl itself; resolvedUrl keeps the local file found, or is
            // cleared when streaming.
            String resolvedUrl = currentSong.resolvedUrl;
            if (!FileUtils.fileExists(resolvedUrl)) {
                resolvedUrl = CacheFileUtils.getAudioPath(currentSong.audioUrl);
            }
            if (FileUtils.fileExists(resolvedUrl)) {
                currentSong.resolvedUrl = resolvedUrl;
            } else {
                // Marks that playback will stream, so a failure while offline gets the network
                // message rather than the generic one.
                noNet = true;
                resolvedUrl = currentSong.audioUrl;
                currentSong.resolvedUrl = null;
            }
            engine.setDataSource(resolvedUrl);
            engine.prepareAsync();
            // Status becomes preparing only after prepareAsync returns without throwing;
            // onPrepared then calls resume.
            status = 1;

            try {
                if (preparedCallback != null) {
                    preparedCallback.accept(currentSong);
                }
            } catch (Throwable ignored) {

            }

            // Listeners hear of the new song as soon as preparation starts, before it is playable.
            IterableUtils.forEach(listeners, new PlaybackListenerSongChangedConsumer(currentSong));
        } catch (Exception e) {
            e.printStackTrace();
            // pause() acts only when status is playing; from any other state, status keeps its
            // earlier value after the failed attempt.
            pause();
            if (!NetworkUtils.isConnected() && noNet) {
                ToastUtils.showMessage("当前网络未连接,请检查网络！", Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showMessage("无法播放当前歌曲", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Replaces the whole queue and starts from the first track; an empty list makes play return
     * early.
     */
    public final <T extends AudioTrack> void setPlaylist(List<T> list) {
        playlist.clear();
        playlist.addAll(list);
        play(0);
    }

    /**
     * The index goes through play's wrapping, so -1 starts at the last track.
     */
    public final <T extends AudioTrack> void setPlaylistAt(List<T> list, int index) {
        playlist.clear();
        playlist.addAll(list);
        play(index);
    }

    public final void togglePlayPause() {
        // Error is checked first: a failed engine replays the current index whatever status says.
        if (engine.isError()) {
            play(currentIndex);

        } else {
            // Pressing during preparation stops playback, and stop() also clears the playlist.
            if (isPreparing()) {
                stop();
            } else if (isPlaying()) {
                pause();
            } else if (isPaused()) {
                resume();
            } else {
                // Reached when stopped: after stop() the playlist is empty, so this returns early;
                // after remove() of the current song, currentIndex is -1 and play wraps it to the
                // last track.
                play(currentIndex);
            }
        }
    }

    public final void resume() {
        // Valid only from preparing or paused; from playing or stopped it returns without touching
        // the engine.
        if (isPreparing() || isPaused()) {
            engine.start();
        } else {
            return;
        }
        status = 2;
        // Starts the progress ticker; any queued copy is removed first so only one copy runs.
        handler.removeCallbacks(progressTicker);
        handler.post(progressTicker);

        // This duration is what listeners receive through onPlayStateChanged.
        final int duration = engine.getDuration();
        NotificationController.NotificationHolder.getInstance().showNotification(getCurrentSong(), true);
        IterableUtils.forEach(listeners, new PlaybackListenerPlayStateChangedConsumer(duration));
    }

    //暂停播放
    public final void pause() {
        if (!isPlaying()) return;

        engine.pause();
        status = 3;

        // Stops the 300 ms progress updates until resume posts the ticker again.
        handler.removeCallbacks(progressTicker);

        NotificationController.NotificationHolder.getInstance().showNotification(getCurrentSong(), false);
        IterableUtils.forEach(listeners, PlaybackListenerPauseConsumer.INSTANCE);
    }

    //播放下一首
    public final void next() {
        // ORDER_LOOP steps forward and relies on play's wrap at the end, and RANDOM may pick the
        // current index again.
        play(nextIndex());
    }

    // 停止
    public final void stop() {
        // Repeat calls do nothing; because stop empties the playlist, playing again needs a new
        // list.
        if (isStopped()) return;
        // 关闭通知
        NotificationController.NotificationHolder.getInstance().cancelNotification();

        engine.reset();
        // 播放列表也需要清除
        playlist.clear();

        status = 0;

        sleepRemaining = 0;

        IterableUtils.forEach(listeners, PlaybackListenerStopConsumer.INSTANCE);
    }

    // 删除播放列表项目
    public final void remove(AudioTrack item) {
        if (item == null) {
            return;
        }
        final Iterator<AudioTrack> itr = playlist.iterator();
        // Taken before removal, so it gives the removed song's old position for shifting
        // currentIndex.
        final int removedIndex = playlist.indexOf(item);

        // Only the first track equal by audioId is removed, then the method returns.
        while (itr.hasNext()) {
            if (item.equals(itr.next())) {
                itr.remove();
                // Compared with the last song play() started, not with the song at currentIndex.
                if (item.equals(currentSong)) {
                    // 删除的是当前歌曲时停止引擎
                    MediaPlayerDelegate engine = this.engine;
                    if (engine.isInState(248)) {
                        engine.mediaPlayer.stop();
                        engine.state = 64;
                    }
                    // No song is selected now; getCurrentSong returns null, and a later play(-1)
                    // wraps to the last track.
                    currentIndex = -1;
                    status = 0;
                    IterableUtils.forEach(listeners, PlaybackListenerStopConsumer.INSTANCE);
                } else if (removedIndex < currentIndex) {
                    currentIndex--;
                }
                return;
            }
        }
    }

    // 当前播放的音乐
    public final AudioTrack getCurrentSong() {
        // Any out-of-range index gives null, including -1 after remove() or any index after stop()
        // has cleared the list.
        if (currentIndex > playlist.size() - 1 || currentIndex < 0) {
            return null;
        }
        return playlist.get(currentIndex);
    }

    /**
     * Same bounds check for an arbitrary index; play uses it before wrapping, so an index past the
     * end gives null there.
     */
    private AudioTrack getSong(int index) {
        if (index > playlist.size() - 1 || index < 0) {
            return null;
        }
        return playlist.get(index);
    }

    // 播放列表大小
    public final int getPlaylistSize() {
        return playlist.size();
    }

    /**
     * Listeners are called in insertion order; adding the same one twice makes it receive every
     * event twice, and removeListener drops one copy at a time.
     */
    public final void addListener(PlaybackListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(PlaybackListener listener) {
        listeners.remove(listener);
    }

    // 是否正在播放
    public final boolean isPlaying() {
        return status == 2;
    }

    // 是否已暂停
    public final boolean isPaused() {
        return status == 3;
    }

    // 是否准备中
    public final boolean isPreparing() {
        return status == 1;
    }

    // 是否已停止
    private boolean isStopped() {
        return status == 0;
    }

    private int nextIndex() {
        // Modes not listed (SINGLE, SINGLE_LOOP) return the current index; ORDER_LOOP can return
        // playlist.size(), which play wraps to 0.
        switch (playMode) {
            case ORDER_LOOP:
                // 循环
                return currentIndex + 1;
            // Uniform over the whole list, so the same song may come up again.
            case RANDOM:
                // 随机，
                return random.nextInt(playlist.size());
            default:
                // 顺序不变
                return currentIndex;
        }
    }

    /**
     * Play modes with their display labels; only ORDER_LOOP and RANDOM get their own branch in
     * nextIndex.
     */
    public enum PlayMode {
        SINGLE("单曲"),
        ORDER_LOOP("列表循环"),// 按顺序循环播放
        SINGLE_LOOP("单曲循环"),
        RANDOM("随机播放");// 随机播放

        public final String label;

        PlayMode(String label) {
            this.label = label;
        }
    }

    /**
     * Eagerly created instance, built when the holder class first loads and shared by all callers.
     */
    public static final class MusicPlayerHolder {
        private static final MusicPlayer instance = new MusicPlayer();

        public static MusicPlayer getInstance() {
            return instance;
        }
    }

    /**
     * Each nested consumer carries one event value and forwards it to a single listener for
     * IterableUtils.forEach; the stateless stop and pause consumers share a static INSTANCE.
     */
    private static final class PlaybackListenerBufferingConsumer implements Consumer<PlaybackListener> {
        private final int progress;

        public PlaybackListenerBufferingConsumer(int progress) {
            this.progress = progress;
        }

        @Override
        public final void accept(PlaybackListener listener) {
            notifyBuffering(progress, listener);
        }
    }

    private static final class PlaybackListenerStopConsumer implements Consumer<PlaybackListener> {
        static final PlaybackListenerStopConsumer INSTANCE = new PlaybackListenerStopConsumer();

        @Override
        public final void accept(PlaybackListener listener) {
            listener.onStop();
        }
    }

    private static final class PlaybackListenerPlayStateChangedConsumer implements Consumer<PlaybackListener> {
        private final int duration;

        public PlaybackListenerPlayStateChangedConsumer(int duration) {
            this.duration = duration;
        }

        @Override
        public final void accept(PlaybackListener listener) {
            notifyPlayState(duration, listener);
        }
    }

    private static final class PlaybackListenerPauseConsumer implements Consumer<PlaybackListener> {
        static final PlaybackListenerPauseConsumer INSTANCE = new PlaybackListenerPauseConsumer();

        @Override
        public final void accept(PlaybackListener listener) {
            listener.onPause();
        }
    }

    private static final class PlaybackListenerProgressConsumer implements Consumer<PlaybackListener> {
        private final int progress;

        public PlaybackListenerProgressConsumer(int progress) {
            this.progress = progress;
        }

        @Override
        public final void accept(PlaybackListener listener) {
            updateProgress(progress, listener);
        }

        private static void updateProgress(int progress, PlaybackListener listener) {
            listener.onProgress(progress);
        }
    }

    private static final class PlaybackListenerSongChangedConsumer implements Consumer<PlaybackListener> {
        private final AudioTrack currentSong;

        public PlaybackListenerSongChangedConsumer(AudioTrack currentSong) {
            this.currentSong = currentSong;
        }

        @Override
        public final void accept(PlaybackListener listener) {
            notifySongChanged(currentSong, listener);
        }
    }


}
