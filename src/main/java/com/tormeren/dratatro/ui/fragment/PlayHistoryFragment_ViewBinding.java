/*
 * Binds the fragment's title text, right-hand icon and toolbar fields from the inflated view when
 * constructed, failing on any view that is absent. unbind nulls those three fields and the stored
 * target.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

public class PlayHistoryFragment_ViewBinding implements Unbinder {
  private PlayHistoryFragment target;

  public PlayHistoryFragment_ViewBinding(PlayHistoryFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NrToolbar.class);
  }

  @Override
  public final void unbind() {
    PlayHistoryFragment target = this.target;
    // With the target already nulled by an earlier call, a repeated unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.toolbar = null;
  }
}
