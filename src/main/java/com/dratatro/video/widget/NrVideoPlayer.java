/*
 * Plays one video address at a time in a MediaPlayer drawn onto a TextureView, inside a black
 * container that also holds a gesture controller overlay. play() releases whatever came before and
 * calls start3(), which builds the audio manager, player and texture view. Once the texture is
 * available, openMediaPlayer() sets the source and prepares asynchronously. The player listeners
 * then drive the state field through setState(), which also tells the controller. The position for
 * each address is saved on release or completion and restored after preparing, and start() and
 * pause() move the container into the Activity's content view and back for full screen.
 */
package com.dratatro.video.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dratatro.common.util.LogUtils;
import com.dratatro.music.R;
import com.dratatro.video.util.VideoUtils;

import java.io.IOException;
import java.util.Map;

/*
 * 视频播放控件。
 */
public class NrVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener, PlaybackControl {

  /**
   * Playback states held in state; the two buffering states record whether playback should go on
   * or stay paused when buffering ends.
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
   * Screen modes held in screenMode, kept apart from the playback state.
   */
  private static final int MODE_NORMAL = 10;
  private static final int MODE_FULL_SCREEN = 11;

  private MediaPlayer mediaPlayer;
  /**
   * Holds the texture view at index 0 and the controller above it; this whole view is what moves
   * between this player and the content view for full screen.
   */
  private FrameLayout container;
  private VideoTextureView textureView;
  private GestureOverlay controller;
  private Context context;

  private Surface surface;

  private String url;
  private Map<String, String> headers;

  private int bufferPercentage;

  /**
   * In this class it is written only by setState(), which also keeps lastState.
   */
  int state = STATE_IDLE;
  /**
   * State before the latest real change; lets a focus or surface regain resume only a pause that
   * came from a playing state.
   */
  private int lastState = STATE_IDLE;
  private int screenMode = MODE_NORMAL;

  // 准备完成后跳转的位置，为0时不跳转。
  private long pendingSeek;
  // 如果等于true，表示再次播放上次播放的时间。
  private boolean autoResume = true;

  /**
   * Container margins in normal mode; dropped in full screen and applied again when leaving it.
   */
  private int paddingLeft, paddingRight, paddingTop, paddingBottom;


