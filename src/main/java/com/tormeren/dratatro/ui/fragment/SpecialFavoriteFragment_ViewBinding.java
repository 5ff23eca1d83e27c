/*
 * Binds the favorites fragment's recyclerview view into its mRecyclerview field on construction,
 * failing if the view is missing. unbind clears that field again.
 */
package com.tormeren.dratatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class SpecialFavoriteFragment_ViewBinding implements Unbinder {

  private SpecialFavoriteFragment target;

  public SpecialFavoriteFragment_ViewBinding(SpecialFavoriteFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    SpecialFavoriteFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.mRecyclerview = null;
  }
}
