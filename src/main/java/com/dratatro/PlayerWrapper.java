/*
 * Keeps its own record of the MediaPlayer state as a bit field and checks it before each call, so
 * a call the current state would reject is skipped instead of reaching the player. The internal
 * prepared, completion and error listeners move the state as callbacks arrive, then pass each call
 * on to the outer listener fields. Each control method sets the state it leads to. A normal order
 * is setDataSource, prepareAsync, then start once the prepared callback has set state 8. reset
 * returns the player to idle, and init swaps in a new player.
 */
package com.dratatro;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Wraps MediaPlayer with its own state bit set so each call is skipped, not thrown, when
 * MediaPlayer would reject it in the current state.
 */
public final class PlayerWrapper extends PlayerDelegate {

    /**
     * Every call goes to this player, and attachPlayer replaces it, so it is a different object
     * after each init.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Outer listeners are called after the internal ones have updated state, and null means nobody
     * is told. They can be set at any time because the player itself only holds the internal
     * listeners.
     */
    public OnPreparedListener onPreparedListener;
    public OnCompletionListener onCompletionListener;
    public OnErrorListener onErrorListener;

    /**
     * 状态位：1 空闲，2 已设置数据源，4 准备中，8 已准备，16 播放中，32 暂停，64 停止，
     * 128 播放完成，1048576 出错，2097152 已释放
     */
    public volatile int state = 1;

    private PlayerWrapper(MediaPlayer mediaPlayer) {
        attachPlayer(mediaPlayer);
    }

    public PlayerWrapper() {
        // A new MediaPlayer starts idle, which matches the initial state of 1.
        this(new MediaPlayer());
    }

