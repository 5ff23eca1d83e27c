/*
 * Drives a pull-to-refresh RecyclerView list that loads more rows when scrolled to the end, for
 * MVP views that receive lists of ListItem. onViewCreated wires the list, the pull listener and a
 * StatusViewSwitcher. Subclasses supply the layout manager and the refresh and load-more requests
 * through the abstract hooks. The presenter callbacks (onRefresh, onDataLoaded, onNoMoreData,
 * onError, showEmpty) update one shared footer entity kept as the last row; its LoadState sets how
 * the footer is drawn and blocks further load-more once it is NO_MORE. Errors appear inline in the
 * footer when real rows exist, otherwise as a full-page layout with retry.
 */
package com.tormeren.dratatro.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.widget.refresh.PullRefreshLayout;
import com.tormeren.dratatro.error.ErrorReporter;
import com.tormeren.dratatro.footer.ViewStateEntity;
import com.tormeren.dratatro.state.LoadState;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.helper.StatusViewSwitcher;
import com.tormeren.dratatro.mvp.view.MvpView;
import com.tormeren.dratatro.mvp.presenter.Pageable;
import com.tormeren.dratatro.ui.widget.pullrefresh.NrPullRefreshLayout;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public abstract class BasePullRefreshFragment extends BaseHomeFragment implements MvpView<List<? extends ListItem>> {
    @BindView(R.id.list)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.pull_refresh)
    protected NrPullRefreshLayout mRefreshLayout;
    /**
     * Shared adapter; after a full load it holds the loaded rows followed by the footer.
     */
    protected ListAdapter<ListItem> adapter = new ListAdapter<>();
    protected StatusViewSwitcher pullRefreshHelper;
    /**
     * One footer entity reused across refreshes; the scroll listener reads its state and every
     * load callback writes it.
     */
    protected ViewStateEntity footer = new ViewStateEntity();



    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onViewCreated(View convertView, View rootView) {
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Change animations are turned off so the frequent notifyItemChanged calls on the footer
        // redraw it in place instead of cross-fading; other animators get a zero change duration
        // for the same effect.
        if (itemAnimator instanceof SimpleItemAnimator) {
            //noinspection ConstantConditions
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        } else {
            itemAnimator.setChangeDuration(0);
        }
        // Runs before the adapter check, so a subclass that sets its own adapter here keeps it;
        // otherwise the shared adapter is attached.
        initRecyclerView();
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(adapter);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The end-of-list check runs only when scrolling settles, not on every scrolled
                // pixel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Index of the last row, normally the footer; it is -1 when the list is empty,
                    // which the item-count guard below filters out.
                    int lastPosition = layoutManager.getItemCount() - 1;
                    boolean lastAttachedVisible = false;
                    if (layoutManager instanceof LinearLayoutManager) {
                        lastAttachedVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= lastPosition;
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // Each span reports its own last visible position and the largest one
                        // decides: spans at 7 and 9 with 10 items give 9 >= 9, so the end is
                        // visible.
                        int[] lastItems = staggeredGridLayoutManager.findLastVisibleItemPositions(
                                new int[staggeredGridLayoutManager.getSpanCount()]);
                        int lastVisiblePosition = lastItems[0];
                        for (int position : lastItems) {
                            if (position > lastVisiblePosition) lastVisiblePosition = position;
                        }
                        lastAttachedVisible = lastVisiblePosition >= lastPosition;
                    } else {
                        // For other layout managers the last row counts as visible only if its
                        // view is attached and its bottom lies within the list's bottom edge; a
                        // detached row returns null and leaves the flag false.
                        RecyclerView.ViewHolder lastViewHolder = recyclerView.findViewHolderForAdapterPosition(lastPosition);
                        if (lastViewHolder != null && lastViewHolder.itemView != null) {
                            lastAttachedVisible = lastViewHolder.itemView.getBottom() <= recyclerView.getBottom();
                        }
                    }
                    if (layoutManager.getItemCount() > 0) {
                        if (lastAttachedVisible) {
                            // Load-more needs a laid-out list and a footer that is not already
                            // NO_MORE; otherwise onNoMoreData marks the footer NO_MORE, so an end
                            // reached before layout also stops paging until a full load resets the
                            // footer.
                            if (isRecyclerLaidOut() && footer.state != LoadState.NO_MORE) {
                                loadMore();
                            } else {
                                onNoMoreData();
                            }
                        }
                    }
                }
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Pulling the layout asks the subclass for a full reload through onPullRefresh.
        mRefreshLayout.setOnPullListener(new PullRefreshLayout.OnPullListener() {
            @Override
            public void onPull() {
                onPullRefresh();
            }
        });

        // The switcher wraps the refresh layout. getSecondaryView() is called now and again before
        // each retry, while the data, no-more and inline-error paths call getPrimaryView().
        final StatusViewSwitcher.Config helperConfig = new StatusViewSwitcher.Config();
        helperConfig.view = mRefreshLayout;
        pullRefreshHelper = helperConfig.build();
        pullRefreshHelper.getSecondaryView();
    }

    protected abstract void loadMore();

    /**
     * 子类必须实现，初始化RecyclerView的属性,如布局（LayoutManager），删除或者添加Adapter，添加
     * RecyclerView的装饰（ItemDecoration）和动画效果（ItemAnimator）
     */
    protected abstract void initRecyclerView();

    /**
     * 如果有网络请求，子类必须重载
     */
    protected abstract void onPullRefresh();

    /**
     * Marks the footer LOADING and redraws only the last row, which holds it.
     */
    @Override
    public final void onRefresh() {
        footer.state = LoadState.LOADING;
        adapter.notifyItemChanged(adapter.getLastPosition());
    }

    @Override
    public void onDataLoaded(boolean isAppend, List<? extends ListItem> nrVideoList) {
        pullRefreshHelper.getPrimaryView();
        mRefreshLayout.stopRefresh();
        if (isAppend) {
            // Inserting at the last position keeps the footer at the end. If that position is 5
            // and 3 items arrive, they take 5 to 7, the last position becomes 8, and 8 - 3 = 5 is
            // the start of the range.
            adapter.addAll(adapter.getLastPosition(), nrVideoList);
            adapter.notifyItemRangeInserted(adapter.getLastPosition() - nrVideoList.size(), nrVideoList.size());
        } else {
            adapter.setItems(nrVideoList);
            footer.state = LoadState.NORMAL;
            adapter.add(footer);
            adapter.notifyDataSetChanged();
            // After a full load, a Pageable presenter, if there is one, is asked for the next page
            // straight away.
            if (getPresenter() != null) {
                getPresenter().loadMore();
            }
        }
    }

    /**
     * Returns null here, so the follow-up request in onDataLoaded happens only in subclasses that
     * override this.
     */
    public Pageable getPresenter() {
        return null;
    }

    @Override
    public void onNoMoreData() {
        pullRefreshHelper.getPrimaryView();
        mRefreshLayout.stopRefresh();
        footer.state = LoadState.NO_MORE;
        // Uses the RecyclerView's current adapter, which may be one a subclass installed, and
        // redraws its last row.
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        adapter.notifyItemChanged((adapter.getItemCount() - 1));
    }

    @Override
    public void onError(Throwable throwable) {
        ErrorReporter.reportError(throwable);
        mRefreshLayout.stopRefresh();
        // The error shows inline only when real rows are present; an empty adapter, or one whose
        // first row is the footer, switches to the full error layout instead.
        if (adapter.getItemCount() > 0 && adapter.getItem(0) != footer) {
            footer.state = LoadState.ERROR;
            adapter.notifyItemChanged(adapter.getLastPosition());
            pullRefreshHelper.getPrimaryView();
        } else {
            // The error page's reload button goes through retryLoad, and its cache button goes
            // through openCache.
            View secondaryView = pullRefreshHelper.inflate(pullRefreshHelper.config.errorLayoutId);
            secondaryView.findViewById(R.id.app_reload).setOnClickListener(this::retryLoad);
            secondaryView.findViewById(R.id.app_my_cache).setOnClickListener(this::openCache);
        }
    }

    /**
     * Calls getSecondaryView() on the switcher before reloading.
     */
    private void retryLoad(View view) {
        pullRefreshHelper.getSecondaryView();
        onPullRefresh();
    }

    private void openCache(View view) {
        Navigator.openMyCache(getActivity(), "type_video");
    }

    /**
     * Stops the spinner and inflates the network-error layout; its reload button goes through
     * onBackClick to refresh again.
     */
    @Override
    public final void showEmpty() {
        mRefreshLayout.stopRefresh();
        pullRefreshHelper.inflate(pullRefreshHelper.config.networkErrorLayoutId)
                .findViewById(R.id.app_reload).setOnClickListener(this::onBackClick);
    }

    /**
     * Same steps as retryLoad: getSecondaryView(), then a full reload.
     */
    private void onBackClick(View view) {
        pullRefreshHelper.getSecondaryView();
        onPullRefresh();
    }

    /**
     * RecyclerView是否被填充布局
     */
    public final boolean isRecyclerLaidOut() {
        // Gates load-more in the scroll listener; ViewCompat.isLaidOut stays false until the list
        // has had at least one layout pass.
        if (mRecyclerView != null) {
            return android.support.v4.view.ViewCompat.isLaidOut((View) mRecyclerView);
        } else {
            throw new NullPointerException("mRecyclerView is null, " +
                    "you should setAdapter(recyclerAdapter);");
        }
    }
}
