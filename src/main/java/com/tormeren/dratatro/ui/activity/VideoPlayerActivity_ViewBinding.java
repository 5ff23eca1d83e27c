/*
 * Looks up each view that VideoPlayerActivity needs by resource id in the given root view and
 * stores it in the activity's fields. A missing view, or a view of the wrong type, throws at
 * construction. unbind clears every field and may be called only once.
 */
package com.tormeren.dratatro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatro.video.widget.VideoController;
import com.tormeren.dratatro.ui.widget.VideoPlayListLayout;
import com.tormeren.dratatro.ui.widget.VideoPlayerRestingTip;
import com.xmyj_4399.nursery_rhyme.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is held until unbind, and a null value marks the bindings as already
   * cleared.
   */
  private VideoPlayerActivity target;

  /**
   * source is the view tree that is searched. findRequiredView throws an IllegalStateException
   * that names the quoted field when the id is absent. findRequiredViewAsType also fails when the
   * view cannot be cast to the given class.
   */
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    // The video is rendered on a SurfaceView found under the video_surface id.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_surface, "field 'videoView'", SurfaceView.class);
    target.rlPlayerContainer = Utils.findRequiredViewAsType(source, R.id.rlPlayerContainer, "field 'rlPlayerContainer'", RelativeLayout.class);
    target.linVideoList = Utils.findRequiredViewAsType(source, R.id.linVideoList, "field 'linVideoList'", LinearLayout.class);
    // vPlayerBorder, topBar, share, lock, pause and netErrorLayout are bound as plain View, so
    // only their presence is checked, not their type.
    target.vPlayerBorder = Utils.findRequiredView(source, R.id.vPlayerBorder, "field 'vPlayerBorder'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.topBar = Utils.findRequiredView(source, R.id.include_top_bar, "field 'topBar'");
    target.controller = Utils.findRequiredViewAsType(source, R.id.include_controller, "field 'controller'", VideoController.class);
    target.playListLayout = Utils.findRequiredViewAsType(source, R.id.playListLayout, "field 'playListLayout'", VideoPlayListLayout.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.share = Utils.findRequiredView(source, R.id.video_player_btnShare, "field 'share'");
    target.lock = Utils.findRequiredView(source, R.id.video_player_btnLock, "field 'lock'");
    target.progressText = Utils.findRequiredViewAsType(source, R.id.video_player_progress_text, "field 'progressText'", TextView.class);
    target.tvListTitle = Utils.findRequiredViewAsType(source, R.id.tvListTitle, "field 'tvListTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.media_progress, "field 'progressBar'", SeekBar.class);
    target.pause = Utils.findRequiredView(source, R.id.media_pause, "field 'pause'");
    target.loop = Utils.findRequiredViewAsType(source, R.id.video_player_loop, "field 'loop'", ImageButton.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.video_player_download, "field 'download'", ImageButton.class);
    target.ivReload = Utils.findRequiredViewAsType(source, R.id.ivReload, "field 'ivReload'", ImageView.class);
    target.ivMycache = Utils.findRequiredViewAsType(source, R.id.ivMycache, "field 'ivMycache'", ImageView.class);
    target.netErrorLayout = Utils.findRequiredView(source, R.id.netErrorLayout, "field 'netErrorLayout'");
    target.videoRestSleeping = Utils.findRequiredViewAsType(source, R.id.videoSleeping, "field 'videoRestSleeping'", VideoPlayerRestingTip.class);
  }

  @Override
  public final void unbind() {
    // The target is copied to a local before this.target is nulled, so its fields can still be
    // cleared afterwards.
    VideoPlayerActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references into the view tree after unbinding.
    target.videoView = null;
    target.rlPlayerContainer = null;
    target.linVideoList = null;
    target.vPlayerBorder = null;
    target.mRecyclerView = null;
    target.topBar = null;
    target.controller = null;
    target.playListLayout = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.share = null;
    target.lock = null;
    target.progressText = null;
    target.tvListTitle = null;
    target.progressBar = null;
    target.pause = null;
    target.loop = null;
    target.download = null;
    target.ivReload = null;
    target.ivMycache = null;
    target.netErrorLayout = null;
    target.videoRestSleeping = null;
  }
}
