/*
 * Binds the Mp3MoreTopicActivity views found under source to its fields with Butter Knife. unbind
 * later nulls those same fields and may be called only once.
 */
package com.tormeren.dratatro.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class Mp3MoreTopicActivity_ViewBinding implements Unbinder {
  private Mp3MoreTopicActivity target;

  public Mp3MoreTopicActivity_ViewBinding(Mp3MoreTopicActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing under source or the view
    // is of another class.
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_back_image, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'title'", TextView.class);
    target.listenRhyme = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text, "field 'listenRhyme'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mp3_category_gridview, "field 'mGridView'", GridView.class);
    target.musicPlayer = Utils.findRequiredViewAsType(source, R.id.music_player, "field 'musicPlayer'", ViewGroup.class);
  }

  @Override
  public final void unbind() {
    Mp3MoreTopicActivity target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.listenRhyme = null;
    target.mGridView = null;
    target.musicPlayer = null;
  }
}
