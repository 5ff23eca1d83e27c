/*
 * Pull-refresh presenter for a special listening list, fetched in one request for the category
 * held in type. The response's groups are flattened into a single list of audio entries, each
 * marked with its group's type. That list is shown as one complete page, with no further pages.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import com.dratatro.common.bus.ResponseMapper;
import com.tormeren.dratatro.b.a.SpecService;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.AudioListResult;
import com.tormeren.dratatro.mvp.contract.BabyListenSpecialContract;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ListenSpecialListPresenterImpl extends BasePullRefreshPresenter<BabyListenSpecialContract.SpecialListView>
        implements BabyListenSpecialContract.BabyListenSpecialPresenter {

    /**
     * Must be set before fetchPage, since it is sent unchanged to fetchSpecList; the page argument
     * is not used.
     */
    public String type;

    @Override
    public final void fetchPage(int page) {
        ApiClient.create(SpecService.class).fetchSpecList(type)
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .map(audiosResultApiResponse -> {
                    return flattenSpecials(audiosResultApiResponse);
                })
                .subscribe(list -> {
                    showSpecialItems(list);
                }, e -> showSpecialError(e));
    }

    @Override
    public final void fetchNextPage(int page) {

    }

    /**
     * Example: group A with two audios and group B with three give five entries in order, the
     * first two with showType A and the rest with showType B. The result is cast without a check
     * to a list of AudioListResult.
     */
    private static List flattenSpecials(final ApiResponse apiResponse) throws Exception {
        final List<Object> items = new ArrayList<>();
        for (AudioListResult audioListResult : (List<AudioListResult>) apiResponse.result) {
            for (AudioEntity entity : audioListResult.audios) {
                entity.showType = audioListResult.type;
                items.add(entity);
            }
        }
        return items;
    }

    private void showSpecialItems(List list) throws Exception {
        // onNoMoreData follows the data at once, because the whole list arrives in one response.
        view.onDataLoaded(false, list);
        view.onNoMoreData();
    }

    private void showSpecialError(Throwable e) throws Exception {
        view.onError(e);
    }
}
