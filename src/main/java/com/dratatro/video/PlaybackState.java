/*
 * Keeps a list of play modes and reports the current one by wrapping modeIndex around that list.
 * count, index and random are public fields with no logic here apart from setCount's check.
 */
package com.dratatro.video;

import java.util.Random;

/**
 * 播放模式管理。
 */
public final class PlaybackState {

  public int count;         // 实际的池子个数。
  public int modeIndex;   // 内部索引。
  public int index;

  public Random random = new Random(); // 随机数。

  public enum PlayMode {
    SINGLE("单曲"),
    ORDER_LOOP("列表循环"),
    SINGLE_LOOP("单曲循环"),
    RANDOM("随机播放");

    public final String label;

    PlayMode(String label) {
      this.label = label;
    }
  }

  /*
   * 默认的模式为单曲循环。
   */
  private static final PlayMode[] DEFAULT_MODES = new PlayMode[]{PlayMode.SINGLE_LOOP};
  /**
   * Starts out pointing at the shared default array; setModes replaces the reference with a fresh
   * copy and never writes into DEFAULT_MODES.
   */
  private PlayMode[] modes = DEFAULT_MODES;

  /**
   * Size must be at least 1. Zero and negative values throw.
   */
  public final void setCount(int size) {
    if (size <= 0) {
      throw new IllegalArgumentException("size must > 0, current: " + size);
    }
    this.count = size;
  }

  /**
   * Keeps all given modes and resets index to zero.
   */
  public final void setModes(PlayMode... modes) {
    // A call with no arguments leaves an empty array, and getMode then throws ArithmeticException
    // on the modulo by zero.
    this.modes = new PlayMode[modes.length];
    modeIndex = 0;
    System.arraycopy(modes, modeIndex, this.modes, modeIndex, modes.length);
  }

  public final PlayMode getMode() {
    // index wraps by modulo, so it may grow past the array length. With the default single mode
    // this always yields SINGLE_LOOP.
    return modes[modeIndex % modes.length];
  }
}
