/*
 * Drives a home tab of video content: a pull-to-refresh list whose rows are drawn by a set of
 * delegates on a 20-span grid, filled by a HomeIndexPresenterImpl that this fragment attaches as
 * its view. Item clicks arrive on the bus as ItemClickEvent and are routed by entity type to the
 * video player, to another screen through JumpHelper, or into a presenter load whose result comes
 * back through showVideos. For the newest-video type the clicked entity is kept in selectedVideo
 * so showVideos starts playback at it; story and broadcast loads clear it so playback starts at
 * the first returned video. Subclasses supply refreshOnAttach, which runs each time the root view
 * is attached to a window.
 */
package com.tormeren.dratatro.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.decoration.ExclusiveSpacingDecoration;
import com.tormeren.dratatro.delegate.PlayToLearnGridDelegate;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.delegate.SpecRecommendDelegate;
import com.tormeren.dratatro.delegate.home.AdDelegate;
import com.tormeren.dratatro.delegate.home.AdvDelegate;
import com.tormeren.dratatro.delegate.home.CartoonListDelegate;
import com.tormeren.dratatro.delegate.home.CategoryDelegate;
import com.tormeren.dratatro.delegate.home.ExclusiveTrainDelegate;
import com.tormeren.dratatro.delegate.home.ListTitleDelegate;
import com.tormeren.dratatro.delegate.home.SceneRecommendDelegate;
import com.tormeren.dratatro.delegate.home.VideoListDelegate;
import com.tormeren.dratatro.delegate.home.WonderfulDelegate;
import com.tormeren.dratatro.footer.RecommendItem;
import com.tormeren.dratatro.footer.UpdateEntity;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.ItemClickEvent;
import com.tormeren.dratatro.footer.event.LabeledEntry;
import com.tormeren.dratatro.footer.event.UserRefreshEvent;
import com.tormeren.dratatro.helper.JumpHelper;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.mvp.contract.HomeIndexContract;
import com.tormeren.dratatro.mvp.presenter.impl.HomeIndexPresenterImpl;
import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;

