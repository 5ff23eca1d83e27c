/*
 * Looks up mframelayout in the source view and assigns it to the activity's mContentView, then
 * nulls that field again on unbind.
 */
package com.tormeren.dratatro.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class SpecialListActivty_ViewBinding implements Unbinder {
	private SpecialListActivty target;

	public SpecialListActivty_ViewBinding(SpecialListActivty target, View source) {
		this.target = target;

		target.mContentView = Utils.findRequiredViewAsType(source, R.id.mframelayout, "field 'mContentView'", FrameLayout.class);
	}

	@Override
	public final void unbind() {
		SpecialListActivty target = this.target;
		// A second unbind throws, because the first call already cleared the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mContentView = null;
	}
}
