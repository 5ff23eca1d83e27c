/*
 * Looks up RecordDialog's close, ok and cancel views by id as plain View, with no type cast, and
 * nulls them on unbind. RecordDialog's constructor reaches this through ButterKnife.bind after
 * setContentView, so the ids are in the view passed as source.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class RecordDialog_ViewBinding implements Unbinder {

    private RecordDialog target;

    public RecordDialog_ViewBinding(RecordDialog target, View source) {
        this.target = target;

        target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
        target.ok = Utils.findRequiredView(source, R.id.ok, "field 'ok'");
        target.cancel = Utils.findRequiredView(source, R.id.cancel, "field 'cancel'");
    }

    @Override
    public final void unbind() {
        RecordDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.close = null;
        target.ok = null;
        target.cancel = null;
    }

}
