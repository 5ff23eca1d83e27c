/*
 * Shows a pull-to-refresh list whose loading and paging go to an injected presenter, and keeps its
 * rows in step with events posted elsewhere. onAttach has to run first, so the presenter is
 * injected and attached before loadData, onPullRefresh or loadMore call it. onCreate makes three
 * event subscriptions, and each acts on the adapter's current items. One collects every
 * BannerEntity and opens the video player with them. The other two find matching BannerEntity rows
 * and ask the adapter to redraw them with an integer payload.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.ToastUtils;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.delegate.WeeklyHotDelegate;
import com.tormeren.dratatro.footer.BannerEntity;
import com.tormeren.dratatro.footer.event.AudioCountEvent;
import com.tormeren.dratatro.footer.event.OptionState;
import com.tormeren.dratatro.footer.event.TitledShareEntry;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.mvp.contract.WeeklyHotContract;
import com.tormeren.dratatro.mvp.presenter.impl.WeeklyHotPresenterImpl;
import com.xmyj_4399.nursery_rhyme.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class WeeklyHotFragment extends BasePullRefreshFragment implements WeeklyHotContract.WeeklyHotView {

    /**
     * Null until onAttach runs the activity component's inject call, so no presenter call may come
     * before that.
     */
    @Inject
    WeeklyHotPresenterImpl presenter;

    private WeeklyHotDelegate delegate;

    /**
     * Builds the fragment with an empty argument Bundle, so no state passes through arguments.
     */
    public static WeeklyHotFragment newInstance() {
        Bundle args = new Bundle();
        WeeklyHotFragment fragment = new WeeklyHotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void initRecyclerView() {
        // Kept in a field as well as handed to the adapter, and observeLifecycle ties it to this
        // fragment's lifecycle.
        delegate = new WeeklyHotDelegate(getActivity(), "0");
        observeLifecycle(delegate);
        // The footer item is placed in the adapter's items before any data arrives, and its
        // delegate is registered ahead of the WeeklyHotDelegate.
        adapter.add(footer);
        adapter.addDelegate(new PullRefreshFooterDelegate());
        adapter.addDelegate(delegate);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected final void loadMore() {
        presenter.loadMore();
    }

    @Override
    protected final void onPullRefresh() {
        presenter.refresh();
    }

    @Override
    protected final void loadData() {
        // The base loadData runs first, then the presenter refreshes, so the first load and a
        // pull-to-refresh both end in presenter.refresh().
        super.loadData();
        presenter.refresh();
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.app_layout_refresh;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Injection must come before attach: presenter is null until inject returns, and attach
        // hands this view to the presenter so its results can reach the fragment.
        getActivityComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler names do not match the events: TitledShareEntry opens the player,
        // AudioCountEvent redraws rows with payload 1, and OptionState sets the selection and
        // redraws with payload 2.
        subscribeEvent(TitledShareEntry.class, this::handleStatusEvent);
        subscribeEvent(AudioCountEvent.class, this::handleNetworkEvent);
        subscribeEvent(OptionState.class, this::handleItemUpdateEvent);
    }

    private void handleStatusEvent(TitledShareEntry event) throws Exception {
        BannerEntity bannerEntity = event.shareEntity;
        // Only an event with a BannerEntity and a title of exactly "2" goes on; a null title also
        // returns, because equals is called on the literal.
        if (bannerEntity == null || !"2".equals(event.title)) {
            return;
        }
        // Collects every BannerEntity in adapter order into one list and passes it through
        // ResponseMapper.transform. It then opens the player on success or toasts the error
        // message, and the subscription is added to the disposables container.
        Disposable disposable = io.reactivex.Observable.fromIterable(adapter.getItems())
                .filter(WeeklyHotFragment::isVideoItem)
                .cast(BannerEntity.class)
                .toList()
                .compose(ResponseMapper::transform)
                .subscribe(videos -> savePlaylist(bannerEntity, videos), this::showError);
        disposables.add(disposable);
    }

    private static boolean isVideoItem(ListItem item) throws Exception {
        return item instanceof BannerEntity;
    }

    private void savePlaylist(BannerEntity bannerEntity, List videos) throws Exception {
        // Copies the list into a new ArrayList and passes it, with the entity from the event, to
        // the navigator.
        Navigator.openVideoPlayer(getActivity(),new ArrayList<>(videos),bannerEntity);
    }

    private void showError(Throwable throwable) throws Exception {
        ToastUtils.showToast(throwable.getMessage(), 1);
    }

    private void handleNetworkEvent(AudioCountEvent event) throws Exception {
        // An event of any type other than 4, 8 or 1 is ignored.
        if (event.type != 4 && event.type != 8 && event.type != 1) return;
        List<ListItem> items = adapter.getItems();
        for (ListItem item : items) {
            if (item instanceof BannerEntity) {
                // indexOf returns the first element equal to item, which is this row's position
                // unless an earlier element compares equal.
                int index = items.indexOf(item);
                // With no video in the event, every BannerEntity row is redrawn; with one, only
                // rows whose id equals videoId as a string are redrawn, e.g. videoId 42 matches id
                // "42".
                if (event.video != null) {
                    if (!String.valueOf(event.video.videoId).equals(((BannerEntity) item).id)) continue;
                }
                adapter.refreshItem(index, (Integer) 1);
            }
        }
    }

    private void handleItemUpdateEvent(OptionState event) throws Exception {
        if (event == null) {
            return;
        }
        List<ListItem> items = adapter.getItems();
        for (ListItem item : items) {
            if (item instanceof BannerEntity) {
                BannerEntity entity = (BannerEntity) item;
                // event.name must not be null, since equals is called on it; a matching row gets
                // the event's selected flag before it is redrawn.
                if (event.name.equals(entity.id)) {
                    int index = items.indexOf(item);
                    entity.selected = event.selected;
                    adapter.refreshItem(index, (Integer) 2);
                }
            }
        }
    }
}
