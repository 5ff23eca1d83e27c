/*
 * Binds SingleFavoriteTypeFragment's RecyclerView field to the required view with id recyclerview,
 * and nulls it on unbind; a second unbind throws IllegalStateException.
 */
package com.tormeren.dratatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class SingleFavoriteTypeFragment_ViewBinding implements Unbinder {
  private SingleFavoriteTypeFragment target;

  public SingleFavoriteTypeFragment_ViewBinding(SingleFavoriteTypeFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SingleFavoriteTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
