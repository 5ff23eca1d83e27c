/*
 * Wires ten views of RecordSaveDialog's layout into its fields and nulls all of them on unbind.
 * Most lookups also check the class, so a changed layout element must keep the declared type;
 * saving and close are taken as plain View. Every lookup is required, so a missing id stops
 * construction with an exception naming the field.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class RecordSaveDialog_ViewBinding implements Unbinder {

    private RecordSaveDialog target;

    public RecordSaveDialog_ViewBinding(RecordSaveDialog target, View source) {
        this.target = target;

        target.time = Utils.findRequiredViewAsType(source, R.id.video_record_popup_time, "field 'time'", TextView.class);
        // timeAndTitle is typed as ViewGroup, so the element behind video_record_popup_ll may be
        // any ViewGroup subclass.
        target.timeAndTitle = Utils.findRequiredViewAsType(source, R.id.video_record_popup_ll, "field 'timeAndTitle'", ViewGroup.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.video_record_popup_title, "field 'title'", TextView.class);
        target.saving = Utils.findRequiredView(source, R.id.video_record_saving_txt, "field 'saving'");
        target.pretitle = Utils.findRequiredViewAsType(source, R.id.video_record_popup_title_pre, "field 'pretitle'", TextView.class);
        target.close = Utils.findRequiredView(source, R.id.video_record_popup_close, "field 'close'");
        // Field names and ids cross over: save reads btn2 and getIt reads btn1. Renumbering the
        // buttons in the layout swaps their roles.
        target.save = Utils.findRequiredViewAsType(source, R.id.video_record_popup_btn2, "field 'save'", Button.class);
        target.getIt = Utils.findRequiredViewAsType(source, R.id.video_record_popup_btn1, "field 'getIt'", Button.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.video_record_saving_ll, "field 'progressLayout'", LinearLayout.class);
        target.saveProgress = Utils.findRequiredViewAsType(source, R.id.video_record_popup_progress, "field 'saveProgress'", TextView.class);
    }

    @Override
    public final void unbind() {
        RecordSaveDialog target = this.target;
        // A null target means unbind has already run, and throwing here stops a second clear from
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.time = null;
        target.timeAndTitle = null;
        target.title = null;
        target.saving = null;
        target.pretitle = null;
        target.close = null;
        target.save = null;
        target.getIt = null;
        target.progressLayout = null;
        target.saveProgress = null;
    }

}
