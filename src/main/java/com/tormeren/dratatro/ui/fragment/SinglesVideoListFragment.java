/*
 * Lists song or story videos in a pull-to-refresh grid, with the list theme and data kind chosen
 * by the "type" argument. A presenter created in onAttach does the paging: loadMore, onPullRefresh
 * and the first refresh all go through it, and its lookType is set from the argument before that
 * first refresh. Recommend entries sit four to a row while every other row takes the full width.
 * Clicks arrive as SingleVideoListClickEvent and open the player, either with the list of plain
 * videos or alone for special-topic entries.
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

import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.skin.statusbar.SkinStatusBar;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.decoration.DividerDecoration;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.delegate.RecommendDelegate;
import com.tormeren.dratatro.delegate.VideoListItemDelegate;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.footer.RecommendItem;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.SingleVideoListClickEvent;
import com.tormeren.dratatro.mvp.contract.SingleViedeoListContract;
import com.tormeren.dratatro.mvp.presenter.impl.SingleVideoListPresenterImpl;
import com.tormeren.dratatro.ui.activity.NrFragmentActivity;
import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;

/**
 * 类描述：儿歌/故事列
 */
public class SinglesVideoListFragment extends BasePullRefreshFragment implements
        SingleViedeoListContract.SingleVideoListView {

    @BindView(R.id.nr_tool_bar)
    NrToolbar toolbar;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    /**
     * Created and attached in onAttach, so it already exists when the view callbacks and the
     * paging hooks call it.
     */
    private SingleVideoListPresenterImpl presenter;
    /**
     * Set to "look_song" or "look_story" from the type argument, and stays null for any other
     * type. It becomes the presenter's lookType and decides which ad analytics call a
     * special-topic click logs.
     */
    private String lookTag;

    @Override
    protected int getContentLayoutId() {
        return R.layout.app_common_pullrefresh_list_layout;
    }

    @Override
    protected int getIndicatorLayout() {
        return R.layout.app_common_head_layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new SingleVideoListPresenterImpl();
        presenter.attach(this);
    }

    @Override
    protected void loadMore() {
        presenter.loadMore();
    }

    @Override
    protected void onPullRefresh() {
        presenter.pullRefresh();
    }

    @Override
    protected void onViewCreated(View contentView, View headView) {
        super.onViewCreated(contentView, headView);

        // 配置一行4个item
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        // Span size is read per position from the adapter's current items. The instanceof test
        // comes first, so the cast only runs on a RecommendItem. A RecommendItem whose type is
        // "recommend" takes 1 of the 4 spans, giving four per row. Anything else, such as a video
        // or the footer, takes all 4 and fills its row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (!(adapter.getItem(position) instanceof RecommendItem)
                        || !"recommend".equals(((RecommendItem) adapter.getItem(position)).type)) {
                    return 4;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerDecoration(getContext()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        String shareName = "儿歌单曲";
        // A missing type falls back to "" and so to the default branch. That branch returns before
        // lookType, the refresh and the search button are set up, so the list gets no first load.
        switch (bundle.getString("type", "")) {
            case "song_video_list":
                lookTag = "look_song";
                SkinStatusBar.setStatusBarColor((NrFragmentActivity) getActivity(), Color.parseColor("#FFCC1B"));
                toolbar.setBackgroundResource(R.drawable.app_song_list_title_bg);
                tvTitle.setText("儿歌");
                break;
            case "story_video_list":
                lookTag = "look_story";
                SkinStatusBar.setStatusBarColor((NrFragmentActivity) getActivity(), Color.parseColor("#A673FB"));
                toolbar.setBackgroundResource(R.drawable.app_story_list_title_bg);
                tvTitle.setText("故事");
                shareName = "故事单曲";
                break;
            default:
                return;
        }
        // lookType must be set before refresh so that the first request already carries the song
        // or story kind.
        presenter.lookType = lookTag;
        presenter.refresh();

        ivRight.setVisibility(View.VISIBLE);
        // Copied into a local because the click lambda can only capture effectively final
        // variables, and shareName is reassigned in the switch.
        String finalShareName = shareName;
        ViewUtils.setClickListener(v -> {
            // Offline, only a toast is shown; the search is neither logged nor opened.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showToast(R.string.network_unconnected_check, 0);
                return;
            }
            AnalyticsFacade.logSearch(getActivity(), finalShareName);
            Navigator.openSearchNew(getActivity());
        }, ivRight);
    }

    @Override
    protected void initRecyclerView() {
        // The footer item goes into the adapter before any data. The delegates registered below
        // render the footer, the recommend items and the video items.
        adapter.add2(footer);
        adapter.addDelegate(new PullRefreshFooterDelegate());
        adapter.addDelegate(new RecommendDelegate());
        adapter.addDelegate(new VideoListItemDelegate(getContext()));
    }

    /* ----------------- event ----------------- */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeEvent(SingleVideoListClickEvent.class, event -> {
            VideoEntity babySeeEntity = event.babySeeEntity;
            if (babySeeEntity == null) {
                return;
            }

            // Only the listed types react; any other type falls through and the click does
            // nothing.
            switch (babySeeEntity.getType()) {
                case "video":
                    // 儿歌列表，点击打开播放器
                    Navigator.openVideoPlayer(getActivity(), select(babySeeEntity), babySeeEntity);
                    break;
                case "v_spec":
                case "v_spec_video":
                    if ("look_song".equals(lookTag)) {
                        // The logged position is the entity's index in the adapter items, turned
                        // into a string. If the entity is no longer in the list, indexOf gives -1
                        // and "-1" is logged.
                        AnalyticsFacade.logBbkSongAdv(getContext(), adapter.getItems().indexOf(babySeeEntity) + "");
                    } else {
                        AnalyticsFacade.logBbkStoryAdv(getContext(), adapter.getItems().indexOf(babySeeEntity) + "");
                    }
                    // 专题视频，不传列表直接打开
                    Navigator.openVideoPlayer(getActivity(), null, babySeeEntity);
                    break;
            }
        });
    }

    /**
     * Walks the adapter items in order and keeps only VideoEntity items whose type is "video", so
     * recommend items, the footer and special-topic entries are dropped. Example: items
     * [RecommendItem, video A, v_spec B, video C] give [A, C].
     */
    private ArrayList<VideoEntity> select(VideoEntity babySeeEntity) {
        ArrayList<VideoEntity> videos = new ArrayList<>();
        for (ListItem item : adapter.getItems()) {
            if (item instanceof VideoEntity) {
                VideoEntity entity = (VideoEntity) item;

                if ("video".equals(entity.getType())) {
                    videos.add(entity);
                }
            }
        }
        return videos;
    }

}
