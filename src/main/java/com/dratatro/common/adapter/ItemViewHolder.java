package com.dratatro.common.adapter;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The plain holder most delegates create straight from the inflated item view; views are looked up
 * by id once and cached (see {@link CachedViewHolder}), under the names the delegates call.
 */
public class ItemViewHolder extends CachedViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Same as {@link #findView(int)}.
     */
    public <T extends View> T getView(@IdRes int id) {
        return findView(id);
    }

    /**
     * Same as {@link #findView(int)}, cached unlike {@link View#findViewById(int)}.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return findView(id);
    }

    // 设置文字
    public TextView setText(@IdRes int id, String text) {
        return bindText(id, text);
    }

    // 加载网络图片
    public SimpleDraweeView setImage(@IdRes int id, String url) {
        return bindImage(id, url);
    }

    public SimpleDraweeView setImageUrl(@IdRes int id, String url) {
        return bindImage(id, url);
    }
}
