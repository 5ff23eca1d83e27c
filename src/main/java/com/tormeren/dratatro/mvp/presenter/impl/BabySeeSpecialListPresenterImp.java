/*
 * Fetches the special list for categoryId and turns its groups into a flat list for a generic
 * MvpView. loadSpecialList reads categoryId when it builds the request, so the field must be set
 * before the call. buildSpecialList keeps a play2learn group as one nested entry, flattens
 * list_list and class_recommend groups into their items, and drops groups of every other type. The
 * result is delivered once with onDataLoaded followed by onNoMoreData, and errors go to onError.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import android.annotation.SuppressLint;

import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.CollectionUtils;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.CategoryEntity;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.presenter.BasePresenter;
import com.tormeren.dratatro.mvp.view.MvpView;
import com.tormeren.dratatro.net.interceptor.ApiClient;
import com.tormeren.dratatro.b.a.SpecListService;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class BabySeeSpecialListPresenterImp extends BasePresenter<MvpView> implements IPresenter<MvpView> {

    /**
     * Public and null until assigned. loadSpecialList sends whatever value it holds at call time.
     */
    public String categoryId;
    @SuppressLint("CheckResult")
    public final void loadSpecialList() {
        ApiClient.create(SpecListService.class).fetchSpecList(categoryId)
                .compose(ResponseMapper::transform)
                .compose(bindLifecycle())
                .map((Function<ApiResponse, List>) BabySeeSpecialListPresenterImp::buildSpecialList)
                .subscribe((Consumer<List>) this::showSpecialList, (Consumer<Throwable>) this::showError);
    }

    private static List buildSpecialList(ApiResponse response) throws Exception {
        List dest = new ArrayList();
        for (CategoryEntity group : (List<CategoryEntity>) response.result) {
            if (group != null) {
                // Example: groups [play2learn with a url and two entries, list_list with 3 items,
                // any other type] give 4 rows: the nested play2learn entry and then the 3 items.
                // The other group falls into default and adds nothing. Null groups are skipped
                // before the switch.
                switch (group.showType) {
                    case "play2learn":
                        if (group.play2learnList != null) {
                            // A play2learn entry is kept only with both a url and a non-empty
                            // list; otherwise the whole group is skipped.
                            if (group.play2learnList.url != null && !CollectionUtils.isEmpty(group.play2learnList.list)) {
                                // The nested play2learnList object goes into the list, not the
                                // group, so it takes the group's showType.
                                group.play2learnList.showType = group.showType;
                                dest.add(group.play2learnList);
                            }
                        }
                        break;
                    case "list_list":
                    case "class_recommend":
                        // Both case labels share this loop. Each item is tagged with its group's
                        // showType and appended in order.
                        for (VideoEntity item : group.list) {
                            item.showType = group.showType;
                            dest.add(item);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return dest;
    }
    /**
     * false is passed where CatSpeakPresenterImpl passes its append flag. The immediate
     * onNoMoreData marks the list as complete.
     */
    private void showSpecialList(List list) throws Exception {
        view.onDataLoaded(false, list);
        view.onNoMoreData();
    }

    private void showError(Throwable throwable) throws Exception {
        view.onError(throwable);
    }
}
