/*
 * Binds the favorites fragment's mRecyclerView to the RecyclerView with id recyclerview inside a
 * root view, and releases that reference when unbind is called.
 */
package com.tormeren.dratatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.xmyj_4399.nursery_rhyme.R;

public class VideoFavoriteFragment_ViewBinding implements Unbinder {
    private VideoFavoriteFragment target;

    public VideoFavoriteFragment_ViewBinding(VideoFavoriteFragment target, View source) {
        this.target = target;

        // The lookup throws when no matching view exists or its type differs; the label identifies
        // mRecyclerView in that message.
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(
                source,
                R.id.recyclerview,
                "field 'mRecyclerView'",
                RecyclerView.class);
    }

    @Override
    public final void unbind() {
        VideoFavoriteFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Once cleared, this binder cannot be reused: a repeated unbind hits the check above.
        this.target = null;

        target.mRecyclerView = null;
    }
}
