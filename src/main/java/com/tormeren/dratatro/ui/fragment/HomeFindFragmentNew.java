/*
 * Shows a pull-to-refresh list of banner, category button, game title, game list, ad and
 * play-to-learn delegates, loaded by a HomeFindPresenterImpl attached as its view. A linear layout
 * manager is set when the list is built and a two-span grid with spacing decoration is set in
 * onViewCreated(root, indicatorLayout); whichever of the two runs last is the one in use. Short
 * video taps arrive on the bus as ShortVideoClickEvent and are routed by type to the player or to
 * JumpHelper. The shared header hides its back button and uses its right icon as a search button
 * that needs the network.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.decoration.GameSpacingDecoration;
import com.tormeren.dratatro.delegate.Ad2Delegate;
import com.tormeren.dratatro.delegate.ButtonCategoryDelegate;
import com.tormeren.dratatro.delegate.GameListDelegate;
import com.tormeren.dratatro.delegate.GameTitleDelegate;
import com.tormeren.dratatro.delegate.Play2LearnListDelegate;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.delegate.SlideBannerDelegate;
import com.tormeren.dratatro.footer.ShortVideoEntity;
import com.tormeren.dratatro.model.event.ShortVideoClickEvent;
import com.tormeren.dratatro.helper.JumpHelper;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.mvp.view.ListView2;
import com.tormeren.dratatro.mvp.contract.HomeFindContract;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.mvp.presenter.impl.HomeFindPresenterImpl;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 益智乐园
 */
public class HomeFindFragmentNew extends BasePullRefreshFragment implements ListView2, HomeFindContract.HomeFindView {
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvTitle)
    TextView  tvTitle;
    @BindView(R.id.toolbar_back_image)
    ImageView toolbar_back_image;

    private List<Object> items = new ArrayList<>();

    /**
     * Created with the fragment and attached in onAttach, again on each resume and in
     * onActivityCreated.
     */
    BasePullRefreshPresenter presenter = new HomeFindPresenterImpl();

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static HomeFindFragmentNew newInstance() {
        Bundle args = new Bundle();
        HomeFindFragmentNew fragment = new HomeFindFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void initRecyclerView() {
        adapter.add(footer);
        adapter.add(new PullRefreshFooterDelegate());
        adapter.add(new SlideBannerDelegate(getActivity()));
        adapter.add(new ButtonCategoryDelegate());
        adapter.add(new GameTitleDelegate());
        adapter.add(new GameListDelegate());
        adapter.add(new Ad2Delegate());
        adapter.add(new Play2LearnListDelegate());
        // Replaced by the grid manager from onViewCreated(root, indicatorLayout) if that runs
        // afterwards.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected final void onViewCreated(View root, View indicatorLayout) {
        super.onViewCreated(root, indicatorLayout);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        // "ad2" items sit two to a row, everything else spans the full width
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                // Items that are not ShortVideoEntity keep the initial 2 without entering the
                // switch; only a ShortVideoEntity of type ad2 drops to 1.
                ListItem item = adapter.getItem(position);
                int spanSize = 2;
                if (item instanceof ShortVideoEntity) {
                    String type = ((ShortVideoEntity) item).type;
                    switch (type) {
                        case "ad2":
                            spanSize = 1;
                            break;
                        default:
                            spanSize = 2;
                            break;
                    }
                }
                return spanSize;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GameSpacingDecoration(getContext()));
    }

    @Override
    protected final void loadMore() {
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    @Override
    protected final void onPullRefresh() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.app_common_pullrefresh_list_layout;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        presenter.attach(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        presenter.attach(this);
    }

    @Override
    protected final int getIndicatorLayout() {
        return R.layout.app_common_head_layout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refresh is requested here and again in onActivityCreated.
        presenter.refresh();
        tvTitle.setText(R.string.main_discovery);
        // The shared header is reused with its back button hidden and its right icon shown as the
        // search button.
        toolbar_back_image.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        ViewUtils.setOnClick(this::onBackClick, ivRight);
        // The click subscription is made when the view is created, so short video taps are handled
        // only once the view exists.
        subscribeEvent(ShortVideoClickEvent.class, event -> {
            onPlayEvent(event);
        });
    }

    /**
     * Offline it only toasts; otherwise it opens the search screen and logs the search with this
     * page's label.
     */
    private void onBackClick(View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.network_unconnected_check, 0);
            return;
        }
        Navigator.openSearchNew(getActivity());
        AnalyticsFacade.logSearch(getActivity(), "益智乐园");
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.attach(this);
        presenter.refresh();
    }

    /**
     * A plain video is played as a fresh one-item list, and no type here starts a presenter load
     * or checks the network.
     */
    private void onPlayEvent(ShortVideoClickEvent event) throws Exception {
        ShortVideoEntity videoEntity = event.item;
        if (videoEntity == null) {
            return;
        }
        switch (videoEntity.getType()) {
            case "v_spec":
            case "v_spec_video":
                // Special-topic types open the player with only the entity and no list.
                Navigator.openVideoPlayer(getActivity(), null, videoEntity);
                break;
            case "video":
                ArrayList list = new ArrayList<>();
                list.add(videoEntity);
                Navigator.openVideoPlayer(getActivity(), list, videoEntity);
                break;
            default:
                // Any other type is handed to JumpHelper with its type, url and title.
                JumpHelper.jumpWithExtra(this, videoEntity.getType(), videoEntity.url, videoEntity.title);
                break;
        }
    }
}
