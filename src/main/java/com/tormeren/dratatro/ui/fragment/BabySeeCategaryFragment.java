/*
 * Shows a pull-to-refresh list of video categories and routes taps on them. onAttach creates and
 * attaches the presenter and subscribes to CategoryEvent, so both exist before onViewCreated
 * starts the first load; a pull refresh reloads the same data. The five-column grid packs
 * "list_list" recommend items five to a row, while every other item spans a full row. Category
 * taps arrive as bus events and are sent, by item type, to the video player, a special list or
 * JumpHelper.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.xm4399.lib_choosepic.util.DensityUtils;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.decoration.ListTopDecoration;
import com.tormeren.dratatro.delegate.CategoryItemDelegate;
import com.tormeren.dratatro.delegate.CategoryTitleDelegate;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.footer.RecommendItem;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.CategoryEvent;
import com.tormeren.dratatro.helper.JumpHelper;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.mvp.contract.BabySeeCategaryContract;
import com.tormeren.dratatro.mvp.presenter.impl.BabySeeCategaryPresenterImpl;
import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 类别
 */
public class BabySeeCategaryFragment extends BasePullRefreshFragment implements
        BabySeeCategaryContract.CategoryView {

    /**
     * Created in onAttach; onViewCreated and onPullRefresh both call it, so it must exist before
     * either runs.
     */
    private BabySeeCategaryPresenterImpl presenter;
    @BindView(R.id.toolbar)
    NrToolbar toolbar;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @Override
    protected void onViewCreated(View view, View contentView) {
        super.onViewCreated(view, contentView);

        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        // Example: a RecommendItem with showType "list_list" takes 1 of 5 spans, so five of them
        // share a row; any other item takes all 5 and sits alone.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItem(position) instanceof RecommendItem) {
                    if ("list_list".equals(((RecommendItem) adapter.getItem(position)).showType)) {
                        return 1;
                    }
                }
                return 5;
            }
        });

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new ListTopDecoration(getContext()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.loadCategories();
        ivTitle.setImageResource(R.drawable.app_baby_see_title_icon);

        // 20dp of padding on the left and right of the whole list, on top of any offsets from
        // ListTopDecoration.
        mRecyclerView.setPadding(DensityUtils.dip2px(getContext(), 20.0F), 0, DensityUtils.dip2px(getContext(), 20.0F), 0);

        ivRight.setVisibility(View.VISIBLE);
        ViewUtils.setClickListener(this::onBackClick, ivRight);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        presenter = new BabySeeCategaryPresenterImpl();
        presenter.attach(this);

        subscribeEvent(CategoryEvent.class, this::onTypeEvent);


    }

    /**
     * When offline, a tap only shows a toast; otherwise it logs the search event for this page and
     * opens the search screen.
     */
    private void onBackClick(View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.network_unconnected_check, 0);
            return;
        }
        AnalyticsFacade.logSearch(getContext(), "更多页");
        Navigator.openSearchNew(getActivity());
    }

    /**
     * Events without an item are ignored. A "v_spec" item reports a click with its type, title and
     * id, then opens the video player. An "other_spec" item opens a special list from its url and
     * title. Any other type goes to JumpHelper with type and url. A null type would make the
     * String switch throw NullPointerException.
     */
    private void onTypeEvent(CategoryEvent event) throws Exception {

        VideoEntity item = event.item;
        if (item == null) return;
        switch (item.getType()) {
            case "v_spec":
                StatsReporter.reportClick(item.type, item.title, item.getId(), "look_sort_wonderful_spec");
                Navigator.openVideoPlayer(getActivity(), null, item);
                break;
            case "other_spec":
                Navigator.openBabySeeSpecialList(getActivity(), item.url, item.title);
                break;
            default:
                JumpHelper.jump(this, item.getType(), item.url);
                break;
        }
    }

    @Override
    protected void initRecyclerView() {
        // The inherited footer delegate is registered first, followed by the pull-refresh footer,
        // category title and category item delegates.
        adapter.add2(footer);
        adapter.add2(new PullRefreshFooterDelegate());
        adapter.add2(new CategoryTitleDelegate());
        adapter.add2(new CategoryItemDelegate());
    }

    /**
     * Reloads through the same presenter call used for the first load.
     */
    @Override
    protected void onPullRefresh() {
        presenter.loadCategories();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.app_common_pullrefresh_list_layout;
    }

    @Override
    protected void loadMore() {

    }


    @Override
    protected int getIndicatorLayout() {
        return R.layout.app_common_head_layout;
    }
}
