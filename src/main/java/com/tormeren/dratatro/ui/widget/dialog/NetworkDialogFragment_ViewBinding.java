/*
 * Connects a NetworkDialogFragment to the views of its layout. The constructor fills the
 * fragment's dialogContent and dialogConfirmBtn fields, and unbind nulls them so the fragment
 * stops holding the view tree.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class NetworkDialogFragment_ViewBinding implements Unbinder {

    private NetworkDialogFragment target;

    public NetworkDialogFragment_ViewBinding(NetworkDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view found is not
        // of the given class, so the layout must hold both ids with matching types.
        target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", TextView.class);
        target.dialogConfirmBtn = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_btn, "field 'dialogConfirmBtn'", Button.class);
    }

    @Override
    public void unbind() {
        NetworkDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.dialogContent = null;
        target.dialogConfirmBtn = null;
    }

}
