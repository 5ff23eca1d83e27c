/*
 * Looks up the view with id recyclerview in the given root view and stores it in the fragment's
 * mRecyclerView field. unbind later clears that field.
 */
package com.tormeren.dratatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class AudioPlayHistoryFragment_ViewBinding implements Unbinder {
  private AudioPlayHistoryFragment target;

  public AudioPlayHistoryFragment_ViewBinding(AudioPlayHistoryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AudioPlayHistoryFragment target = this.target;
    // The null target marks a finished unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
