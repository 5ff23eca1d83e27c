/*
 * Lists songs to sing in a two-column grid, with a header that shows how many songs the user has
 * recorded. SingPresenterImpl is injected from the activity component in onViewCreated(View,
 * Bundle), then attached and refreshed. The recorded count is reloaded on BabyShowItem bus events
 * and on ItemHolder events whose count is 1. Tapping a song reports a stat and opens video
 * recording.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;

import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.HtmlUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.dao.entity.BabyShowItem;
import com.tormeren.dratatro.repository.RxMediaHelper;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.delegate.SingSongListDelegate;
import com.tormeren.dratatro.footer.event.ItemHolder;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.mvp.contract.SingContract;
import com.tormeren.dratatro.mvp.presenter.impl.SingPresenterImpl;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.ui.activity.MySongActivity;
import com.xmyj_4399.nursery_rhyme.R;

public class WantToSingFragment extends BasePullRefreshFragment implements SingContract.SingView{

    @BindView(R.id.exit)
    View exit;
    @BindView(R.id.bt_my_sing_list)
    Button btMySingList;
    @BindView(R.id.rl_my_sing_num)
    RelativeLayout rlMySingNum;
    @BindView(R.id.tv_my_sing_num)
    TextView tvMySingNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set by getActivityComponent().inject(this) in onViewCreated and null until then.
     */
    @Inject
    SingPresenterImpl presenter;
    private SingSongListDelegate songListDelegate;
    private RxMediaHelper singSongPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.app_want2sing_content;
    }

    @Override
    protected int getIndicatorLayout() {
        return R.layout.app_common_head_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Requires an MvpActivity host; any other host throws a ClassCastException.
        getActivityComponent().inject(this);
        this.singSongPresenter = new RxMediaHelper(this);
        tvTitle.setText("选择要唱的儿歌");
        presenter.attach(this);
        songListDelegate = new SingSongListDelegate(getActivity());
        // The click listener is set before the delegate is registered with the adapter.
        songListDelegate.listener = songClickListener;
        adapter.add2(songListDelegate);
        presenter.refresh();
        ViewUtils.setClickListener(this::openCache, btMySingList);
        refreshSingNum();
        // Both subscriptions are stored in rxBus, keyed by event class.
        subscribeEvent(BabyShowItem.class, this::onSongUpdated);
        subscribeEvent(ItemHolder.class, this::onSingNumChanged);
        // The delegate is added as an observer of this fragment's lifecycle.
        observeLifecycle(songListDelegate);
    }

    private void openCache(View view) {
        Navigator.launchActivity(getActivity(), MySongActivity.class);
        AnalyticsFacade.trackBbkSingMysing(getContext());
    }


    private void onSongUpdated(BabyShowItem o) throws Exception {
        refreshSingNum();
    }

    private void onSingNumChanged(ItemHolder itemHolder) throws Exception {
        // Only events with a count of 1 reload the number.
        if (itemHolder.count == 1)
            refreshSingNum();
    }

    private void refreshSingNum() {
        // Hidden first; showSingNum shows it again only for a positive count, so null or 0 keeps
        // it hidden.
        rlMySingNum.setVisibility(View.GONE);
        RxMediaHelper.countMedia(this, this::showSingNum);
    }

    private void showSingNum(Integer integer) {
        if (integer != null && integer > 0) {
            rlMySingNum.setVisibility(View.VISIBLE);
            // The count is formatted into a string resource and rendered as HTML.
            tvMySingNum.setText(HtmlUtils.fromHtml(getString(R.string.sing_mysing_num, integer)));
        }
    }

    @Override
    protected void onViewCreated(View view, View contentView) {
        super.onViewCreated(view, contentView);
        exit.setOnClickListener(this::onExitClick);

        pullRefreshHelper.getPrimaryView();
    }

    private void onExitClick(View view) {
        getActivity().finish();
    }

    /**
     * Initialized at construction as a method reference bound to this fragment.
     */
    private Callback<BabyShowItem> songClickListener = this::onSongClick;

    private void onSongClick(BabyShowItem babyShowItem) {
        // The videoId is reported as a string through concatenation.
        StatsReporter.report("video", babyShowItem.title, "" + babyShowItem.videoId);
        Navigator.openVideoRecord(getActivity(), babyShowItem);
    }

    @Override
    protected void loadMore() {
        this.presenter.loadMore();
    }

    @Override
    protected void onPullRefresh() {
        //刷新歌曲
        this.presenter.refresh();
    }

    @Override
    protected void initRecyclerView() {
        adapter.add2(footer);
        adapter.add2(new PullRefreshFooterDelegate());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
