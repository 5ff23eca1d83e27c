/*
 * Gives the empty favorite-topics view a button that closes the current activity and posts an
 * IndexHolder with index 1 on RxBus.
 */
package com.tormeren.dratatro.delegate;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.event.IndexHolder;

public class SpecialFavoriteEmptyDelegate extends FavoriteEmptyDelegate {
    public SpecialFavoriteEmptyDelegate(Context context) {
        super(context);
    }

    /**
     * The Context must be an Activity; finish runs before the event is posted, and subscribers
     * receive index 1.
     */
    private static void closeAndNotify(Context context, View view) {
        ((Activity) context).finish();
        IndexHolder indexHolder = new IndexHolder();
        indexHolder.index = 1;
        RxBus.post(indexHolder);
    }

    @Override
    protected final void bindButton(Button button, Context context) {
        // The lambda captures the Context given at bind time, not one stored by the parent.
        button.setOnClickListener(view -> SpecialFavoriteEmptyDelegate.closeAndNotify(context, view));
    }
}
