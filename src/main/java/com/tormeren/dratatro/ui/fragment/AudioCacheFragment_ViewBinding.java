/*
 * Connects an AudioCacheFragment to its layout. The constructor finds the view with id
 * recyclerview in source and stores it in mRecyclerView, and unbind releases the fragment and
 * clears that field, so each binding can be undone exactly once.
 */
package com.tormeren.dratatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class AudioCacheFragment_ViewBinding implements Unbinder {
  private AudioCacheFragment target;

  public AudioCacheFragment_ViewBinding(AudioCacheFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AudioCacheFragment target = this.target;
    // The first unbind call sets target to null, so any later call reaches this check and throws
    // instead of touching a fragment that was already released.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
  }
}
