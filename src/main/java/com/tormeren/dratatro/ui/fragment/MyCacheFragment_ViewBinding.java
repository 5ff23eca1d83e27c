/*
 * Binds four views of MyCacheFragment's layout into its fields and clears them on unbind. The
 * target is kept only between construction and the first unbind call, and a second unbind throws
 * IllegalStateException.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class MyCacheFragment_ViewBinding implements Unbinder {
  private MyCacheFragment target;

  public MyCacheFragment_ViewBinding(MyCacheFragment target, View source) {
    this.target = target;

    target.tvMemoryInfo = Utils.findRequiredViewAsType(source, R.id.tvMemoryInfo, "field 'tvMemoryInfo'", TextView.class);
    target.tvCacheCategray = Utils.findRequiredViewAsType(source, R.id.tvCacheCategray, "field 'tvCacheCategray'", TextView.class);
    // The field ivEdit is filled from the view with id ivRight, so the field name and the id
    // differ; renaming either side must keep this pairing.
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivEdit'", ImageView.class);
    // Bound as a plain View with no cast, so any view type with this id satisfies it.
    target.linToCategory = Utils.findRequiredView(source, R.id.linToCategory, "field 'linToCategory'");
  }

  @Override
  public final void unbind() {
    MyCacheFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMemoryInfo = null;
    target.tvCacheCategray = null;
    target.ivEdit = null;
    target.linToCategory = null;
  }
}
