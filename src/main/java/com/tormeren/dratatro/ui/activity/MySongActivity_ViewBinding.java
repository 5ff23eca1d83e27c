/*
 * Attaches the views of the activity's layout to its fields, and detaches them again, under
 * ButterKnife's Unbinder contract. The constructor looks up each view by resource id below the
 * given root view, casts it to the field's type, and keeps the activity so that unbind can later
 * null each field it set. After construction, unbind may be called once; a second call throws.
 */
package com.tormeren.dratatro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

public class MySongActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; null here means the bindings were already
     * cleared.
     */
    private MySongActivity activity;

    @Override
    public final void unbind() {
        MySongActivity mySingNumActivity = this.activity;
        // Reads the field into a local first, so the field can be nulled before the views are
        // cleared; a null field means unbind already ran.
        if (mySingNumActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        // Nulling every bound reference lets the activity stop holding onto its view tree once
        // unbinding is done.
        mySingNumActivity.toolbarBackImage = null;
        mySingNumActivity.toolbarTitleText = null;
        mySingNumActivity.toolbarRightText = null;
        mySingNumActivity.toolbar = null;
        mySingNumActivity.tvSingedNum = null;
        mySingNumActivity.btToSing = null;
        mySingNumActivity.recyclerview = null;
        mySingNumActivity.rlMySingNum = null;
    }

    public MySongActivity_ViewBinding(MySongActivity mySingNumActivity, View view) {
        activity = mySingNumActivity;
        // Each lookup searches below the given root view, and ButterKnife throws if the id is
        // absent or the view has another type; the quoted field name goes into that error message.
        mySingNumActivity.toolbarBackImage = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.toolbar_back_image, "field 'toolbarBackImage'", ImageView.class);
        mySingNumActivity.toolbarTitleText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.toolbar_title_text, "field 'toolbarTitleText'", TextView.class);
        mySingNumActivity.toolbarRightText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.toolbar_right_text, "field 'toolbarRightText'", TextView.class);
        mySingNumActivity.toolbar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", NrToolbar.class);
        mySingNumActivity.tvSingedNum = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvSingedNum, "field 'tvSingedNum'", TextView.class);
        mySingNumActivity.btToSing = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btToSing, "field 'btToSing'", Button.class);
        mySingNumActivity.recyclerview = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        mySingNumActivity.rlMySingNum = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rlMySingNum, "field 'rlMySingNum'", RelativeLayout.class);
    }
}
