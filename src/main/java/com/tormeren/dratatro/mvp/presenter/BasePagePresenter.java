/*
 * Adds a page counter to BasePresenter: subclasses override getInitialPage to choose the first
 * page, and resetPage writes it back into page and returns it. The field initializer calls the
 * override during construction, before subclass fields are set.
 */
package com.tormeren.dratatro.mvp.presenter;

import com.tormeren.dratatro.mvp.BaseView;

public class BasePagePresenter<T extends BaseView> extends BasePresenter<T> {
    public int page = getInitialPage();

    protected int resetPage() {
        page = getInitialPage();
        return page;
    }

    protected int getInitialPage() {
        return 0;
    }
}
