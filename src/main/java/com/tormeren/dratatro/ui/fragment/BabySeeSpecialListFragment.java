/*
 * Shows a pull-to-refresh list of video specials for one category, chosen by the "type" argument.
 * onAttach creates and attaches the presenter, and onCreate subscribes to
 * ClassRecommendClickEvent. onViewCreated maps the type to lookAction, theme and title, stores
 * lookAction as the presenter's categoryId and loads; pull refresh reloads with that same
 * categoryId. The four-column grid lays out class recommendations four per row, list entries two
 * per row and everything else at full width. Taps on "v_spec" items open the video player, and a
 * callback from the grid delegate removes items from the list.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.model.ListItem;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.skin.statusbar.SkinStatusBar;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.decoration.TagMarginDecoration;
import com.tormeren.dratatro.delegate.ClassRecommendDelegate;
import com.tormeren.dratatro.delegate.ListListDelegate;
import com.tormeren.dratatro.delegate.PlayToLearnGridDelegate;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.footer.RecommendItem;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.ClassRecommendClickEvent;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.mvp.view.ListView2;
import com.tormeren.dratatro.mvp.presenter.impl.BabySeeSpecialListPresenterImp;
import com.tormeren.dratatro.ui.activity.NrFragmentActivity;
import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 宝宝看专题列表
 */
public class BabySeeSpecialListFragment extends BasePullRefreshFragment
        implements ListView2 {

    @BindView(R.id.toolbar)
    NrToolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @Override
    protected void initRecyclerView() {

        // The grid delegate gets itemClickListener as its presenter, so each time it invokes that
        // callback the given item is removed from the list.
        PlayToLearnGridDelegate delegate = new PlayToLearnGridDelegate(0);
        delegate.presenter = itemClickListener;

        adapter.add2(footer);
        adapter.add2(new PullRefreshFooterDelegate());
        adapter.add2(new ClassRecommendDelegate());
        adapter.add2(delegate);
        adapter.add2(new ListListDelegate());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed in onCreate; the handler compares against lookAction, which stays "" until
        // onViewCreated assigns it.
        subscribeEvent(ClassRecommendClickEvent.class, this::onVSpecEvent);
    }

    /**
     * Only "v_spec" items are handled. For a class recommendation on the "look_class" page, the
     * analytics event gets the item's position in the adapter list as text: "3" for the fourth
     * item, or "-1" if the item is no longer in the list. The player opens in either case.
     */
    private void onVSpecEvent(ClassRecommendClickEvent event) throws Exception {
        VideoEntity item = event.item;
        if (item == null) return;
        if ("v_spec".equals(item.getType())) {
            if ("class_recommend".equals(item.showType) && "look_class".equals(lookAction)) {
                AnalyticsFacade.logBbkClassVspecAdv(getContext(), String.valueOf(adapter.getItems().indexOf(item)));
            }
            Navigator.openVideoPlayer(getActivity(), null, item);
        }
    }

    /**
     * Set in onViewCreated from the type argument; it becomes the presenter's categoryId and
     * decides the analytics logging in onVSpecEvent.
     */
    private String lookAction = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here so it exists before onViewCreated sets categoryId and starts the first
        // load.
        presenter = new BabySeeSpecialListPresenterImp();
        presenter.attach(this);
    }

    @Override
    protected void onPullRefresh() {
        presenter.loadSpecialList();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.app_common_pullrefresh_list_layout;
    }

    @Override
    protected void loadMore() {

    }

    private Callback<ListItem> itemClickListener = item -> removeItem(item);

    /**
     * Removes the item by equality from the adapter's list and rebinds everything. If the item is
     * not present, the list is unchanged but the adapter is still refreshed.
     */
    private void removeItem(ListItem item) {
        adapter.getItems().remove(item);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onViewCreated(View view, View contentView) {
        super.onViewCreated(view, contentView);


        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        // Example: "class_recommend" items take 1 of 4 spans (four per row), "list_list" items
        // take 2 (two per row), and any other item, including rows that are not a RecommendItem,
        // takes all 4.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItem(position) instanceof RecommendItem) {
                    RecommendItem item = (RecommendItem) adapter.getItem(position);
                    if ("class_recommend".equals(item.showType)) {
                        return 1;
                    }
                    if ("list_list".equals(item.showType)) {
                        return 2;
                    }
                }
                return 4;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new TagMarginDecoration(getContext()));
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must be non-null; a missing type reads as "" and takes the default
        // branch.
        String spec = getArguments().getString("type", "");

        String pageName = "儿歌专题";

        // Each known type sets lookAction, the status bar colour, the toolbar background, the
        // title and the search page name. The status bar call casts the host to
        // NrFragmentActivity, so these types require that host.
        switch (spec) {
            case "song_v_spec_list":
                lookAction = "look_song";
                SkinStatusBar.setStatusBarColor(((NrFragmentActivity) getActivity()), Color.parseColor("#FFCC1B"));
                toolbar.setBackgroundResource(R.drawable.app_song_list_title_bg);
                tvTitle.setText("儿歌");
                pageName = "儿歌专题";
                break;
            case "story_v_spec_list":
                lookAction = "look_story";
                SkinStatusBar.setStatusBarColor(((NrFragmentActivity) getActivity()), Color.parseColor("#A673FB"));
                toolbar.setBackgroundResource(R.drawable.app_story_list_title_bg);
                tvTitle.setText("故事");
                pageName = "故事专题";
                break;
            case "class_v_spec_list":
                lookAction = "look_class";
                SkinStatusBar.setStatusBarColor(((NrFragmentActivity) getActivity()), Color.parseColor("#6DABFF"));
                toolbar.setBackgroundResource(R.drawable.app_class_list_title_bg);
                tvTitle.setText("学堂");
                pageName = "学堂专题";
                break;
            // Unknown types keep the default page name and theme, take the title from the "title"
            // argument and pass the raw type on as lookAction.
            default:
                tvTitle.setText(getArguments().getString("title", ""));
                lookAction = spec;
        }

        ivRight.setVisibility(View.VISIBLE);

        // categoryId must be set before loadSpecialList; onPullRefresh later reuses whatever value
        // is left here.
        presenter.categoryId = lookAction;
        presenter.loadSpecialList();

        // pageName is reassigned inside the switch, so the lambda needs this effectively final
        // copy.
        String finalPageName = pageName;
        ViewUtils.setClickListener((view1) -> onMoreClick(finalPageName, view1), ivRight);
    }

    /**
     * When offline, a tap only shows a toast; otherwise the search is logged under the page name
     * chosen in onViewCreated and the search screen opens.
     */
    private void onMoreClick(String pageName, View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.network_unconnected_check, 0);
            return;
        }
        AnalyticsFacade.logSearch(getContext(), pageName);
        Navigator.openSearchNew(getActivity());
    }

    /**
     * Assigned in onAttach; its categoryId is written in onViewCreated before the first load.
     */
    BabySeeSpecialListPresenterImp presenter;

    @Override
    protected int getIndicatorLayout() {
        return R.layout.app_common_head_layout;
    }
}
