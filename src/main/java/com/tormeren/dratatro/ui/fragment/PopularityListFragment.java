/*
 * Shows a pull-to-refresh list backed by an injected presenter and keeps its rows in step with bus
 * events. onAttach fills the presenter field through the activity component and attaches the view
 * before anything calls it. loadData and pull-to-refresh both ask the presenter to refresh, and
 * loadMore asks it for the next page. Three event types subscribed in onCreate read the shared
 * adapter item list: one opens a video player over every BannerEntity row, and the other two
 * redraw matching rows with change payloads 1 or 2.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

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
import com.tormeren.dratatro.mvp.contract.PopularityListContract;
import com.tormeren.dratatro.mvp.presenter.impl.PoPularityListPresenterImpl;
import com.xmyj_4399.nursery_rhyme.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public final class PopularityListFragment extends BasePullRefreshFragment implements PopularityListContract.PopularityListView {
    PoPularityListPresenterImpl presenter;
    private WeeklyHotDelegate weeklyHotDelegate;

    public static PopularityListFragment newInstance() {
        Bundle args = new Bundle();

        PopularityListFragment fragment = new PopularityListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Injection must come before attach, since presenter stays null until the component fills
        // it.
        getActivityComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.app_layout_refresh;
    }

    @Override
    protected final void loadData() {
        // The base class loading runs first, then the presenter refreshes.
        super.loadData();
        presenter.refresh();
    }

    @Override
    protected final void initRecyclerView() {
        // The delegate is kept in a field so observeLifecycle below can tie it to this fragment's
        // lifecycle. Delegates are added in this order: shared footer, pull-refresh footer, weekly
        // hot rows.
        weeklyHotDelegate = new WeeklyHotDelegate(getActivity(), "1");
        adapter.add(footer);
        adapter.add(new PullRefreshFooterDelegate());
        adapter.add(weeklyHotDelegate);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        observeLifecycle(weeklyHotDelegate);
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
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed in onCreate, which runs after onAttach, so the presenter is already attached
        // when events arrive.
        subscribeEvent(TitledShareEntry.class, this::onPlayEvent);
        subscribeEvent(AudioCountEvent.class, this::onVideoStateChanged);
        subscribeEvent(OptionState.class, this::onStatusEvent);
    }

    private void onPlayEvent(TitledShareEntry titledEntry) throws Exception {
        final BannerEntity bannerEntity = titledEntry.shareEntity;
        // Only entries that carry a banner and whose title is exactly the string "3" start
        // playback; all others are ignored.
        if (bannerEntity != null && "3".equals(titledEntry.title)) {
            // Collects the BannerEntity rows in adapter order, so items [footer, A, B] give [A,
            // B]. The list passes through ResponseMapper.transform, and the player opens on it,
            // starting at the event's banner. A failure shows its message as a long toast, and the
            // subscription is kept in disposables.
            disposables.add(Observable.fromIterable(adapter.getItems())
                    .filter(PopularityListFragment::isVideo)
                    .cast(BannerEntity.class)
                    .toList()
                    .compose(ResponseMapper::transform)
                    .subscribe(v -> playVideos(bannerEntity, v), this::showError));
        }
    }

    private static boolean isVideo(ListItem t) throws Exception {
        return t instanceof BannerEntity;
    }

    private void playVideos(BannerEntity bannerEntity, List v) throws Exception {
        // The raw list is copied into a new ArrayList typed for the player.
        Navigator.openVideoPlayer(getActivity(), new ArrayList<BannerEntity>(v), bannerEntity);
    }

    private void showError(Throwable throwable) throws Exception {
        ToastUtils.showToast(throwable.getMessage(), Toast.LENGTH_LONG);
    }

    private void onVideoStateChanged(AudioCountEvent event) throws Exception {
        // Other event types leave all rows untouched.
        if (event.type == 4 || event.type == 8 ||
                event.type == 1) {
            List<ListItem> items = adapter.getItems();
            for (ListItem listItem : items) {
                if (listItem instanceof BannerEntity) {
                    final int position = items.indexOf(listItem);
                    // With no video in the event, every BannerEntity row is redrawn; otherwise
                    // only rows whose id equals the videoId as text are redrawn, so videoId 42
                    // matches id "42". The position comes from indexOf, which returns the first
                    // equal element.
                    if (event.video != null && !( ( event.video.videoId + "" ).equals(( (BannerEntity) listItem ).id))) {
                        continue;
                    }
                    adapter.notifyItemChanged(position, 1);
                }
            }
        }
    }

    private void onStatusEvent(OptionState state) throws Exception {
        // A null state is ignored; state.name is then compared with equals, so it must be
        // non-null.
        if (state == null) return;
        List<ListItem> items = adapter.getItems();
        BannerEntity entity;
        for (ListItem listItem : items) {
            if (listItem instanceof BannerEntity) {
                entity = (BannerEntity) listItem;
                if (state.name.equals(entity.id)) {
                    final int position = items.indexOf(listItem);
                    // The selected flag is stored on the entity itself before the row redraws with
                    // payload 2, so the rebound row reads the new value.
                    entity.selected = state.selected;
                    adapter.notifyItemChanged(position, 2);
                }
            }
        }
    }
}