  /**
   * Each side falls back to video_padding and then to 0; a VideoController2 is installed before
   * the container is added at index 0.
   */
  private NrVideoPlayer(Context context, AttributeSet attrs, byte unused) {
    super(context, attrs, 0);
    this.context = context;
    TypedArray ta = this.context.obtainStyledAttributes(attrs, R.styleable.NrVideoPlayer);
    int padding = ta.getDimensionPixelSize(R.styleable.NrVideoPlayer_video_padding, 0);
    paddingLeft = ta.getDimensionPixelSize(R.styleable.NrVideoPlayer_video_paddingLeft, padding);
    paddingRight = ta.getDimensionPixelSize(R.styleable.NrVideoPlayer_video_paddingRight, padding);
    paddingTop = ta.getDimensionPixelSize(R.styleable.NrVideoPlayer_video_paddingTop, padding);
    paddingBottom = ta.getDimensionPixelSize(R.styleable.NrVideoPlayer_video_paddingBottom, padding);
    ta.recycle();

    container = new FrameLayout(this.context);
    container.setBackgroundColor(Color.BLACK);

    // 设置VideoPlayerController
    GestureOverlay controller = new VideoController2(this.context);
    setController(controller);

    LayoutParams params = new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    );
    params.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
    addView(container, 0, params);
  }

  public NrVideoPlayer(Context context, AttributeSet attrs) {
    this(context, attrs, (byte) 0);
  }

  /**
   * 设置视频地址。
   */
  private void setUrl(String url) {
    this.url = url;
    // Cleared so each new address is opened without request headers.
    headers = null;
  }

  /**
   * The old controller leaves the container, and the new one is bound to this player and added
   * above the texture view, which sits at index 0.
   */
  public void setController(GestureOverlay controller) {
    // 移除控制器。
    container.removeView(this.controller);
    this.controller = controller;
    this.controller.setVideoPlayer(this);
    LayoutParams params = new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    );
    container.addView(this.controller, params);
  }

  /**
   * Runs only from STATE_IDLE, which releaseResources() sets inside play(); the player is opened
   * later, when the attached texture view reports its surface available.
   */
  public final void start3() {
    if (state == STATE_IDLE) {
      initAudioManager();
      initMediaPlayer();
      initTextureView();
      addTextureView();
    } else {
      LogUtils.debug("NrVideoPlayer", "VideoPlayer只有在mCurrentState == STATE_IDLE时才能调用start方法.");
    }
  }

  /**
   * PAUSED becomes PLAYING and BUFFERING_PAUSED becomes BUFFERING_PLAYING; after completion or
   * error the player is reset and reopened on the same address and surface, so it prepares again
   * from scratch.
   */
  public final void restart() {
    if (state == STATE_PAUSED) {
      mediaPlayer.start();
      setState(STATE_PLAYING);
      LogUtils.debug("NrVideoPlayer", "STATE_PLAYING");
    } else if (state == STATE_BUFFERING_PAUSED) {
      mediaPlayer.start();
      setState(STATE_BUFFERING_PLAYING);
      LogUtils.debug("NrVideoPlayer", "STATE_BUFFERING_PLAYING");
    } else if (state == STATE_COMPLETED || state == STATE_ERROR) {
      mediaPlayer.reset();
      openMediaPlayer();
    } else {
      LogUtils.debug("NrVideoPlayer", "VideoPlayer在mCurrentState == " + state + "时不能调用restart()方法.");
    }
  }

  /**
   * The two checks are separate ifs but cannot both match, because the first moves state to
   * PAUSED.
   */
  public final void pause2() {
    if (mediaPlayer == null) return;
    if (state == STATE_PLAYING) {
      mediaPlayer.pause();
      setState(STATE_PAUSED);
      LogUtils.debug("NrVideoPlayer", "STATE_PAUSED");
    }
    if (state == STATE_BUFFERING_PLAYING) {
      mediaPlayer.pause();
      setState(STATE_BUFFERING_PAUSED);
      LogUtils.debug("NrVideoPlayer", "STATE_BUFFERING_PAUSED");
    }
  }

  /**
   * 跳转到指定位置。
   *
   */
  public final void seekTo(long time) {
    if (mediaPlayer != null) {
      // The millisecond position is narrowed to int, the type MediaPlayer.seekTo takes.
      mediaPlayer.seekTo((int) time);
    }
  }

  /**
   * 设置音乐音量。
   */
  public void setVolume(int volume) {
    // No flags are passed, so no system volume UI appears; before start3() or after a release
    // there is no audio manager and nothing changes.
    if (audioManager != null) {
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
  }

  /**
   * 是否处于静止状态。
   *
   */
  public final boolean isIdle() {
    return state == STATE_IDLE;
  }

  /**
   * 视频正在播放中缓冲。
   *
   */
  public final boolean isBuffering() {
    return state == STATE_BUFFERING_PLAYING;
  }

  /**
   * 视频在暂停状态下缓冲。
   *
   */
  public final boolean isBufferingPaused() {
    return state == STATE_BUFFERING_PAUSED;
  }

  /**
   * 视频处于播放状态。
   *
   */
  public final boolean isPlaying2() {
    return state == STATE_PLAYING;
  }

  /**
   * 视频处于暂停状态。
   */
  public final boolean isPaused() {
    return state == STATE_PAUSED;
  }

  /**
   * 表示视频播放已经结束。
   *
   */
  public final boolean isCompleted() {
    return state == STATE_COMPLETED;
  }

  /**
   * 是否处于全屏播放状态。
   *
   * @return true：当前视频为全屏播放状态。
   * false：普通播放状态
   */
  @Override
  public final boolean isPlaying() {
    // Reports full-screen mode, not playback; isPlaying2() gives the playing state.
    return screenMode == MODE_FULL_SCREEN;
  }

  /**
   * 是否处于全屏播放状态（同 isPlaying）。
   */
  public final boolean isFullScreen() {
    return isPlaying();
  }

  /**
   * 退出全屏（同 pause）：false when already in normal mode.
   */
  public final boolean stopFullScreen() {
    // Goes through pause(), which here changes screen mode rather than playback.
    return pause();
  }

  /**
   * 获取音乐的最大音量。
   */
  public int getMaxVolume() {
    int volume = 0;
    if (audioManager != null) {
      volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
    return volume;
  }

  /**
   * 获取音乐当前音量
   */
  public int getVolume() {
    int volume = 0;
    if (audioManager != null) {
      volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
    return volume;
  }

  /**
   * 获取视频的长度。
   */
  public long getDuration() {
    // Both position getters return 0 while there is no player, for example after
    // releaseResources().
    return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
  }

  /**
   * 获取当前播放位置。
   */
  public long getCurrentPosition() {
    return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
  }

  /**
   * 获取视频缓冲百分比。
   */
  public int getBufferPercentage() {
    return bufferPercentage;
  }


  //-------------------------------Audio Manager------------------------------//


  private AudioManager audioManager;

  private void initAudioManager() {
    if (audioManager == null) {
      // Created lazily; releaseResources() drops it, so the next start3() fetches it again.
      audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }
  }


  //--------------------------------media player--------------------------------------//


  /**
   * 初始化mediaPlayer。
   */
  private void initMediaPlayer() {
    if (mediaPlayer == null) {
      // A fresh player for each play(), because releaseResources() releases and nulls the previous
      // one.
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }
  }

  //---------------------------------视频状态监听器-------------------------------------//

  private void initTextureView() {
    // Created once and reused across plays.
    if (textureView == null) {
      textureView = new VideoTextureView(context);
      textureView.setSurfaceTextureListener(this);
    }
  }

  private void addTextureView() {
    // Removed first because the reused view may still be attached, and adding a child that already
    // has a parent throws.
    container.removeView(textureView);
    LayoutParams params = new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
        Gravity.CENTER
    );
    container.addView(textureView, 0, params);
  }

  /**
   * Kept while the texture view detaches and reattaches, so a returning view can be given the same
   * texture without reopening the player.
   */
  private SurfaceTexture surfaceTexture;

  @Override
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    // The first availability after a release opens the player on this texture. Later ones, such as
    // after full screen moves the container, put the kept texture back and resume only when
    // lastState shows that the pause interrupted playing.
    if (surfaceTexture == null) {
      surfaceTexture = surface;
      openMediaPlayer();
    } else {
      textureView.setSurfaceTexture(surfaceTexture);
      if (state == STATE_PAUSED && lastState == STATE_PLAYING) {
        restart();
      } else if (state == STATE_BUFFERING_PAUSED &&
          lastState == STATE_BUFFERING_PLAYING) {
        restart();
      }
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    // Returning false while a texture is kept tells TextureView not to release it, so it can be
    // set back later.
    if (state == STATE_PLAYING
        || state == STATE_BUFFERING_PLAYING) {
      pause2();
    }
    return surfaceTexture == null;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
  }

//-----------------------------------------------------------------------------------//

  /**
   * 设置播放地址,开始播放。
   *
   */
  public final void play(String url) {
    // The address is set first; then the old player, surface and texture are released and state
    // returns to IDLE, which start3() requires.
    setUrl(url);
    releaseResources();
    start3();
  }

  /**
   * 打开播放器并异步准备视频。
   */
  private void openMediaPlayer() {
    // 屏幕常亮
    container.setKeepScreenOn(true);
    try {
      mediaPlayer.setOnPreparedListener(preparedListener);
      mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
      mediaPlayer.setOnCompletionListener(completionListener);
      mediaPlayer.setOnErrorListener(errorListener);
      mediaPlayer.setOnInfoListener(infoListener);
      mediaPlayer.setOnBufferingUpdateListener(bufferingListener);

      // 设置dataSource
      if (url == null) return;
      // Reached only with a non-null address; with null the method has already returned after
      // attaching listeners, leaving the state unchanged.
      mediaPlayer.setDataSource(context.getApplicationContext(), Uri.parse(url), headers);
      // One Surface wraps the texture until releaseResources() drops both.
      if (surface == null) {
        surface = new Surface(surfaceTexture);
      }
      mediaPlayer.setSurface(surface);

      // handlePrepared() continues once the asynchronous prepare finishes.
      mediaPlayer.prepareAsync();
      setState(STATE_PREPARING);
      LogUtils.debug("NrVideoPlayer", "STATE_PREPARING");
    } catch (IOException e) {
      // An IOException from setDataSource ends in STATE_ERROR, from which restart() can try again.
      e.printStackTrace();
      LogUtils.error("NrVideoPlayer", "打开播放器发生错误", e);
      container.setKeepScreenOn(false);
      setState(STATE_ERROR);
    }
  }

  private MediaPlayer.OnPreparedListener preparedListener = this::handlePrepared;

  /**
   * 准备完成后开始播放，并恢复播放位置。
   */
  private void handlePrepared(MediaPlayer mp) {
    // Playback starts at once and then seeks, first to the position saved for this address and
    // then to pendingSeek if it is nonzero, so pendingSeek wins; a saved 0, as written on
    // completion, seeks to the start.
    setState(STATE_PREPARED);
    mp.start();

    if (autoResume) {
      long savedPosition = VideoUtils.getPlayPosition(context, url);
      seekTo(savedPosition);
    }

    // 跳转到指定的播放位置。
    if (pendingSeek != 0) {
      seekTo(pendingSeek);
    }
  }

  private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
      // Stores the video size on the texture view and asks for a layout pass so it is measured
      // again.
      textureView.videoWidth = width;
      textureView.videoHeight = height;
      textureView.requestLayout();
    }
  };

  private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
    @Override
    public final void onCompletion(MediaPlayer mp) {
      // Saves 0 for this address so the next open starts from the beginning instead of the end.
      setState(STATE_COMPLETED);
      VideoUtils.savePlayPosition(context, url, 0);
      // 取消屏幕常亮
      container.setKeepScreenOn(false);
    }
  };

  /**
   * Errors with what == -38 change nothing; every other error clears keep-screen-on and moves to
   * STATE_ERROR.
   */
  private MediaPlayer.OnErrorListener errorListener = (mp, what, extra) -> handleError(mp, what, extra);

  /**
   * 视频播放出现错误。
   */
  private boolean handleError(MediaPlayer mp, int what, int extra) {
    // 忽略what=-38的错误。
    if (what != -38) {
      container.setKeepScreenOn(false);
      setState(STATE_ERROR);
      LogUtils.debug("NrVideoPlayer", "onError(what = [" + what + "], extra = [" + extra + "])");
    }
    // True marks the error handled, so MediaPlayer does not go on to call the completion listener.
    return true;
  }

  private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
      // The first rendered frame is what sets STATE_PLAYING; handlePrepared() only reaches
      // STATE_PREPARED.
      if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) { // 视频开始渲染。
        setState(STATE_PLAYING);
        LogUtils.debug("NrVideoPlayer", "onInfo ——> MEDIA_INFO_VIDEO_RENDERING_START：STATE_PLAYING");
      } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) { // 视频开始缓冲。
        // Buffering keeps whether playback was paused: from PAUSED, BUFFERING_PAUSED or COMPLETED
        // it becomes BUFFERING_PAUSED, and from anything else BUFFERING_PLAYING.
        if (state == STATE_PAUSED || state == STATE_BUFFERING_PAUSED || state == STATE_COMPLETED) {
          setState(STATE_BUFFERING_PAUSED);
          LogUtils.debug("NrVideoPlayer", "onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PAUSED");
        } else {
          setState(STATE_BUFFERING_PLAYING);
          LogUtils.debug("NrVideoPlayer", "onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PLAYING");
        }
        controller.onAdjust(state);
      } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) { // 视频缓冲完毕。
        // Restores the matching non-buffering state; any other state is left as it is.
        if (state == STATE_BUFFERING_PLAYING) {
          setState(STATE_PLAYING);
          LogUtils.debug("NrVideoPlayer", "onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PLAYING");
        }
        if (state == STATE_BUFFERING_PAUSED) {
          setState(STATE_PAUSED);
          LogUtils.debug("NrVideoPlayer", "onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PAUSED");
        }
      } else if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
        LogUtils.debug("NrVideoPlayer", "视频不能seekTo，为直播视频");
      } else {
        LogUtils.debug("NrVideoPlayer", "onInfo ——> what：" + what);
      }
      return true;
    }
  };

  private MediaPlayer.OnBufferingUpdateListener bufferingListener = (MediaPlayer mp, int percent) -> handleBufferingUpdate(mp, percent);

  private void handleBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
    bufferPercentage = percent;
  }

  private void setState(int state) {
    // lastState moves only on a real change; for example, PLAYING followed by pause2() gives state
    // PAUSED and lastState PLAYING, and a second setState(PAUSED) keeps that pair. The controller
    // is told on every call.
    if (this.state != state) {
      lastState = this.state;
    }
    this.state = state;
    controller.onAdjust(this.state);
  }

  //--------------------------------屏幕切换----------------------------------//

  /**
   * 全屏，将mContainer(内部包含mTextureView和mController)从当前容器中移除，并添加到android.R.content中。
   */
  @Override
  public final void start() {
    // Returning early avoids adding the container to the content view twice.
    if (screenMode == MODE_FULL_SCREEN)
      return;
    // 通过context找到所在的Activity。
    ViewGroup contentView = (ViewGroup) VideoUtils.findActivity(context).findViewById(android.R.id.content);
    // The container, with the texture view and controller, moves whole into the content view and
    // fills it with no margins.
    this.removeView(container);
    LayoutParams params = new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    );
    contentView.addView(container, params);
    screenMode = MODE_FULL_SCREEN;
    controller.showSeekTime(screenMode);
    LogUtils.debug("NrVideoPlayer", "MODE_FULL_SCREEN");
  }

  /**
   * 非全屏，将mContainer(内部包含mTextureView和mController)从contentView中移除，并添加到当前容器中。
   *
   * @return true：非全屏操作成功
   * false：当前是普通模式
   */
  @Override
  public final boolean pause() {
    // In normal mode there is nothing to undo, and false reports that.
    if (screenMode != MODE_FULL_SCREEN)
      return false;
    ViewGroup contentView = (ViewGroup) VideoUtils.findActivity(context).findViewById(android.R.id.content);
    contentView.removeView(container);
    LayoutParams params = new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    );
    // Margins come back from the padding attributes, and index 0 puts the container below this
    // view's other children, as in the constructor.
    params.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
    addView(container, 0, params);
    screenMode = MODE_NORMAL;
    controller.showSeekTime(screenMode);
    LogUtils.debug("NrVideoPlayer", "MODE_NORMAL");
    return true;
  }

  /**
   * Tears down in order: the player first, then the texture view leaves the container, then the
   * Surface and the SurfaceTexture it wraps are released. A null surfaceTexture makes the next
   * onSurfaceTextureAvailable open the player, and the IDLE state lets start3() run again.
   */
  private void releaseResources() {
    if (audioManager != null) {
      audioManager = null;
    }
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
    container.removeView(textureView);
    if (surface != null) {
      surface.release();
      surface = null;
    }
    if (surfaceTexture != null) {
      surfaceTexture.release();
      surfaceTexture = null;
    }
    setState(STATE_IDLE);
  }

  /**
   * 释放播放器，包括mediaPlayer。
   * 释放之前保存当前的视频播放位置。
   */
  public final void release() {
    // Saves the position while playing, paused or buffering, and 0 after completion; other states
    // save nothing.
    if (isPlaying2() || isBuffering() || isBufferingPaused() || isPaused()) {
      VideoUtils.savePlayPosition(context, url, getCurrentPosition());
    } else if (isCompleted()) {
      VideoUtils.savePlayPosition(context, url, 0);
    }
    // 如果当前是全屏播放状态，先退出全屏。
    if (isPlaying()) {
      // Full screen is left first so the container is back inside this view before resources are
      // released.
      pause();
    }
    screenMode = MODE_NORMAL;
    releaseResources();
    // 重置控制器。
    if (controller != null) {
      controller.hideOverlay();
    }
    Runtime.getRuntime().gc();
  }

//-------------------------------条件判断，执行开始暂停等方法---------------------------//

  /**
   * 根据窗口焦点暂停或恢复播放。
   */
  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    LogUtils.error("NrVideoPlayer", "onWindowFocusChanged() called with: hasWindowFocus = [" + hasWindowFocus + "]");
    try {
      // Losing focus pauses active playback; regaining it resumes only when lastState shows the
      // pause came from playing or buffering-playing.
      if (!hasWindowFocus) {
        if (state == STATE_PLAYING || state == STATE_BUFFERING_PLAYING) {
          pause2();
        }
        return;
      }
      if (state == STATE_PAUSED && lastState == STATE_PLAYING) {
        restart();
      } else if (state == STATE_BUFFERING_PAUSED &&
          lastState == STATE_BUFFERING_PLAYING) {
        restart();
      }
    } catch (Exception e) {
      // Exceptions from the player are printed rather than thrown.
      e.printStackTrace();
    }
  }
}
