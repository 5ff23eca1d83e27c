/*
 * Sets a view's background from the skin, choosing a color or a drawable by the attribute's
 * resource type; other types are ignored.
 */
package com.dratatro.skin.attr;

import android.view.View;

import com.dratatro.skin.SkinManager;

public class BackgroundAttr extends SkinAttr {

    @Override
    public final void applyTo(View view) {

            if ("color".equals(typeName)) {
                view.setBackgroundColor(SkinManager.getInstance().getColor(resId));
            } else if ("drawable".equals(typeName)) {
                view.setBackgroundDrawable(SkinManager.getInstance().getDrawable(resId));
            }

    }

}
