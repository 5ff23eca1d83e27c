/*
 * Binds SelectPicDialog's three buttons and routes their clicks to its onClick, then undoes both
 * on unbind. Each button is found once and kept twice: as a typed field on the dialog and as a
 * plain View here. Because of this, unbind can still remove each listener after it has nulled the
 * dialog's fields.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class SelectPicDialog_ViewBinding implements Unbinder {

    private SelectPicDialog target;
    private View takePhotoView;
    private View cancelView;
    private View photoStorageView;

    public SelectPicDialog_ViewBinding(SelectPicDialog target, View source) {
        this.target = target;

        View resource;
        // findRequiredView followed by castView splits the lookup so the same View reference can
        // be stored in both places. The description string names both the field and the method, so
        // a missing id reports which binding needed it.
        resource = Utils.findRequiredView(source, R.id.btPhotoStorage, "field 'btPhotoStorage' and method 'onClick'");
        target.btPhotoStorage = Utils.castView(resource, R.id.btPhotoStorage, "field 'btPhotoStorage'", Button.class);
        photoStorageView = resource;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled and the listener re-enabled, so a quick double tap calls onClick once.
        resource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                // target here is the captured constructor parameter, not the field. Clicks would
                // still reach the dialog after unbind clears this.target, which is why unbind
                // detaches each listener.
                target.onClick(view);
            }
        });

        resource = Utils.findRequiredView(source, R.id.btTakePhoto, "field 'btTakePhoto' and method 'onClick'");
        target.btTakePhoto = Utils.castView(resource, R.id.btTakePhoto, "field 'btTakePhoto'", Button.class);
        takePhotoView = resource;
        resource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onClick(view);
            }
        });

        resource = Utils.findRequiredView(source, R.id.btCancel, "field 'btCancel' and method 'onClick'");
        target.btCancel = Utils.castView(resource, R.id.btCancel, "field 'btCancel'", Button.class);
        cancelView = resource;
        resource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public final void unbind() {
        SelectPicDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.btPhotoStorage = null;
        target.btTakePhoto = null;
        target.btCancel = null;

        photoStorageView.setOnClickListener(null);
        photoStorageView = null;
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }

}
