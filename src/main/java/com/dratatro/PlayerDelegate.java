/*
 * Mirrors a MediaPlayer-style playback API: display surface, data source, asynchronous prepare,
 * start, pause, seek, position and duration queries, release, reset and listener setters. Every
 * body throws UnsupportedOperationException, so any call on this class fails at run time.
 */
package com.dratatro;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Has no fields, so no state is shared between calls. A subclass must override each method it
 * uses, since every inherited body throws.
 */
public class PlayerDelegate {
    public void setDisplay(SurfaceHolder sh) {
        throw new UnsupportedOperationException();
    }

    /**
     * Callers still have to handle the declared checked IOException, though the body only throws
     * an unchecked exception.
     */
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        throw new UnsupportedOperationException();
    }

    public void prepareAsync() throws IllegalStateException {
        throw new UnsupportedOperationException();
    }

    public void start() throws IllegalStateException {
        throw new UnsupportedOperationException();
    }

    public void pause() throws IllegalStateException {
        throw new UnsupportedOperationException();
    }

    public void configure() {
        throw new UnsupportedOperationException();
    }

    public boolean isPlaying() {
        throw new UnsupportedOperationException();
    }

    /**
     * The msec argument is ignored and the call throws before any seek.
     */
    public void seekTo(int msec) throws IllegalStateException {
        throw new UnsupportedOperationException();
    }

    public int getCurrentPosition() {
        throw new UnsupportedOperationException();
    }

    public int getDuration() {
        throw new UnsupportedOperationException();
    }

    public void release() {
        throw new UnsupportedOperationException();
    }

    public void reset() {
        throw new UnsupportedOperationException();
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        throw new UnsupportedOperationException();
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        throw new UnsupportedOperationException();
    }

    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
        throw new UnsupportedOperationException();
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        throw new UnsupportedOperationException();
    }
}
