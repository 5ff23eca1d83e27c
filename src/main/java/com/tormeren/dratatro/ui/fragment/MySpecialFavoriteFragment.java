/*
 * Shows the user's favorited video and audio albums in a two-column grid, each group under its own
 * header, with the empty delegate shown when there are none. onViewCreated wires the delegates,
 * span lookup, decoration and bus subscriptions, then loadFavorites zips two database queries into
 * a SpecialAlbums pair. setAlbums builds one list per section and refreshItems joins them into
 * allItems, which the span lookup, the decoration and the adapter all read. Album callbacks hand
 * the album to RxDatabaseHelper, and the bus event posted from its callback makes this fragment
 * reload. Taps are ignored in edit mode; otherwise they expand a collapsed section or open a
 * player.
 */
package com.tormeren.dratatro.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.music.model.Audio;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.dao.entity.MusicSummary;
import com.tormeren.dratatro.dao.entity.VideoItem;
import com.tormeren.dratatro.repository.RxDatabaseHelper;
import com.tormeren.dratatro.decoration.ItemTypeMarginDecoration;
import com.tormeren.dratatro.delegate.FavoriteListDelegate;
import com.tormeren.dratatro.delegate.FavoriteMoreDelegate;
import com.tormeren.dratatro.delegate.HeaderDelegate;
import com.tormeren.dratatro.delegate.MyBaseEmptyDelegate;
import com.tormeren.dratatro.delegate.SpecialFavoriteItemDelegate;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.footer.CommonMoreDataEntity;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.HeaderItem;
import com.tormeren.dratatro.footer.event.FavoriteChangedEvent;
import com.tormeren.dratatro.footer.event.IndexHolder;
import com.tormeren.dratatro.footer.event.IndexedEventAlt;
import com.xmyj_4399.nursery_rhyme.R;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MySpecialFavoriteFragment extends BaseHomeFragment {

    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    /**
     * When true, onItemAction ignores every tap and getEmptyVisibility reports 3 instead of 2
     * through emptyStateCallback.
     */
    public boolean isEditMode;
    public ListAdapter<ListItem> adapter = new ListAdapter<ListItem>();
    /**
     * Receives 0 at the start of each refresh, then 1 if nothing is shown; getEmptyVisibility
     * sends 2 or 3.
     */
    public Callback<Integer> emptyStateCallback;

    public FavoriteListDelegate itemClickDelegate;
    public SpecialFavoriteItemDelegate albumDelegate;
    private RxDatabaseHelper loader = new RxDatabaseHelper(this);
    private MyBaseEmptyDelegate emptyDelegate;
    /**
     * Full arrays from the last non-empty load; the expand methods read from index 4 onward, past
     * the four already shown.
     */
    private MusicSummary[] audioAlbums;
    private VideoItem[] videoAlbums;
    /**
     * Each section list holds its header, then its albums, and in collapsed form ends with an
     * expand row; allItems is video followed by audio.
     */
    private List<ListItem> videoItems = new ArrayList<>();
    private List<ListItem> audioItems = new ArrayList<>();
    private List<ListItem> allItems = new ArrayList<>();
    private HeaderItem videoHeader = new HeaderItem("视频专题");
    private HeaderItem audioHeader = new HeaderItem("音频专题");
    private Callback<ListItem> albumCallback;

    {
        // The same callback serves both the list delegate's clicks and the album delegate's delete
        // action.
        albumCallback = item -> handleItemClick(item);

        emptyDelegate = new MyBaseEmptyDelegate() {
            @Override
            public final String getTitle() {
                return "暂无收藏";
            }

            @Override
            public final String getButtonText() {
                return "去找内容";
            }

            @Override
            public final int getIconRes() {
                return R.drawable.app_favorit_nodata_tip;
            }

            @Override
            public final void onActionClick() {
                // Posts IndexHolder(0) on the bus and closes the host activity.
                AnalyticsFacade.logCollectionFind(MySpecialFavoriteFragment.this.getContext(), "专题");
                RxBus.post(new IndexHolder(0));
                getActivity().finish();
            }
        };
    }

    /**
     * Any item that is neither album type is ignored.
     */
    private void handleItemClick(ListItem item) {
        if (item instanceof MusicSummary) {
            RxDatabaseHelper.deleteSetting(((MusicSummary) item), integer -> postAudioRefresh
                    (integer));
        } else if (item instanceof VideoItem) {
            RxDatabaseHelper.deleteCard(((VideoItem) item), integer -> postVideoRefresh
                    (integer));
        }
    }

    private static void postAudioRefresh(Integer integer) {
        // Audio albums post FavoriteChangedEvent and video albums post IndexedEventAlt;
        // onViewCreated subscribes to both, and each handler calls loadFavorites.
        FavoriteChangedEvent event = new FavoriteChangedEvent(2);
        RxBus.post(event);
    }

    private static void postVideoRefresh(Integer integer) {
        IndexedEventAlt
                indexedEvent = new IndexedEventAlt(2);
        RxBus.post(indexedEvent);
    }

    public static MySpecialFavoriteFragment newInstance() {
        // The bundle is empty; no arguments are read back.
        Bundle bundle = new Bundle();
        MySpecialFavoriteFragment fragment = new MySpecialFavoriteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.itemClickDelegate = new FavoriteListDelegate();
        this.albumDelegate = new SpecialFavoriteItemDelegate();

        mRecyclerView.setAdapter(adapter);

        this.itemClickDelegate.itemClickListener = albumCallback;
        // Wiring the shared callback to both delegates routes clicks and deletes through
        // handleItemClick.
        albumDelegate.deleteCallback = albumCallback;

        adapter.addDelegate(albumDelegate);
        adapter.addDelegate(itemClickDelegate);
        adapter.addDelegate(new HeaderDelegate());
        adapter.addDelegate(new FavoriteMoreDelegate());
        adapter.addDelegate(emptyDelegate);

        // Two columns: albums fill one column each, so three video albums under a header fill one
        // full row plus a half row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);

        // Albums take one column, every other row spans both
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads allItems by position, so allItems must stay in step with what the adapter
                // shows; refreshItems hands the adapter this same list.
                ListItem item = allItems.get(position);

                if (item instanceof VideoItem) {
                    return 1;
                } else if (item instanceof MusicSummary) {
                    return 1;
                }

                // Headers, expand rows and the empty item take the full width.
                return 2;
            }
        });

        mRecyclerView.setLayoutManager(manager);

        // The decoration gets the same list object, so later clears and refills in refreshItems
        // reach it without adding it again.
        mRecyclerView.addItemDecoration(new ItemTypeMarginDecoration(allItems));

        loadFavorites();

        // Both event types trigger a full reload, covering deletes of either album type.
        subscribeEvent(IndexedEventAlt.class, this::onAlbumRefresh);
        subscribeEvent(FavoriteChangedEvent.class, this::onFavoriteChanged);

        adapter.onItemClickListener = (list, position, holder) -> onItemAction(list, position,
                holder);
    }

    private void onAlbumRefresh(IndexedEventAlt event) throws Exception {
        loadFavorites();
    }

    private void onFavoriteChanged(FavoriteChangedEvent event) throws Exception {
        loadFavorites();
    }

    private void onItemAction(List list, int position, RecyclerView.ViewHolder holder) {
        if (isEditMode) {
            return;
        }

        // Indexes allItems rather than the list argument, relying on them matching.
        ListItem item = allItems.get(position);

        if (item instanceof CommonMoreDataEntity) {

            // Type 0 is the video expand row and type 1 the audio one, as created in setAlbums.
            switch (((CommonMoreDataEntity) item).type) {
                case 0:
                    expandVideos();
                    break;
                case 1:
                    expandAudio();
                    break;
            }
        } else if (item instanceof MusicSummary) {
            MusicSummary album = (MusicSummary) item;
            FragmentActivity activity = getActivity();
            Audio audio = new Audio();
            audio.setType("a_spec");
            // The source id is the album id as a string, with "a_spec" marking an audio album
            // opened from here; the video branch uses "v_spec". The player lists the album by its
            // item id and its star keeps it by its audio id.
            audio.setItemId("" + album.id);
            audio.audioId = audio.getItemId();
            audio.title = album.title;
            audio.coverUrl = album.coverUrl;
            // Audio albums open in the MP3 player built from the album id, title and cover.
            Navigator.openMp3PlayerEntity(activity, audio);
        } else if (item instanceof VideoItem) {
            VideoItem item1 = (VideoItem) item;
            FragmentActivity activity = getActivity();
            VideoInfo video = new VideoInfo();
            video.setType("v_spec");
            video.setId("" + item1.id);
            video.title = item1.title;
            video.cover = item1.cover;
            video.summary = item1.summary;
            video.category = item1.category;
            video.author = item1.author;
            video.url = item1.url;
            // Video albums open in the video player with the album's id, text fields and URL.
            Navigator.openVideoPlayer(activity, null, video);
        }
    }

    /**
     * Only reachable when setAlbums appended an expand row, which is always last; e.g. 7 albums:
     * header+4+expand becomes header+4, then the 3 from index 4 on are appended, giving header+7.
     */
    private void expandVideos() {
        AnalyticsFacade.trackCollectionOpen(getContext());
        videoItems.remove(videoItems.size() - 1);
        videoItems.addAll(Arrays.asList(Arrays.copyOfRange(videoAlbums, 4, videoAlbums.length)));
        refreshItems();
    }

    /**
     * Same steps as expandVideos, applied to the audio section.
     */
    private void expandAudio() {
        AnalyticsFacade.trackCollectionOpen(getContext());
        audioItems.remove(audioItems.size() - 1);
        audioItems.addAll(Arrays.asList(Arrays.copyOfRange(audioAlbums, 4, audioAlbums.length)));
        refreshItems();
    }

    @SuppressLint("CheckResult")
    private void loadFavorites() {
        Observable.zip(loader.listCards(), loader.listSettings
                (), (videoAlbums, audioAlbums) -> zipAlbums(videoAlbums, audioAlbums))
                .compose((ObservableTransformer) ResponseMapper::transform).compose(bindLifecycle())
                .subscribe((Consumer<SpecialAlbums>) albums -> onAlbumsLoaded(albums), (Consumer<Throwable>) e -> onLoadError
                        (e));
    }

    private SpecialAlbums zipAlbums(VideoItem[] videoAlbums, MusicSummary[] audioAlbums) throws
            Exception {
        return new SpecialAlbums(videoAlbums, audioAlbums);
    }

    private void onAlbumsLoaded(SpecialAlbums albums) throws Exception {
        setAlbums(albums);
    }

    private void onLoadError(Throwable e) throws Exception {
        // Both arrays null, so each CollectionUtils.isEmpty check in setAlbums decides whether
        // that section is built.
        setAlbums(new SpecialAlbums(null, null));
    }

    private void setAlbums(SpecialAlbums albums) {
        // Only the section lists are cleared; the album array fields keep their previous values.
        audioItems.clear();
        videoItems.clear();

        if (!CollectionUtils.isEmpty(albums.videoAlbums)) {
            videoAlbums = albums.videoAlbums;

            videoItems.add(videoHeader);

            // A section is only collapsed when the other one is shown as well
            if (videoAlbums.length > 4) {
                if (!CollectionUtils.isEmpty(albums.audioAlbums)) {
                    videoItems.addAll(Arrays.asList(Arrays.copyOfRange(videoAlbums, 0, 4)));
                    videoItems.add(new CommonMoreDataEntity("展开", 0));
                } else {
                    videoItems.addAll(Arrays.asList(videoAlbums));
                }
            } else {
                videoItems.addAll(Arrays.asList(videoAlbums));
            }
        }

        if (!CollectionUtils.isEmpty(albums.audioAlbums)) {
            audioItems.add(audioHeader);
            audioAlbums = albums.audioAlbums;

            // Mirrors the video rules: more than 4 audio albums collapse only when video albums
            // exist too.
            if (audioAlbums.length > 4) {
                if (!CollectionUtils.isEmpty(albums.videoAlbums)) {
                    audioItems.addAll(Arrays.asList(Arrays.copyOfRange(audioAlbums, 0, 4)));
                    audioItems.add(new CommonMoreDataEntity("展开", 1));
                } else {
                    audioItems.addAll(Arrays.asList(audioAlbums));
                }
            } else {
                audioItems.addAll(Arrays.asList(audioAlbums));
            }

        }

        refreshItems();
    }

    private void refreshItems() {
        allItems.clear();
        // The listener sees 0 on every refresh and, when both sections are empty, a following 1.
        Callback.invoke(emptyStateCallback, 0);
        allItems.addAll(videoItems);
        allItems.addAll(audioItems);

        if (CollectionUtils.isEmpty(allItems)) {
            // Keeps one row in the list so the empty delegate can draw its title, icon and button.
            allItems.add(new EmptyItem());
            Callback.invoke(emptyStateCallback, 1);
        }

        adapter.setItems(allItems);

        // A full data-set change is signalled because whole sections can appear, collapse or
        // expand at once.
        adapter.notifyDataSetChanged();
    }

    public final int getEmptyVisibility() {
        // Checks the section lists, not allItems, because allItems holds an EmptyItem when nothing
        // is favorited.
        if (CollectionUtils.isEmpty(videoItems) && CollectionUtils.isEmpty(audioItems)) {
            return View.GONE;
        }

        if (isEditMode) {
            Callback.invoke(emptyStateCallback, 3);
        } else {
            Callback.invoke(emptyStateCallback, 2);
        }

        return View.VISIBLE;
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.app_comm_recycler_layout;
    }

    /**
     * Carries the two zip results to setAlbums; the constructor takes video first, the reverse of
     * the field order.
     */
    public final class SpecialAlbums {
        public MusicSummary[] audioAlbums;
        public VideoItem[] videoAlbums;

        public SpecialAlbums(VideoItem[] videoAlbums, MusicSummary[] audioAlbums) {
            this.videoAlbums = videoAlbums;
            this.audioAlbums = audioAlbums;
        }
    }
}
