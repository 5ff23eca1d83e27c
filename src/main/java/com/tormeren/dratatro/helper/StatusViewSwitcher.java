/*
 * Swaps a content view in place with status layouts such as a loading view, keeping the same slot
 * and layout params in the parent. Config collects the layout ids and the original view. build
 * fills in default layouts and creates the switcher, which records the original view's parent,
 * index and LayoutParams once. Every switch then goes through swapView, which removes whatever
 * sits at that index and inserts the requested view there.
 */
package com.tormeren.dratatro.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dratatro.common.lang.ObjectUtils;
import com.xmyj_4399.nursery_rhyme.R;

public final class StatusViewSwitcher {
    public Config config;

    private LayoutInflater inflater;

    private View sourceView;
    private View currentView;

    private ViewGroup parentGroup;
    private int childIndex;
    private ViewGroup.LayoutParams layoutParams;

    /**
     * The view must already be attached to a ViewGroup. A detached view has a null parent, which
     * fails the instanceof check and throws. The index and LayoutParams captured here are reused
     * by every later swap.
     */
    private StatusViewSwitcher(Config config) {
        this.config = config;
        this.sourceView = ObjectUtils.requireNonNull(config.view);
        this.inflater = LayoutInflater.from(sourceView.getContext());

        ViewParent parent = sourceView.getParent();
        if (parent instanceof ViewGroup) {
            parentGroup = (ViewGroup) parent;
        }
        else {
            throw new RuntimeException("source ViewParent[" + parent + "]"
                    + "is not an instance of ViewGroup");
        }

        for (int i = 0; i < parentGroup.getChildCount(); i++) {
            if (parentGroup.getChildAt(i) == sourceView) {
                childIndex = i;
                break;
            }
        }

        layoutParams = sourceView.getLayoutParams();
    }

    /**
     * Each call inflates a fresh view with no root, so the layout's own root params are dropped
     * and the saved ones apply. Calling it twice with the same id swaps in a new instance each
     * time.
     */
    public View inflate(int resId) {
        return swapView(inflater.inflate(resId, null));
    }

    /**
     * currentView starts as null. A view already in the slot is returned without being recorded as
     * currentView. A target still attached elsewhere is detached first, because Android's addView
     * rejects a child that already has a parent.
     */
    private View swapView(View targetView) {
        if (currentView == targetView) {
            return currentView;
        }
        if (targetView == null) {
            return null;
        }
        if (targetView == parentGroup.getChildAt(childIndex)) {
            return targetView;
        }

        ViewParent parent = targetView.getParent();
        if (parent != null) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(targetView);
            } else {
                throw new RuntimeException("target ViewParent[" + parent + "]"
                        + "is not an instance of ViewGroup");
            }
        }

        // Removing and inserting at the same index keeps the sibling order. Reusing the saved
        // LayoutParams gives every status view the original view's sizing rules.
        parentGroup.removeViewAt(childIndex);
        parentGroup.addView(targetView, childIndex, layoutParams);
        currentView = targetView;
        return targetView;
    }

    public View getPrimaryView() {
        // Puts the original view from the config back into the slot.
        return swapView(config.view);
    }

    /**
     * 切换到加载中布局
     */
    public View getSecondaryView() {
        return inflate(config.loadingLayoutId);
    }

    public static final class Config {
        public int networkErrorLayoutId;
        public int notFoundLayoutId;
        public int audioNotFoundLayoutId;
        int loadingLayoutId;
        public int errorLayoutId;
        private int noDataLayoutId;
        //原始视图
        public View view;

        public StatusViewSwitcher build() {
            // A zero id means unset and is replaced by a default. Error and network error share
            // the same default layout. Of these ids, the switching methods here read only
            // loadingLayoutId.
            loadingLayoutId = loadingLayoutId != 0 ? loadingLayoutId : R.layout.app_tips_loading;

            errorLayoutId = errorLayoutId != 0 ? errorLayoutId : R.layout.app_tips_network_error;

            networkErrorLayoutId = networkErrorLayoutId != 0 ? networkErrorLayoutId : R.layout.app_tips_network_error;

            noDataLayoutId = noDataLayoutId != 0 ? noDataLayoutId : R.layout.app_no_data_layout;

            notFoundLayoutId = (notFoundLayoutId != 0) ? notFoundLayoutId : R.layout.search_not_found_layout;
            audioNotFoundLayoutId = (audioNotFoundLayoutId != 0) ? audioNotFoundLayoutId : R.layout.search_not_foundaudio_layout;

            return new StatusViewSwitcher(this);
        }
    }
}
