/*
 * Shows search results for one search type in a pull-to-refresh list and handles taps and bus
 * events on those rows. The type comes from the "TEXT" argument set by newInstance. search clears
 * the current rows and hands the keyword and type to the injected presenter, which either feeds
 * rows back or calls showAlbums or showUsers to fill a helper layout with a grid of items. Tapping
 * an Audio, in the list or in those grids, builds a playlist with the tapped track first, sets it
 * on the shared audio service and opens the MP3 player. Bus events subscribed in onActivityCreated
 * redraw or update rows in the shared adapter list.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.music.model.Audio;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.adapter.AudioRcmdAdapter;
import com.tormeren.dratatro.adapter.RecommendGridAdapter;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.delegate.SearchAudioResultDelegate;
import com.tormeren.dratatro.delegate.SearchRelustVideoRelustDelegate;
import com.tormeren.dratatro.footer.AudioItem;
import com.tormeren.dratatro.footer.BannerEntity;
import com.tormeren.dratatro.footer.event.AudioCountEvent;
import com.tormeren.dratatro.footer.event.CacheEvent;
import com.tormeren.dratatro.footer.event.OptionState;
import com.tormeren.dratatro.footer.event.SingleItemEvent;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.mvp.contract.search.SearchContract;
import com.tormeren.dratatro.mvp.presenter.Pageable;
import com.tormeren.dratatro.ui.activity.FeedBackActivity;
import com.tormeren.dratatro.ui.activity.MainActivity;
import com.xmyj_4399.nursery_rhyme.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public final class SearchFragment extends BasePullRefreshFragment implements SearchContract.SearchView {
    SearchContract.SearchPresenter presenter;
    SearchAudioResultDelegate audioAdapter;
    SearchRelustVideoRelustDelegate videoAdapter;
    /**
     * Read from the "TEXT" argument, with 1 as the default; the value 2 turns on audio playback
     * for list taps.
     */
    private int searchType;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before super.onCreateView, so the value is set by the time onActivityCreated runs.
        // getArguments must be non-null, which newInstance ensures.
        searchType = getArguments().getInt("TEXT", 1);
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        subscribeEvent(SingleItemEvent.class, this::onPlayAudioEvent);
        subscribeEvent(AudioCountEvent.class, this::onVideoStateChanged);
        subscribeEvent(CacheEvent.class, this::onMusicRemoved);
        // Only this type gets a row click listener here; other types keep whatever listener the
        // adapter already had.
        if (searchType == 2) {
            adapter.onItemClickListener = this::playAudio;
        }
        subscribeEvent(OptionState.class, this::onStatusEvent);

    }

    /**
     * Every SingleItemEvent, whatever its banner, collects the BannerEntity rows in adapter order,
     * so [A, audio, B] gives [A, B]. The player then opens on that list at the event's banner.
     * Errors show their message as a long toast, and the subscription is kept in disposables.
     */
    private void onPlayAudioEvent(final SingleItemEvent event) throws Exception {
        final BannerEntity bannerEntity = event.shareEntity;
        disposables.add(Observable.fromIterable(adapter.getItems())
                .filter(SearchFragment::isBanner)
                .cast(BannerEntity.class)
                .toList()
                .compose(ResponseMapper::transform)
                .subscribe(v -> playVideos(bannerEntity, v), this::showError));

    }

    private static boolean isBanner(ListItem t) throws Exception {
        return t instanceof BannerEntity;
    }

    private void playVideos(BannerEntity bannerEntity, List v) throws Exception {
        Navigator.openVideoPlayer(getActivity(), new ArrayList<BannerEntity>(v), bannerEntity);
    }

    private void showError(Throwable throwable) throws Exception {
        ToastUtils.showToast(throwable.getMessage(), Toast.LENGTH_LONG);
    }

    private void onVideoStateChanged(AudioCountEvent event) throws Exception {
        // Only event types 4, 8 and 1 redraw rows, with payload 1. With no video in the event,
        // every BannerEntity row is redrawn; otherwise only rows whose id equals videoId as text
        // are redrawn.
        if (event.type == 4 || event.type == 8 ||
                event.type == 1) {
            List<ListItem> items = adapter.getItems();
            for (ListItem listItem : items) {
                if (listItem instanceof BannerEntity) {
                    final int position = items.indexOf(listItem);
                    if (event.video != null && !( ( event.video.videoId + "" ).equals(( (BannerEntity) listItem ).id))) {
                        continue;
                    }
                    adapter.notifyItemChanged(position, 1);
                }
            }
        }
    }

    /**
     * A null audio in the event refreshes every Audio row. adapter.notifyItemChanged only redraws a
     * row and leaves the live list unchanged while this loop is running.
     */
    private void onMusicRemoved(CacheEvent event) throws Exception {
        List<ListItem> items = adapter.getItems();
        for (ListItem listItem : items) {
            if (listItem instanceof Audio) {
                final int position = items.indexOf(listItem);
                // A row matches when its audioId string equals the event's.
                if (event.audio != null && !( event.audio.audioId.equals(( (Audio) listItem ).audioId) )) {
                    continue;
                }
                adapter.notifyItemChanged(position);
            }
        }
    }

    private void playAudio(List<? extends ListItem> items, int position, RecyclerView.ViewHolder holder) {
        // Taps on rows that are not Audio do nothing.
        ListItem target = items.get(position);
        if (target instanceof Audio) {
            Audio audio = (Audio) target;
            // The new playlist replaces whatever the shared player service held before the MP3
            // player opens.
            AudioPlayService2
                .AudioPlayServiceHolder.getInstance().setPlaylist(buildPlaylist(items, audio));
            Navigator.openMp3Player(getActivity());
        }
    }

    private void onStatusEvent(OptionState state) throws Exception {
        // Null states are ignored, and state.name must be non-null since equals is called on it.
        // The new selected flag is stored on the entity before the row redraws with payload 2.
        if (state == null) return;
        List<ListItem> items = adapter.getItems();
        BannerEntity entity;
        for (ListItem listItem : items) {
            if (listItem instanceof BannerEntity) {
                entity = (BannerEntity) listItem;
                if (state.name.equals(entity.id)) {
                    final int position = items.indexOf(listItem);
                    entity.selected = state.selected;
                    adapter.notifyItemChanged(position, 2);
                }
            }
        }
    }

    /**
     * Take items [a1, banner, a2, a3] with a2 tapped. The loop keeps a1 and a3, skipping non-Audio
     * items and any audio with a2's audioId. a2 is then put at index 0, giving [a2, a1, a3].
     */
    private static List<Audio> buildPlaylist(List<? extends ListItem> albumEntityList, Audio audio) {
        List<Audio> playlist = new ArrayList<>();
        CollectionUtils.forEach(albumEntityList, item -> addIfDifferent(audio, playlist, item));
        // Inserting the tapped track last, at index 0, puts it at the head whatever its place in
        // the list.
        playlist.add(0, audio);
        return playlist;
    }

    private static void addIfDifferent(Audio audio, List<Audio> playlist, ListItem item) {
        if (item instanceof Audio) {
            Audio audioItem = (Audio) item;
            if (!audio.audioId.equals(audioItem.audioId)) {
                playlist.add(audioItem);
            }
        }
    }

    @Override
    protected final void initRecyclerView() {
        // Both delegates are kept in fields so observeLifecycle can tie them to this fragment's
        // lifecycle. Delegates are added in this order: pull-refresh footer, video delegate, audio
        // delegate.
        videoAdapter = new SearchRelustVideoRelustDelegate(getActivity());
        audioAdapter = new SearchAudioResultDelegate(getContext());
        adapter.add(new PullRefreshFooterDelegate());
        adapter.add(videoAdapter);
        adapter.add(audioAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        observeLifecycle(videoAdapter);
        observeLifecycle(audioAdapter);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The component fills presenter before attach uses it.
        getActivityComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    protected final void loadMore() {
        presenter.loadMore();
    }

    public final void search(String keyWrod) {
        pullRefreshHelper.getSecondaryView();
        // Clearing and notifying first removes old results from the screen while the new search
        // runs; a null item list skips this step.
        if (adapter.getItems() != null) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
        presenter.search(keyWrod, searchType);
    }

    @Override
    protected final void onPullRefresh() {
        presenter.refresh();
    }

    private void onVideoItemClick(List items, AdapterView<?> a, View v, int position, long id) {
        // The whole list is copied for the player, and the tapped item, cast to VideoInfo, is
        // where playback starts.
        Navigator.openVideoPlayer(getActivity(), new ArrayList<>(items), (VideoInfo) items.get(position));
    }

    public static SearchFragment newInstance(int title) {
        Bundle args = new Bundle();
        args.putInt("TEXT", title);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void showAlbums(List<BannerEntity> albumItemList) {
        // Inflates the not-found layout named in the helper config and fills its grid with the
        // given items. A grid tap opens the video player over that whole list, and the feedback
        // view records an analytics event before opening FeedBackActivity.
        View emptyView = pullRefreshHelper.inflate(pullRefreshHelper.config.notFoundLayoutId);
        GridView videoListView = emptyView.findViewById(R.id.gvRecommendList);
        videoListView.setOnItemClickListener((a, v, position, id) -> onVideoItemClick(albumItemList, a, v, position, id));
        videoListView.setAdapter(new RecommendGridAdapter(getActivity(), albumItemList));
        View feedBack = emptyView.findViewById(R.id.tvToFeedBack);
        feedBack.setOnClickListener(this::openCache);
    }

    private void openCache(View view) {
        AnalyticsFacade.trackSsFankui(getActivity());
        Navigator.launchActivity(getActivity(), FeedBackActivity.class);
    }

    @Override
    public final void showUsers(List<AudioItem> audioItemList) {
        // Fills the grid in the audio not-found layout. A grid tap plays from that item, and the
        // button returns to MainActivity.
        View emptyView = pullRefreshHelper.inflate(pullRefreshHelper.config.audioNotFoundLayoutId);
        {
            GridView audioListView = emptyView.findViewById(R.id.gvRecommendList);
            audioListView.setAdapter(new AudioRcmdAdapter(getActivity(), audioItemList));
            audioListView.setOnItemClickListener(
                    (a, v, position, id) -> onAudioItemClick(audioItemList, a, v, position, id));
        }
        {
            View toAlbumBtn = emptyView.findViewById(R.id.btToAudio);
            toAlbumBtn.setOnClickListener(this::onBackClick);
        }
    }

    private void onAudioItemClick(List audioItemList, AdapterView<?> a, View v, int position, long id) {
        AudioPlayService2.AudioPlayServiceHolder.getInstance()
                .setPlaylist(buildPlaylist(audioItemList, (Audio) audioItemList.get(position)));
        Navigator.openMp3Player(getActivity());
    }

    private void onBackClick(View view){
        Intent intent = new Intent(view.getContext(), MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP together, an existing MainActivity in the task has the
        // activities above it removed and receives this intent, instead of a new instance being
        // created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public final Pageable getPresenter() {
        // Exposes the injected presenter through its Pageable type.
        return presenter;
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.pullrefresh_list_fragment;
    }
}