public abstract class HomeBabySeeFragment extends BasePullRefreshFragment
        implements HomeIndexContract.HomeIndexView, View.OnAttachStateChangeListener {
    @BindView(R.id.toolbar)
    NrToolbar      toolbar;
    @BindView(R.id.toolbar_history_image)
    ImageView      toolbarHistoryImage;
    @BindView(R.id.ivCache)
    ImageView      ivCache;
    @BindView(R.id.ivSearch)
    ImageView      ivSearch;
    /**
     * Created with the fragment and attached in onAttach and again on each resume; every load and
     * refresh in this class goes through it.
     */
    HomeIndexPresenterImpl        presenter = new HomeIndexPresenterImpl();
    /**
     * Set only by the video_newest branch and cleared by the story and broadcast branches; read by
     * showVideos to choose the starting video.
     */
    private        VideoInfo      selectedVideo;
    private Callback<ListItem> removeCallback;

    {
        // Handed to the PlayToLearnGridDelegate so that delegate can drop an item from this
        // fragment's list.
        removeCallback = item -> removeItem(item);
    }

    /**
     * Removes the item by equals match from the adapter's backing list, then redraws the whole
     * list because the removed position is not tracked here.
     */
    private void removeItem(ListItem item) {
        adapter.getItems().remove(item);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.app_layout_home_babysee;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both subscriptions are made in onCreate, before any view exists; a UserRefreshEvent
        // triggers the same presenter pull refresh as a swipe.
        subscribeEvent(ItemClickEvent.class, event -> onVideoEvent(event));
        subscribeEvent(UserRefreshEvent.class, event -> {
            observeLifecycle(event);
        });
    }

    @Override
    public final void showVideos(ArrayList<VideoInfo> videoInfos) {
        hideLoading();
        if (CollectionUtils.isEmpty(videoInfos)) {
            ToastUtils.showToast("暂无视频资源", 1);
            return;
        } else {
            VideoInfo videoInfo = selectedVideo == null ? videoInfos.get(0) : selectedVideo;
            Navigator.openVideoPlayer(getActivity(), videoInfos, videoInfo);
        }
    }

    /**
     * Branches on the entity's type string; each branch that needs the network checks connectivity
     * first and returns after a toast, so nothing is loaded or opened offline. The plain video
     * branch opens the player straight from the event's own list with no network check.
     */
    private void onVideoEvent(ItemClickEvent event) throws Exception {
        VideoEntity videoEntity = event.item;
        if (videoEntity == null) {
            return;
        }
        switch (videoEntity.getType()) {
            case "video": {
                // Makes sure the player gets at least the clicked video when the event carries no
                // list.
                if (CollectionUtils.isEmpty(event.list)) {
                    event.list.add(videoEntity);
                }
                Navigator.openVideoPlayer(getActivity(), event.list ,videoEntity);
                break;
            }
            case "video_newest": {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showToast(R.string.network_unconnected_check, 0);
                    return;
                }
                // Stored before the load so showVideos opens the player at this entity instead of
                // the first returned video.
                selectedVideo = videoEntity;
                showLoading();
                presenter.loadLookList();
                break;
            }
            case "video_list": {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showToast(R.string.network_unconnected_check, 0);
                    return;
                }
                showLoading();
                // Cleared so an earlier newest-video selection does not become the start of this
                // story list.
                selectedVideo = null;
                presenter.loadStoryList(videoEntity.getId());
                break;
            }
            case "v_spec":
            case "v_spec_video": {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showToast(R.string.network_unconnected_check, 0);
                    return;
                }
                // Special-topic types open the player with only the entity and no list.
                Navigator.openVideoPlayer(getActivity(), null, videoEntity);
                break;
            }
            default: {
                // Only jump entries whose url is one of the two broadcast keys are loaded here;
                // every other jump target, and any unmatched type, goes to JumpHelper with type,
                // url and title.
                if ("jump".equals(videoEntity.getType())) {
                    if ("hotsong_broadcast".equals(videoEntity.url) || "hotstory_broadcast".equals(videoEntity.url)) {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showToast(R.string.network_unconnected_check, 0);
                            return;
                        }
                        showLoading();
                        selectedVideo = null;
                        presenter.loadBroadcast(videoEntity.url);
                        // Returns rather than breaks so the JumpHelper call below is skipped.
                        return;
                    }
                }
                JumpHelper.jumpWithExtra(this, videoEntity.getType(), videoEntity.url, videoEntity.title);
                break;
            }
        }
    }

    /**
     * Opens the play history filtered to video content and logs the history tap with this page's
     * label.
     */
    private void retryLoad(View view) {
        Navigator.openPlayHistory((Activity) getActivity(), "type_video");
        AnalyticsFacade.logHistory(getContext(), "宝宝看");
    }

    private void openCache(View view) {
        Navigator.openMyCache(getActivity(), "type_video");
        AnalyticsFacade.logDownload(getContext(), "宝宝看");
    }

    /**
     * Search needs the network; offline it only toasts and logs nothing.
     */
    private void onBackClick(View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.network_unconnected_check, 0);
            return;
        }
        AnalyticsFacade.logSearch(getContext(), "宝宝看");
        Navigator.openSearchNew(getActivity());
    }

    @Override
    protected final void onPullRefresh() {
        presenter.pullRefresh();
    }

    /**
     * Left empty, so reaching the end of the list requests nothing; new content comes only from
     * pull refresh.
     */
    @Override
    protected final void loadMore() {

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        presenter.attach(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Attached again on every resume, in addition to onAttach.
        presenter.attach(this);
    }

    @Override
    protected final void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    protected final void initRecyclerView() {
        // This delegate gets removeCallback through its presenter field, so removals it asks for
        // go through removeItem.
        PlayToLearnGridDelegate delegate = new PlayToLearnGridDelegate(1);
        delegate.presenter = removeCallback;
        adapter.add(footer);
        adapter.add(new PullRefreshFooterDelegate());
        adapter.add(new ExclusiveTrainDelegate());
        adapter.add(new CategoryDelegate());
        adapter.add(new ListTitleDelegate());
        adapter.add(new WonderfulDelegate());
        adapter.add(new AdvDelegate());
        adapter.add(new SceneRecommendDelegate());
        adapter.add(new AdDelegate());
        adapter.add(new SpecRecommendDelegate());
        adapter.add(new CartoonListDelegate());
        adapter.add(delegate);
        adapter.add(new VideoListDelegate());
    }

    @Override
    protected final void onViewCreated(View root, View indicatorLayout) {
        super.onViewCreated(root, indicatorLayout);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 20);
        // Two-column items take half of the 20-span row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                // Items that are not RecommendItem, and RecommendItems of any other type, keep the
                // full 20 spans. Example: a RecommendItem of type list_list gets 10, so two such
                // items share one row.
                ListItem item = adapter.getItem(position);
                int spanSize = 20;
                if (item instanceof RecommendItem) {
                    String type = ((RecommendItem) item).type;
                    switch (type) {
                        case "ad2":
                        case "list_list":
                        case "video_list":
                            spanSize = 10;
                            break;

                        default:
                            break;
                    }
                }
                return spanSize;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new ExclusiveSpacingDecoration(getContext()));

        // Each toolbar icon gets its own handler: history, cache and search.
        ViewUtils.setOnClick(this::retryLoad, toolbarHistoryImage);
        ViewUtils.setOnClick(this::openCache, ivCache);
        ViewUtils.setOnClick(this::onBackClick, ivSearch);

        // The version check and first content refresh run only after the grid and click handlers
        // are in place.
        presenter.checkVersion();
        presenter.refresh();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment so onViewAttachedToWindow calls refreshOnAttach each time the
        // root view is attached.
        view.addOnAttachStateChangeListener(this);
    }

    @Override
    public final void showBanner(UpdateEntity updateEntity) {
        // The update entity is not shown here; it is posted on the bus labeled for MainActivity.
        RxBus.post(new LabeledEntry("MainActivity", updateEntity));
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        refreshOnAttach();
    }

    /**
     * Subclass hook run on every attach of the root view to a window.
     */
    protected abstract void refreshOnAttach();

    @Override
    public void onViewDetachedFromWindow(View view) {

    }

    /**
     * The event's contents are not read; any user refresh event just pull-refreshes.
     */
    private void observeLifecycle(UserRefreshEvent event) throws Exception {
        presenter.pullRefresh();
    }
}
