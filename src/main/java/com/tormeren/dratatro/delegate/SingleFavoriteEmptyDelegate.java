/*
 * Gives the favourites empty state a button that closes the hosting screen and posts an
 * IndexHolder with index 0 on the bus. The stored context must be an Activity, since the handler
 * casts it before finishing.
 */
package com.tormeren.dratatro.delegate;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.event.IndexHolder;

public class SingleFavoriteEmptyDelegate extends FavoriteEmptyDelegate {
    public SingleFavoriteEmptyDelegate(Context context) {
        super(context);
    }

    @Override
    protected final void bindButton(Button btn, Context context) {
        btn.setOnClickListener(view -> onCloseClick(context, view));
    }

    private static void onCloseClick(Context context, View v) {
        ((Activity)context).finish();
        IndexHolder holder = new IndexHolder();
        holder.index = 0;
        RxBus.post(holder);
    }
}
