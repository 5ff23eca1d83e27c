/*
 * Swaps a single slot in a parent layout between a content view and state views such as a loading
 * layout. The slot keeps its position and layout params across swaps. StateConfig holds the
 * content view and layout ids, fills in defaults in build(), and constructs the switcher, which
 * records where the content view sits in its parent. showContent, showLoading and inflateView all
 * go through swapView, which replaces whatever child holds that index with the target. The content
 * view must already be attached to a ViewGroup before build() is called.
 */
package com.tormeren.dratatro.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dratatro.common.util.Objects;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 加载状态切换
 */
public final class LoadingStateSwitcher {

    public StateConfig config;

    private View sourceView;
    /**
     * Last view placed by swapView; it is not set when the target is already found in the slot,
     * e.g. the content view on a first showContent.
     */
    private View currentView;

    private LayoutInflater inflater;
    private ViewGroup parentGroup;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Position of the content view among its parent's children; every later swap removes and
     * inserts at this same index.
     */
    private int childIndex;

    //Constructor
    private LoadingStateSwitcher(StateConfig config) {
        this.config = config;
        this.sourceView = Objects.requireNonNull(config.contentView);
        this.inflater = LayoutInflater.from(sourceView.getContext());

        ViewParent viewParent = sourceView.getParent();
        // A content view with no parent also fails this check, so an unattached content view makes
        // construction throw.
        if(viewParent instanceof ViewGroup) {
            this.parentGroup = (ViewGroup)viewParent;
            for(int i = 0; i < parentGroup.getChildCount(); i++) {
                if(parentGroup.getChildAt(i) == sourceView) {
                    childIndex = i;
                    break;
                }
            }
        } else {
            throw new RuntimeException("source ViewParent[" + viewParent + "]" +
                    "is not an instance of ViewGroup");
        }
        // Captured once from the content view and reused for every view swapped in, so state
        // layouts get the content's layout params.
        layoutParams = sourceView.getLayoutParams();
    }

    /**
     * 获取目标View并显示
     * @param targetLayoutId 目标View的layoutId
     */
    public View inflateView(int targetLayoutId) {
        // Inflating with a null root makes a new, unattached view on each call, so repeated calls
        // such as showLoading always swap rather than hitting the currentView shortcut.
        return swapView(inflater.inflate(targetLayoutId, null));
    }

    /**
     * 显示内容信息
     */
    public View showContent() {
        return swapView(config.contentView);
    }

    /**
     * 显示Loading状态信息
     */
    public View showLoading() {
        return inflateView(config.loadingLayout);
    }

    //私有方法,切换View
    private View swapView(View targetView) {
        if(currentView == targetView) {
            return currentView;
        }

        if(targetView == null) {
            return null;
        }

        // Covers a slot that already holds the target, e.g. showContent right after construction,
        // where nothing needs replacing.
        if (targetView == parentGroup.getChildAt(childIndex)) {
            return targetView;
        }

        // A view may have only one parent, so the target is detached from any previous parent
        // before addView.
        ViewParent parent = targetView.getParent();
        if (parent != null) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(targetView);
            } else {
                throw new RuntimeException("target ViewParent[" + parent + "]"
                        + "is not an instance of ViewGroup");
            }
        }

        parentGroup.removeViewAt(childIndex);
        parentGroup.addView(targetView, childIndex, layoutParams);
        currentView = targetView;
        return targetView;
    }

    /**
     * 配置类
     */
    public static final class StateConfig {
        public View contentView;

        int loadingLayout;
        public int errorLayout;
        public int networkErrorLayout;
        private int emptyLayout;
        private int searchEmptyLayout;
        private int audioEmptyLayout;

        public final LoadingStateSwitcher build() {
            // Zero means unset, because Android resource ids are never 0, and is replaced with a
            // bundled default; errorLayout and networkErrorLayout get the same default.
            loadingLayout = loadingLayout==0? R.layout.app_tips_loading: loadingLayout;
            errorLayout = errorLayout==0? R.layout.app_tips_network_error: errorLayout;
            networkErrorLayout = networkErrorLayout==0?R.layout.app_tips_network_error:networkErrorLayout;

            emptyLayout = emptyLayout==0?R.layout.app_no_data_layout:emptyLayout;
            searchEmptyLayout = searchEmptyLayout==0?R.layout.search_not_found_layout:searchEmptyLayout;
            audioEmptyLayout = audioEmptyLayout==0?R.layout.search_not_foundaudio_layout:audioEmptyLayout;
            return new LoadingStateSwitcher(this);
        }
    }

}
