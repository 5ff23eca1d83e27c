/*
 * Turns one banner item into a page view, choosing between a local resource image and a remotely
 * loaded drawee by the item's runtime type.
 */
package com.dratatro.common.widget.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.image.ImageLoader;

/**
 * Makes the page view of one banner image: a drawable resource id (Integer) is shown as it is, any
 * other value is taken as an image url and loaded through Fresco. Subclasses may make other views.
 */
public class BannerViewHolder {

    public View createView(Context context, Object image) {
        if (image instanceof Integer) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageResource((Integer) image);
            return view;
        }
        SimpleDraweeView view = new SimpleDraweeView(context);
        // Anything that is not an Integer goes through String.valueOf, so a null item reaches the
        // loader as the text "null".
        ImageLoader.load(view, String.valueOf(image));
        return view;
    }
}