    /**
     * Releases any previous player before swapping, then routes all three callbacks through the
     * internal listeners so the state stays in step with the player.
     */
    private void attachPlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            throw new NullPointerException("MediaPlayer is requests not null");
        }
        // Release errors on the old player are ignored because it is being dropped anyway.
        MediaPlayer oldVerision = this.mediaPlayer;
        if (oldVerision != null) {
            try {
                oldVerision.release();
            } catch (Exception ignored) {}
        }
        this.mediaPlayer = mediaPlayer;
        // The player only ever receives the internal listeners, never the outer ones, so state
        // keeps moving even when the outer fields are null or replaced later.
        this.mediaPlayer.setOnErrorListener(internalErrorListener);
        this.mediaPlayer.setOnPreparedListener(internalPreparedListener);
        this.mediaPlayer.setOnCompletionListener(internalCompletionListener);
        // A newly attached player is idle, so the state goes back to 1 even if the old player was
        // in error or released.
        state = 1;
    }

    /**
     * Listeners are field initialisers, so they already exist when the constructor calls
     * attachPlayer.
     */
    private OnPreparedListener internalPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Moving to 8 lets start, seekTo and the position getters through. Until this callback
            // the state stays at 4 after prepareAsync, and those calls are skipped.
            state = 8;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
        }
    };

    private OnCompletionListener internalCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // A looping player keeps playing after completion, so the state stays at playing (16)
            // instead of completed (128).
            if (isError()) {
                // An unhandled error is followed by completion; the error state (1048576) is kept.
            } else if (mediaPlayer.isLooping()) {
                state = 16;
            } else {
                state = 128;
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };

    private OnErrorListener internalErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // No mask in stop, prepareAsync, start, pause or seekTo contains 1048576, so all of
            // them are skipped until reset or init sets the state back to 1.
            state = 1048576;
            if (onErrorListener != null)
                return onErrorListener.onError(mp, what, extra);
            return false;
        }
    };

    public void init() {
        // The old player is released inside attachPlayer. The outer listener fields live on the
        // wrapper and keep working with the new player.
        attachPlayer(new MediaPlayer());
    }

    /**
     * Flags can be combined: for example 66 is 2 | 64, so one call tests several states.
     */
    public boolean isInState(int flag) {
        // With state 32 (paused), isInState(184) computes 32 & 184 = 32, which is nonzero, so the
        // result is true.
        return (flag & state) != 0;
    }

    public boolean isError() {
        return state == 1048576;
    }

    /**
     * True only before a data source is set, that is right after construction, init or reset.
     */
    public boolean isIdle() {
        return state == 1;
    }

    /**
     * 已准备 | 播放中 | 暂停 | 停止 | 播放完成: the states MediaPlayer accepts stop in; any other
     * state leaves the player as it is.
     */
    public void stop() {
        // 248 is 8 | 16 | 32 | 64 | 128. Calling stop again from 64 calls stop on the player once
        // more and keeps the state at 64.
        if (isInState(248)) {
            mediaPlayer.stop();
            state = 64;
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        mediaPlayer.setDisplay(sh);
    }

    @Override
    public void setDataSource(String path) {
        // Only an idle player (1) accepts a data source; otherwise the call is silently ignored.
        if (!isInState(1)) return;
        try {
            mediaPlayer.setDataSource(path);
            // Only a successful call moves the state to 2, which prepareAsync then accepts.
            state = 2;
        } catch (IllegalArgumentException | IOException e) {
            Log.e("MediaPlayerDelegate", "setDataSource: ", e);
            state = 1048576;
            // Failures are reported through the same error path as player errors, so the outside
            // errorListener is notified.
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void prepareAsync() {
        // 已设置数据源 | 停止
        if (isInState(66)) {
            // A stopped player can be prepared again without a new data source. The state stays at
            // 4 until the prepared callback sets 8.
            mediaPlayer.prepareAsync();
            state = 4;
        }
    }

    @Override
    public void start() throws IllegalStateException {
        // 已准备 | 播放中 | 暂停 | 播放完成
        if (isInState(184)) {
            // 184 is 8 | 16 | 32 | 128. A call during preparation (4) or after stop (64) is
            // skipped, so a stopped player has to go through prepareAsync again first.
            mediaPlayer.start();
            state = 16;
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        // 播放中 | 暂停 | 播放完成
        if (isInState(176)) {
            // 176 is 16 | 32 | 128, so pausing a completed player also marks it as paused (32).
            mediaPlayer.pause();
            state = 32;
        }
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        // Seeking uses the same states as start.
        if (isInState(184)) {
            // The state is left as it is, because seeking does not move the player into another
            // state.
            mediaPlayer.seekTo(msec);
        }
    }

    @Override
    public void release() {
        mediaPlayer.release();
        // Only the mask in isPlaying contains 2097152, so every state-guarded call is skipped from
        // here on until init attaches a new player.
        state = 2097152;
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
        // The state goes back to 1 from any state, including error, so setDataSource is accepted
        // again on the same player.
        state = 1;
    }

    @Override
    public int getCurrentPosition() {
        // 已准备 | 播放中 | 暂停 | 停止 | 播放完成
        if (isInState(248)) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (Exception ignored) {}
        }
        // Outside the 248 states, or when the player throws, the result is 0, so a caller cannot
        // tell an unknown position from the start of playback.
        return 0;
    }

    @Override
    public int getDuration() {
        if (isInState(248)) {
            try {
                return mediaPlayer.getDuration();
            } catch (Exception ignored) {}
        }
        // Uses the same states and the same fallback as getCurrentPosition, so 0 also stands for
        // an unknown duration.
        return 0;
    }

    @Override
    public void configure() {
        mediaPlayer.setScreenOnWhilePlaying(true);
    }

    /**
     * 3145728 is 1048576 | 2097152. The state is checked first, so after an error or release the
     * player is never asked and false is returned.
     */
    @Override
    public boolean isPlaying() {
        // 出错 | 已释放
        return !isInState(3145728) && mediaPlayer.isPlaying();
    }

    @Override
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        // This listener and the three pass-through setters below it are set on the current player
        // only, so they must be set again after init.
        mediaPlayer.setOnSeekCompleteListener(l);
    }

    @Override
    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
        mediaPlayer.setOnVideoSizeChangedListener(l);
    }

    @Override
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        mediaPlayer.setOnBufferingUpdateListener(l);
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mediaPlayer.setOnInfoListener(l);
    }
}
