/*
 * Binds Mp3PlayerListFragment's player, toolbar and list-header views on top of whatever its
 * parent binding sets up. The superclass constructor runs first with the same target and source,
 * and then this class fills its own fields. unbind clears this class's fields before handing off
 * to the superclass's unbind, so teardown runs in the reverse order of binding.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dratatro.video.widget.VideoController;
import com.tormeren.dratatro.ui.widget.Mp3DownloadStatuView;
import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

public class Mp3PlayerListFragment_ViewBinding extends BasePullRefreshFragment_ViewBinding {
  /**
   * Kept separately from the superclass's reference, so this class can null its own fields and
   * detect a repeated unbind independently.
   */
  private Mp3PlayerListFragment target;

  public Mp3PlayerListFragment_ViewBinding(Mp3PlayerListFragment target, View source) {
    // Java requires this call first, so the parent binding is complete before any of these fields
    // are assigned.
    super(target, source);

    this.target = target;

    target.mController = Utils.findRequiredViewAsType(source, R.id.audio_player, "field 'mController'", VideoController.class);
    // Looked up as a plain View with no type check, unlike the surrounding fields.
    target.audioPlayerSmall = Utils.findRequiredView(source, R.id.audio_player_small, "field 'audioPlayerSmall'");
    target.toolbarBackImage = Utils.findRequiredViewAsType(source, R.id.toolbar_back_image, "field 'toolbarBackImage'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightImage = Utils.findRequiredViewAsType(source, R.id.toolbar_right_image, "field 'toolbarRightImage'", ImageView.class);
    target.listNameTV = Utils.findRequiredViewAsType(source, R.id.mp3_play_listname, "field 'listNameTV'", TextView.class);
    target.loopModeImgBtn = Utils.findRequiredViewAsType(source, R.id.mp3_player_loop_mode, "field 'loopModeImgBtn'", ImageButton.class);
    target.ivAudioCollect = Utils.findRequiredViewAsType(source, R.id.mp3_player_collect, "field 'ivAudioCollect'", ImageView.class);
    target.downLoadImgBtn = Utils.findRequiredViewAsType(source, R.id.mp3_player_download, "field 'downLoadImgBtn'", Mp3DownloadStatuView.class);
    target.ivFavoriteSpec = Utils.findRequiredViewAsType(source, R.id.ivFavoriteSpec, "field 'ivFavoriteSpec'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NrToolbar.class);
  }

  @Override
  public final void unbind() {
    // Clearing the stored target before touching any field makes a second call throw here, before
    // it reaches the superclass.
    Mp3PlayerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mController = null;
    target.audioPlayerSmall = null;
    target.toolbarBackImage = null;
    target.toolbarTitle = null;
    target.toolbarRightImage = null;
    target.listNameTV = null;
    target.loopModeImgBtn = null;
    target.ivAudioCollect = null;
    target.downLoadImgBtn = null;
    target.ivFavoriteSpec = null;
    target.toolbar = null;

    // Called last so the parent's fields are released after this class's own. Because the check
    // above throws on a repeat call, the superclass unbind is reached only once per binding.
    super.unbind();
  }
}
