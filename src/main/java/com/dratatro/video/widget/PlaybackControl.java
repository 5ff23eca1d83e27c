/*
 * Default toggle pauses when playing, otherwise starts.
 */
package com.dratatro.video.widget;

public interface PlaybackControl {

	boolean isPlaying();

	boolean pause();

	void start();

	default void toggle() {
		if (isPlaying()) pause();
		else start();
	}
}
