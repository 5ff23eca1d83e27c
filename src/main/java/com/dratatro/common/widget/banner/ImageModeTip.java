/*
 * Switches a page image to fit-centre scaling. It goes through the drawee hierarchy when the view
 * is a Fresco view, and through the plain ImageView scale type otherwise.
 */
package com.dratatro.common.widget.banner;

import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.GenericDraweeView;

/**
 * Image mode of banners that show tips (guide screenshots and the like): each picture is shown
 * whole, fitted into the page and centred, instead of cropped to fill it.
 */
public class ImageModeTip {

    public void apply(ImageView view) {
        if (view instanceof GenericDraweeView) {
            ((GenericDraweeView) view).getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        } else {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
}
