/*
 * Binds the fragment's RecyclerView field from the inflated layout when constructed and clears it
 * in unbind, after which the binding holds no target.
 */
package com.tormeren.dratatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class MySpecialFavoriteFragment_ViewBinding implements Unbinder {
  private MySpecialFavoriteFragment target;

  public MySpecialFavoriteFragment_ViewBinding(MySpecialFavoriteFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    MySpecialFavoriteFragment target = this.target;
    // A second unbind finds the target already nulled and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
