/*
 * Shows the videos of one special topic below a header row and drives the video player that lives
 * in the hosting activity's layout. The injected presenter gets the topic id and header item in
 * onViewCreated and pages data in, and the first loaded page starts playback of its first
 * BannerEntity. currentIndex, the position of the playing item, is shared by onDataLoaded,
 * onVideoSelected and the player callbacks hasNextVideo and getNextVideoUrl. These step through
 * BannerEntity rows and ask for the next page when playback reaches the end of what is loaded.
 * When no more data remains, the loading footer item is swapped for a feedback link, and a pull
 * refresh swaps it back. Bus events open the whole list in the player, refresh rows and update
 * selection states.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.common.widget.NrHeaderRecyclerView;
import com.dratatro.video.widget.NrVideoPlayer;
import com.dratatro.video.widget.VideoController2;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.delegate.SpecialDetailDelegate;
import com.tormeren.dratatro.delegate.SpecialDetailHeaderDelegate;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.helper.ShareHelper;
import com.tormeren.dratatro.footer.ArticleEntity;
import com.tormeren.dratatro.footer.BannerEntity;
import com.tormeren.dratatro.model.home.data.SpecialTopicEntity;
import com.tormeren.dratatro.footer.event.AudioCountEvent;
import com.tormeren.dratatro.footer.event.IdleEvent;
import com.tormeren.dratatro.footer.event.OptionState;
import com.tormeren.dratatro.footer.event.TitledShareEntry;
import com.tormeren.dratatro.state.LoadState;
import com.tormeren.dratatro.mvp.contract.SpecialDetailContract;
import com.tormeren.dratatro.mvp.presenter.impl.SpecialDetailPresenterImpl;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.ui.activity.FeedBackActivity;
import com.tormeren.dratatro.ui.widget.dialog.DialogFactory;
import com.xmyj_4399.nursery_rhyme.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 类描述：专题视频列表
 */
public class SpecialDetailListFragment extends BasePullRefreshFragment implements VideoController2.VideoPlayerListener, SpecialDetailContract.SpecialDetailView {


