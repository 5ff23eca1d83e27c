/*
 * Keeps at most one LoadingDialog per activity, created on the first showLoading and reused after
 * that, so repeated show and hide calls act on the same dialog.
 */
package com.tormeren.dratatro.ui.activity;

import com.tormeren.dratatro.ui.widget.dialog.LoadingDialog;

/**
 * Base of the web screens and of the fragments' host check: an {@link MvpActivity} (lifecycle
 * events, view binding, {@link #getAppComponent()}) that can also cover itself with a loading
 * dialog while a request or a page is on its way.
 */
public abstract class BaseActivity extends MvpActivity {

    /**
     * Null until showLoading first runs, and never reset afterwards.
     */
    private LoadingDialog loadingDialog;

    /**
     * 显示加载对话框；对话框只创建一次
     */
    protected final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏加载对话框；从未显示过时什么也不做
     */
    protected final void hideLoading() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }
}
