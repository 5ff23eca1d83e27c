/*
 * Binds SearchActivity's six view fields to views found by id under a source view, and nulls them
 * on unbind. The text box is looked up as a ClearEditText and the word cloud as a
 * StellarMapLayout. Each lookup is required and passes a field description. unbind nulls the
 * stored target first, so only the first call succeeds.
 */
package com.tormeren.dratatro.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeren.dratatro.ui.widget.ClearEditText;
import com.tormeren.dratatro.ui.widget.StellarMapLayout;
import com.xmyj_4399.nursery_rhyme.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // If any required view is missing or has the wrong type, construction fails at that lookup,
    // and the quoted text names the field.
    target.edSerchKeyword = Utils.findRequiredViewAsType(source, R.id.edSerchKeyword, "field 'edSerchKeyword'", ClearEditText.class);
    target.flSearchResult = Utils.findRequiredViewAsType(source, R.id.flSearchResult, "field 'flSearchResult'", FrameLayout.class);
    target.stellarLayout = Utils.findRequiredViewAsType(source, R.id.stellarLayout, "field 'stellarLayout'", StellarMapLayout.class);
    target.lvHistoryAss = Utils.findRequiredViewAsType(source, R.id.lvHistoryAss, "field 'lvHistoryAss'", ListView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back_image, "field 'toolbarBack'", ImageView.class);
    target.toolbarRightImage = Utils.findRequiredViewAsType(source, R.id.toolbar_right_image, "field 'toolbarRightImage'", ImageView.class);
  }

  @Override
  public final void unbind() {
    SearchActivity target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared in the same order as bound; SearchActivity methods that read these fields would get
    // null after this.
    target.edSerchKeyword = null;
    target.flSearchResult = null;
    target.stellarLayout = null;
    target.lvHistoryAss = null;
    target.toolbarBack = null;
    target.toolbarRightImage = null;
  }
}