    @BindView(R.id.toolbar_back_image)
    ImageView toolbarBackImage;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_image)
    ImageView toolbarRightImage;

    @Override
    protected int getContentLayoutId() {
        return R.layout.app_common_pullrefresh_list_layout;
    }

    @Override
    protected int getIndicatorLayout() {
        return R.layout.app_home_special_detail_titlebar_layout;
    }

    /**
     * Created in initRecyclerView and passed to observeLifecycle before it is registered with the
     * adapter.
     */
    private SpecialDetailDelegate detailDelegate;

    /**
     * Starts at -1, so before anything plays, hasNextVideo checks position 0.
     */
    private int currentIndex = -1; // 当前播放项

    /**
     * Inflated on the first onNoMoreData and reused after that. It is kept so that onPullRefresh
     * can detach it again.
     */
    private View footerView;

    /**
     * The arguments are read back later: "videoInfo" in onViewCreated and the IdleEvent handler,
     * and "position" and "isFavorite" for the header delegate, which falls back to -1 and false
     * when they are absent.
     */
    public static SpecialDetailListFragment newInstance(SpecialTopicEntity videoInfo, int index, boolean isFavorite) {
        Bundle args = new Bundle();
        SpecialDetailListFragment fragment = new SpecialDetailListFragment();
        args.putSerializable("videoInfo", videoInfo);
        args.putInt("position", index);
        args.putBoolean("isFavorite", isFavorite);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initRecyclerView() {

        detailDelegate = new SpecialDetailDelegate(getActivity());
        observeLifecycle(detailDelegate);

        adapter.add2(footer);
        adapter.addDelegate(new PullRefreshFooterDelegate());
        adapter.addDelegate(new SpecialDetailHeaderDelegate(getActivity(), getArguments().getInt("position", -1), getArguments().getBoolean("isFavorite", false)));
        adapter.addDelegate(detailDelegate);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }




    /* ----------------- request ----------------- */
    @Override
    protected void loadMore() {
        // presenter is injected in onAttach; the null checks keep paging from failing if it is
        // absent.
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    /**
     * The feedback view added by onNoMoreData is detached before the footer item is added back, so
     * the two do not stay attached together while new pages can load.
     */
    @Override
    protected void onPullRefresh() {
        if (presenter != null) {
            presenter.refresh();
        }
        // 再次添加footer进adapter
        ((NrHeaderRecyclerView) mRecyclerView).removeFooterView(footerView);
        adapter.add2(footer);
    }

    @Override
    public void onDataLoaded(boolean isLoadMore, List<? extends ListItem> data) {
        super.onDataLoaded(isLoadMore, data);
        // Only a fresh first page restarts playback; load-more pages leave the current video
        // alone.
        if (!isLoadMore) {
            for (int i = 0; i < data.size(); i++) {
                ListItem itemTemp = data.get(i);
                if (itemTemp instanceof BannerEntity) {
                    // currentIndex takes the index within data of the first BannerEntity, and the
                    // loop stops there. Example: for data [header, banner A, banner B],
                    // currentIndex becomes 1 and A plays.
                    currentIndex = i;
                    BannerEntity banner = (BannerEntity) itemTemp;
                    NrVideoPlayer videoController = getActivity().findViewById(R.id.fragment_video);
                    // The player view is looked up in the activity. When the layout has none,
                    // neither the title nor playback is touched, though currentIndex is still set.
                    if (videoController != null) {
                        setVideoTitle(banner.title);
                        videoController.play(banner.url);
                    }
                    break;
                }
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SpecialTopicEntity videoInfo = (SpecialTopicEntity) getArguments().getSerializable("videoInfo");
        toolbarTitle.setText(videoInfo.title);

        // The back image finishes the hosting activity.
        ViewUtils.setClickListener(this::retryLoad, toolbarBackImage);

        ViewUtils.setClickListener(this::openCache, toolbarRightImage);

        // The id and header item reach the presenter before the refresh below, so the first
        // request is made for this topic. A topic without an id still triggers a refresh.
        if (videoInfo.id != null) {
            presenter.specialId = videoInfo.id;
            presenter.headerItem = videoInfo;
            StatsReporter.report(videoInfo.id);
        }

        if (presenter != null) {
            presenter.refresh();
        }

        // Builds a share article from the topic's share fields and opens the share popup anchored
        // on the refresh layout. Nothing happens when the argument is gone.
        subscribeEvent(IdleEvent.class, event -> {
            SpecialTopicEntity v = (SpecialTopicEntity) getArguments().getSerializable("videoInfo");
            if (v != null) {
                ArticleEntity entity = new ArticleEntity();
                entity.url = v.shareUrl;
                entity.title = v.shareTitle;
                entity.content = v.shareDesp;
                entity.pic = v.sharePic;
                ShareHelper.createSharePopup(getActivity(), mRefreshLayout, entity);
            }
        });
    }

    private void retryLoad(View v) {
        getActivity().finish();
    }

    private void openCache(View v) {
        // Offline, a dialog is shown instead of the search screen.
        if (!NetworkUtils.isConnected()) {
            DialogFactory.showNetworkDialog(
                    getFragmentManager(), ResourceUtils.getString(R.string.network_unconnected),
                    ResourceUtils.getString(R.string.i_see));
            return;
        }
        Navigator.openSearch(getActivity(), 1);
    }


    /* ----------------- presenter ----------------- */
    @Inject
    SpecialDetailPresenterImpl presenter;

    /**
     * Injection has to run before attach, since attach is called on the injected instance. Both
     * run before onViewCreated hands the presenter its topic.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getActivityComponent().inject(this);
        presenter.attach(this);
    }

    /* ----------------- event ----------------- */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 打开合集
        subscribeEvent(TitledShareEntry.class, event -> {
            // Only a title of "1" is handled. The adapter's BannerEntity items are gathered in
            // order into one list through ResponseMapper.transform, and the subscription is kept
            // in disposables.
            if ("1".equals(event.title)) {
                // 1.获取全部视频列表
                Disposable dispose = io.reactivex.Observable.fromIterable(adapter.getItems())
                        .filter(item -> item instanceof BannerEntity)
                        .cast(BannerEntity.class)
                        .toList()
                        .compose(ResponseMapper::transform)
                        .subscribe(list -> {
                            // When visible is set, the player opens at the first banner, and
                            // nothing opens for an empty list. Otherwise it opens at the event's
                            // shareEntity with the same list.
                            if (event.visible) {
                                if (list.size() > 0) {
                                    Navigator.openVideoPlayer(getActivity(), new ArrayList<>(list), list.get(0));
                                }
                            } else {
                                Navigator.openVideoPlayer(getActivity(), new ArrayList<>(list), event.shareEntity);
                            }

                        }, throwable -> {
                            // Any failure in the chain is shown as a toast with the throwable's
                            // message.
                            ToastUtils.showToast(throwable.getMessage(), 1);
                        });
                disposables.add(dispose);
            }
        });

        // 刷新对应视频项
        subscribeEvent(AudioCountEvent.class, event -> {
            // Only types 4, 8 and 1 refresh rows. Each matching row is rebound with payload 1, so
            // its delegate can do a partial update instead of a full bind.
            if (event.type == 4 || event.type == 8 || event.type == 1) {
                List<ListItem> items = adapter.getItems();
                for (ListItem item : items) {
                    if (item instanceof BannerEntity) {
                        int index = items.indexOf(item);
                        // A null video refreshes every banner row. Otherwise only the banner whose
                        // id equals the video id as text is refreshed, e.g. videoId 42 matches id
                        // "42".
                        if (event.video == null) {
                            adapter.notifyItemChanged(index, 1);
                        } else {
                            BannerEntity bannerEntity = (BannerEntity) item;
                            if (String.valueOf(event.video.videoId).equals(bannerEntity.id)) {
                                adapter.notifyItemChanged(index, 1);
                            }
                        }
                    }
                }
            }
        });

        // 更新对应视频项的选中状态
        subscribeEvent(OptionState.class, event -> {
            if (event == null) {
                return;
            }
            List<ListItem> items = adapter.getItems();
            for (ListItem item : items) {
                if (item instanceof BannerEntity) {
                    BannerEntity bannerEntity = (BannerEntity) item;
                    // Matches on the banner id and stores the selected flag on the entity itself,
                    // so later binds keep it. It then rebinds that row with payload 2.
                    if (event.name.equals(bannerEntity.id)) {
                        int index = items.indexOf(item);
                        bannerEntity.selected = event.selected;
                        adapter.notifyItemChanged(index, 2);
                    }
                }
            }
        });
    }

    /**
     * Removes the loading footer item and attaches the feedback view through NrHeaderRecyclerView,
     * so mRecyclerView must be that type at runtime.
     */
    @Override
    public void onNoMoreData() {
        super.onNoMoreData();
        adapter.remove2(footer);
        if (footerView == null) {
            footerView = getActivity().getLayoutInflater()
                    .inflate(R.layout.cate_detail_food_feedback, mRecyclerView, false);
            final TextView feedbackTextView = footerView.findViewById(R.id.cate_detail_food_feedback_txtView);
            // setFlags replaces all of the paint's flags with underline, which is why
            // anti-aliasing is switched on again on the next line.
            feedbackTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            feedbackTextView.getPaint().setAntiAlias(true);
            // Clicking the underlined text opens FeedBackActivity.
            feedbackTextView.setOnClickListener(this::onBackClick);
        }
        ((NrHeaderRecyclerView) mRecyclerView).addFooterView(footerView);
    }

    private void onBackClick(View view) {
        Navigator.launchActivity(getActivity(), FeedBackActivity.class);
    }

    /**
     * currentIndex becomes the item's adapter position, so the player's next-video steps continue
     * from the row the user picked. The title is set even if no player view is found.
     */
    public void onVideoSelected(BannerEntity item) {
        currentIndex = adapter.getItems().indexOf(item);
        NrVideoPlayer videoController = getActivity().findViewById(R.id.fragment_video);
        if (videoController != null) {
            videoController.play(item.url);
        }
        setVideoTitle(item.title);
        checkLoadMore();
    }

    @Override
    public boolean hasNextVideo() {
        // The next row counts only if it is a BannerEntity with a url. Example: with currentIndex
        // 3 and 6 adapter items, position 4 is checked. At currentIndex 5 the bound check fails
        // and there is no next video.
        if (currentIndex + 1 < adapter.getItemCount()) {
            ListItem item = adapter.getItem(currentIndex + 1);
            return item instanceof BannerEntity && ((BannerEntity) item).url != null;
        }
        return false;
    }

    @Override
    public String getNextVideoUrl() {
        if (hasNextVideo()) {
            // The pre-increment moves currentIndex only after hasNextVideo has confirmed the next
            // row, so at the end of the list it stays put and null is returned.
            BannerEntity itemTemp = (BannerEntity) adapter.getItem(++currentIndex);
            setVideoTitle(itemTemp.title);
            String url = itemTemp.url;
            // Scrolls so that the row now playing is on screen.
            mRecyclerView.scrollToPosition(currentIndex);
            checkLoadMore();
            return url;
        }
        return null;
    }

    private void setVideoTitle(String title) {
        View videoTitle = getActivity().findViewById(R.id.video_title);
        // The instanceof test also covers a missing view, since null is not a TextView.
        if (videoTitle instanceof TextView) {
            ((TextView) videoTitle).setText(title);
        }
    }

    private void checkLoadMore() {
        final int lastItemIndex = currentIndex + 1;
        // A next page is requested only when the playing item is second to last and the last item
        // is the footer, not yet in the NO_MORE state. Example: with 10 items and currentIndex 8,
        // item 9 must be the footer.
        if (currentIndex == adapter.getItemCount() - 2 && adapter.getItem(lastItemIndex) == footer && footer.state != LoadState.NO_MORE) {
            presenter.loadMore();
        }
    }
}
