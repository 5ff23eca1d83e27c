/*
 * Shows the home listening feed in a 12-column grid and turns taps on its items into audio
 * playback. The presenter loads the feed when the view is created and answers through
 * showAudioList, onAudioListLoaded and onPlaylistUpdated; the last two hand a playlist to the
 * shared AudioPlayService2 instance and open the player screen. Taps arrive two ways:
 * HomeListenItemClickEvent bus events, handled by item type, and the NewestAudioDelegate callback,
 * which resumes playback, builds an offline playlist from prepared files or loads a list. Between
 * view creation and destruction the fragment also listens to the player and copies play state onto
 * the feed's entities and the delegate's playing flag.
 */
package com.tormeren.dratatro.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.dratatro.common.model.ListItem;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.music.model.Audio;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.music.service.PlayerListener;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.decoration.RecommendSpacingDecoration;
import com.tormeren.dratatro.delegate.AdItemDelegate;
import com.tormeren.dratatro.delegate.ListAdDelegate;
import com.tormeren.dratatro.delegate.ListTitleDelegate;
import com.tormeren.dratatro.delegate.NewestAudioDelegate;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.delegate.RecommendDelegate2;
import com.tormeren.dratatro.delegate.SceneRecommendDelegate;
import com.tormeren.dratatro.delegate.WonderfulListDelegate;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.AudioListResult;
import com.tormeren.dratatro.footer.event.HomeListenItemClickEvent;
import com.tormeren.dratatro.helper.JumpHelper;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.mvp.contract.HomeBabyListenContract;
import com.tormeren.dratatro.mvp.presenter.impl.HomeBabyListenPresenterImpl;
import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

