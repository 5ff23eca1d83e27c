/*
 * Loads a category listing from LookSortService and flattens it into one list of video rows for
 * the category view. loadCategories sends the response through ResponseMapper.transform and the
 * lifecycle binding, then maps it with buildCategoryList. showCategories delivers the rows as one
 * complete load, and showError passes any failure to the view unchanged.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import android.annotation.SuppressLint;

import com.dratatro.common.bus.ResponseMapper;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.CategoryEntity;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.mvp.contract.BabySeeCategaryContract;
import com.tormeren.dratatro.mvp.presenter.BasePresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;
import com.tormeren.dratatro.b.a.LookSortService;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class BabySeeCategaryPresenterImpl extends BasePresenter<BabySeeCategaryContract.CategoryView> implements
        BabySeeCategaryContract.SingleViedeoListPresenter{


    @SuppressLint("CheckResult")
    @Override
    public final void loadCategories() {
        // The Disposable returned by subscribe is not kept, which is why the CheckResult lint
        // warning is suppressed on this method.
        ApiClient.create(LookSortService.class).fetchLookSort()
                .compose(ResponseMapper::transform)
                .compose(bindLifecycle())
                .map((Function<ApiResponse, List>) BabySeeCategaryPresenterImpl::buildCategoryList)
                .subscribe((Consumer<List>) this::showCategories, (Consumer<Throwable>) this::showError);
    }

    // Items following a "list_title" group carry that title along.
    private static List buildCategoryList(ApiResponse response) throws Exception {
        List dest = new ArrayList();
        // Starts with no title, so items that come before any list_title group carry no title in
        // extra.
        String lastTitle = "";
        for (CategoryEntity entity : (List<CategoryEntity>) response.result) {
            if (entity != null) {
                for (VideoEntity item : entity.list) {
                    // Example: groups [list_title with item "Songs"], [grid with items x, y] give
                    // three rows, "Songs", x and y, and each has extra "Songs". Inside a
                    // list_title group with several items, each item replaces lastTitle with its
                    // own title. Null groups are skipped.
                    if ("list_title".equals(entity.showType)) {
                        lastTitle = item.title;
                    }
                    item.extra = lastTitle;
                    item.showType = entity.showType;
                    dest.add(item);
                }
            }
        }
        return dest;
    }
    /**
     * Passes false where CatSpeakPresenterImpl passes its append flag, then calls onNoMoreData at
     * once, so the whole category list arrives in a single delivery.
     */
    private void showCategories(List list) throws Exception {
        view.onDataLoaded(false, list);
        view.onNoMoreData();
    }

    private void showError(Throwable throwable) throws Exception {
        view.onError(throwable);
    }
}