public class HomeBabyListenFragment extends BasePullRefreshFragment implements PlayerListener,
        HomeBabyListenContract.HomeBabyListenView {


    /**
     * One presenter serves the whole fragment and is attached twice, in onAttach and again in
     * onResume.
     */
    private HomeBabyListenPresenterImpl presenter = new HomeBabyListenPresenterImpl();
    private NewestAudioDelegate audioAdapter;

    /**
     * Feed from the last showAudioList call. While it is null, offline play and play-state updates
     * do nothing.
     */
    private AudioListResult audioListResult;


    @BindView(R.id.toolbar)
    NrToolbar toolbar;
    @BindView(R.id.indexNavBtnSearch)
    ImageView indexNavBtnSearch;
    @BindView(R.id.toolbar_history_image)
    ImageView toolbarHistoryImage;
    @BindView(R.id.iv_cache)
    ImageView ivCache;

    public static HomeBabyListenFragment newInstance(String text) {
        Bundle args = new Bundle();
        args.putString("TEXT", text);
        HomeBabyListenFragment fragment = new HomeBabyListenFragment();
        fragment.setArguments(args);
        return fragment;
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
    protected final int getContentLayoutId() {
        return R.layout.app_common_pullrefresh_list_layout;
    }

    @Override
    protected final void initRecyclerView() {
        audioAdapter = new NewestAudioDelegate(itemCallback);
        adapter.add(footer);
        adapter.addDelegate(new PullRefreshFooterDelegate());
        adapter.addDelegate(new RecommendDelegate2());
        adapter.addDelegate(audioAdapter);
        adapter.addDelegate(new ListTitleDelegate());
        adapter.addDelegate(new SceneRecommendDelegate());
        adapter.addDelegate(new ListAdDelegate());
        adapter.addDelegate(new WonderfulListDelegate());
        adapter.addDelegate(new AdItemDelegate());
    }

    @Override
    protected final void onViewCreated(View view, View recyclerView) {
        super.onViewCreated(view, recyclerView);
        // Spans out of 12: "recommend" takes 3 (four per row), "list_list" and "scene_recommend"
        // take 6 (two per row), and "audio_list" takes 4 (three per row). Any other show type, and
        // any item that is not an AudioEntity, such as the footer, fills the whole row.
        GridLayoutManager grid = new GridLayoutManager(getContext(), 12);
        // 12-column grid: how many columns an item spans depends on its show type
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                ListItem mItem = adapter.getItem(position);

                if (mItem instanceof AudioEntity) {
                    switch (((AudioEntity) mItem).showType) {
                        case "recommend":
                            return 3;
                        case "list_list":
                            return 6;
                        case "scene_recommend":
                            return 6;
                        case "audio_list":
                            return 4;
                        default:
                            return 12;
                    }
                }
                return 12;
            }
        });

        // Registered here and removed in onDestroyView, so player callbacks, which touch the
        // adapter, only arrive while the view exists.
        AudioPlayService2.AudioPlayServiceHolder.getInstance().addListener(this);
        mRecyclerView.setLayoutManager(grid);
        mRecyclerView.addItemDecoration(new RecommendSpacingDecoration(getContext()));

    }

    @Override
    public void onDestroyView() {
        AudioPlayService2.AudioPlayServiceHolder.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    protected final int getIndicatorLayout() {
        return R.layout.app_home_listen_header;
    }

    /**
     * Copy of the first list ever loaded; later loads never replace it.
     */
    private List<AudioEntity> originalList;
    /**
     * Latest list given to onAudioListLoaded. It is the caller's own list object, so the
     * reordering below also changes it.
     */
    private List<AudioEntity> currentList;
    /**
     * Item last passed to playEntity. It may be null, and then the first-loaded copy is played.
     */
    private AudioEntity selectedItem;

    @Override
    public final void onAudioListLoaded(List<AudioEntity> data) {
        hideLoading();

        if (originalList == null) {
            originalList = new ArrayList(data);
        }

        currentList = data;

        // The selected item moves to the front of the list, matched by audioId. For example [A, B,
        // C] with C selected becomes [C, A, B]. If no entry matches, the item is simply put in
        // front: [S, A, B, C].
        if (selectedItem != null) {
            // Move the selected item to the head of the playlist
            for (AudioEntity item : data) {
                if (item.audioId.equals(selectedItem.audioId)) {
                    data.remove(item);
                    break;
                }
            }
            data.add(0, selectedItem);
            AudioPlayService2.AudioPlayServiceHolder.getInstance().setPlaylist(data);
            StatsReporter.reportPlay(selectedItem.originType, selectedItem.title, selectedItem.audioId);
        } else {
            // With no selection the playlist is the first-loaded copy, not the list just received.
            AudioPlayService2.AudioPlayServiceHolder.getInstance().setPlaylist(originalList);
        }
        Navigator.openMp3Player(getActivity());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Item clicks reach this screen as bus events, not as direct adapter callbacks.
        subscribeEvent(HomeListenItemClickEvent.class, p1 -> onListenItemClick(p1));
    }

    private void onListenItemClick(HomeListenItemClickEvent event) throws Exception {

        if (event == null) return;

        AudioEntity mListenEntity = event.listenEntity;

        // For circular recommendations the entity's position among the adapter items is logged as
        // a string before the null check below.
        if (event.circRecommend) {
            AnalyticsFacade.logBbtCircularAdv(getContext(), "" + adapter.getItems().indexOf(mListenEntity));
        }
        if (mListenEntity == null) return;

        // "a_spec" opens the player with the entity itself. "audio_list" asks the presenter for
        // that tag's list and leaves the loading indicator up until it answers. Every other type
        // goes to JumpHelper with the entity's url and title.
        switch (mListenEntity.getType()) {
            case "a_spec":
                Navigator.openMp3PlayerEntity(getActivity(), mListenEntity);
                break;
            case "audio_list":
                showLoading();
                presenter.loadByTag(mListenEntity.getItemId());
                StatsReporter.reportPlay(mListenEntity.originType, mListenEntity.title, mListenEntity.audioId);
                break;
            default:
                JumpHelper.jumpWithExtra(this, mListenEntity.getType(), mListenEntity.url, mListenEntity.title);
                break;

        }
    }

    @Override
    protected final void onPullRefresh() {
        presenter.pullRefresh();
    }

    @Override
    protected final void loadMore() {

    }

    /**
     * Set as the object is built, so the callback exists before initRecyclerView passes it to
     * NewestAudioDelegate.
     */
    private Callback<AudioEntity> itemCallback = item -> playEntity(item);

    private void playEntity(AudioEntity item) {
        selectedItem = item;
        // updatePlayingState sets downloaded only on the feed entity whose audioId matches the
        // player's current audio. Tapping that item therefore resumes the player instead of
        // rebuilding the playlist.
        if (selectedItem != null && item.downloaded) {
            AudioPlayService2.AudioPlayServiceHolder.getInstance().resumeOrPlay();
        } else if (!NetworkUtils.isConnected()) {
            // Offline: only items whose files are available locally can be played
            boolean canPlayOffline = false;
            if (audioListResult != null) {
                List<AudioEntity> validList = new ArrayList<>();
                // The tapped item goes first if its file can be prepared. Other entries are
                // matched by audioUrl so the tapped one is not added twice. For example, tapping B
                // in the feed [A, B, C] with only A and B prepared gives [B, A].
                if (item.prepareFile()) {
                    validList.add(item);
                    canPlayOffline = true;
                }
                for (AudioEntity otherItem : audioListResult.audios) {
                    if (!item.audioUrl.equals(otherItem.audioUrl) && otherItem.prepareFile()) {
                        validList.add(otherItem);
                        canPlayOffline = true;
                    }
                }
                if (canPlayOffline) {
                    AudioPlayService2.AudioPlayServiceHolder.getInstance().setPlaylist(validList);
                    StatsReporter.reportPlay(item.originType, item.title, item.audioId);
                    Navigator.openOfflineMp3Player(getActivity());
                }
            }
            // The toast shows when no feed has arrived yet or when no file could be prepared.
            if (!canPlayOffline) {
                ToastUtils.showToast("当前网络不给力，请检查网络设置", Toast.LENGTH_SHORT);
            }
        } else {
            // Online with no current list, the presenter fetches the top list under a loading
            // indicator. Otherwise the cached list is reused, and onAudioListLoaded puts
            // selectedItem at its front.
            if (CollectionUtils.isEmpty(currentList)) {
                showLoading();
                presenter.loadListenTop();
            } else {
                onAudioListLoaded(currentList);
            }
        }
    }

    @Override
    public final void showAudioList(AudioListResult data) {
        hideLoading();
        // The result is only stored here. Offline play and play-state marking read it later.
        audioListResult = data;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.refresh();
        // Opening search needs a connection. Offline, only a toast is shown.
        indexNavBtnSearch.setOnClickListener(v -> retryLoad(v));
        // The history icon opens play history and the cache icon opens the download cache, both
        // for "type_audio".
        ViewUtils.setClickListener(v -> openCache(v), toolbarHistoryImage);
        ViewUtils.setClickListener(v -> onBackClick(v), ivCache);
    }

    private void retryLoad(View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.network_unconnected_check, Toast.LENGTH_SHORT);
        } else {
            AnalyticsFacade.logSearch(getActivity(),"宝宝听");
            Navigator.openSearchNew(getActivity());
        }
    }

    private void openCache(View view) {
        Navigator.openPlayHistory((Activity) getActivity(), "type_audio");
        AnalyticsFacade.logHistory(getContext(), "宝宝听");
    }

    private void onBackClick(View view) {
        Navigator.openMyCache(getActivity(), "type_audio");
        AnalyticsFacade.logDownload(getContext(), "宝宝听");
    }

    @Override
    public final void onPlaylistUpdated(List<Audio> playlist) {
        hideLoading();
        // A null or empty playlist only clears the loading indicator; the player is not opened.
        if (!CollectionUtils.isEmpty(playlist)) {
            AudioPlayService2.AudioPlayServiceHolder.getInstance().setPlaylist(playlist);
            Navigator.openMp3Player(getActivity());
        }
    }


    @Override
    public void onPause2() {
        // Pause and stop both pass a null audio, which clears the flag on every feed entity and
        // sets the delegate's playing flag to false.
        updatePlayingState(false, null);
    }

    @Override
    public void onStop2() {
        updatePlayingState(false, null);
    }

    @Override
    public final void onStart2(int sessionId) {
        updatePlayingState(true, AudioPlayService2.AudioPlayServiceHolder.getInstance().getCurrentAudio());
    }

    /**
     * Example: feed [A, B, C] while B is playing gives only B.downloaded = true. The delegate's
     * playing flag is true only if B also appears in currentList and the call came from onStart2.
     */
    private void updatePlayingState(boolean playing, Audio currentAudio) {
        if (audioListResult == null || CollectionUtils.isEmpty(audioListResult.audios)) {
            return;
        }

        for (AudioEntity entity : audioListResult.audios) {
            entity.downloaded = false;
            if (currentAudio != null && entity.audioId.equals(currentAudio.audioId)) {
                entity.downloaded = true;
            }
        }

        boolean isCurrentListPlaying = false;
        if (!CollectionUtils.isEmpty(currentList)) {
            for (AudioEntity entity : currentList) {
                if (currentAudio != null && entity.audioId.equals(currentAudio.audioId)) {
                    isCurrentListPlaying = true;
                }
            }
        }
        if (playing && isCurrentListPlaying) {
            audioAdapter.playing = true;
        } else {
            audioAdapter.playing = false;
        }

        // The whole feed result is one item in the adapter, so only that row is redrawn.
        adapter.notifyItemChanged(adapter.getItems().indexOf(audioListResult));
    }
}
