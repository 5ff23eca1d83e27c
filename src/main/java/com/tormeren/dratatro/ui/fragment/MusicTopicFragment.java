/*
 * Pull-to-refresh list fragment for one audio category: Mp3ErgeListPresenterImpl loads the items,
 * and adapter delegates render audio rows, a listening-history row and text rows. onAttach reads
 * the category and creates the presenter, so it must run before addDelegates and
 * onContentViewInflated use them. Tapping a track hands the player a playlist that starts at that
 * track, then opens the player list screen. Player callbacks, event-bus messages and lifecycle
 * hooks repaint only the visible rows with small Integer payloads. The history row is kept in sync
 * with PrefHelper whenever the fragment is lazily loaded or first shown.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratatro.common.model.SerializableModel;
import com.dratatro.common.util.IterableUtils;
import com.dratatro.common.util2.EmptyUtils;
import com.dratatro.music.model.AudioTrack;
import com.dratatro.music.service.MusicPlayer;
import com.dratatro.music.service.PlaybackListener;
import com.tormeren.dratatro.delegate.AudioItemDelegate;
import com.tormeren.dratatro.delegate.Mp3HistoryPlayBackDelegate;
import com.tormeren.dratatro.delegate.PlainDelegateI;
import com.tormeren.dratatro.delegate.SimpleTextListDelegate;
import com.tormeren.dratatro.recommend.MusicList;
import com.tormeren.dratatro.event.ActionCommand;
import com.tormeren.dratatro.event.MusicHolder;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.mvp.presenter.impl.Mp3ErgeListPresenterImpl;
import com.tormeren.dratatro.mvp.view.ListDataView;
import com.tormeren.dratatro.persistence.prefs.PrefHelper;
import com.tormeren.dratatro.ui.activity.Mp3Activity;
import com.tormeren.dratatro.util.Navigator;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

public final class MusicTopicFragment extends BasePullRefreshFragment implements PlaybackListener, ListDataView {
    private String category;
    private BasePullRefreshPresenter<ListDataView> presenter;
    private MusicPlayer audioService;
    private Mp3Activity activity;
    private AudioItemDelegate audioDelegate;

    /**
     * onAttach throws when arguments are absent, so instances must be built here with the category
     * under the "type" key.
     */
    public static MusicTopicFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        MusicTopicFragment fragment = new MusicTopicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args == null) {
            throw new RuntimeException("通过Mp3ListFragment.newInstance()创建实例");
        }
        audioService = MusicPlayer.MusicPlayerHolder.getInstance();
        category = args.getString("type");
        presenter = new Mp3ErgeListPresenterImpl(category);
        presenter.attachView(this);
        // The host must be an Mp3Activity, otherwise this cast throws ClassCastException.
        activity = (Mp3Activity) getActivity();

        // Removed again in onDestroy so the player does not keep calling a destroyed fragment.
        MusicPlayer.MusicPlayerHolder.getInstance().addListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MusicPlayer.MusicPlayerHolder.getInstance().removeListener(this);
    }

    @Override
    protected final void addDelegates() {
        String _name = "";
        // Any unlisted category leaves the screen title empty, and a null category makes the
        // String switch throw NullPointerException.
        switch (category) {
            case "erge":
                _name = "儿歌";
                break;
            case "gushi":
                _name = "故事";
                break;
            case "gushideng":
                _name = "古诗";
                break;
        }
        final String name = _name;
        audioDelegate = new AudioItemDelegate(getContext());
        adapter.addDelegate(loadState);
        adapter.addDelegate(audioDelegate);
        Mp3HistoryPlayBackDelegate history = new Mp3HistoryPlayBackDelegate(getContext());
        adapter.addDelegate(history);
        adapter.addDelegate(new PlainDelegateI());
        adapter.addDelegate(new SimpleTextListDelegate());

        // Rows that are not AudioTrack are ignored. The fragment records itself as the activity's
        // musicFragment so that showData can later recognise the playing list as its own.
        adapter.onItemClickListener = (List list, int position, RecyclerView.ViewHolder holder) -> {
            if (!(list.get(position) instanceof AudioTrack)) {
                return;
            }
            ((Mp3Activity) getActivity()).musicFragment = this;
            List<AudioTrack> playable = collectPlayableItems(adapter.getItems(), position);
            audioService.setPlaylist(playable);
            Navigator.openMp3ListByType(getActivity(), "", name);
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // onItemClick2 rotates the history so the tapped song plays first, while onMoreClick plays
        // the history in its stored order.
        history.listener = new Mp3HistoryPlayBackDelegate.ItemClickListener() {
            @Override
            public final void onItemClick2(MusicList musicList, int position) {
                //重排序 当前点击的优先播放
                List<AudioTrack> playList = collectPlayableItems(musicList.items, position);
                audioService.setPlaylist(playList);

                Navigator.openMp3ListByType(getActivity(), "", "最近收听");
            }

            @Override
            public final void onMoreClick(MusicList musicList) {
                audioService.setPlaylist(musicList.items);

                Navigator.openMp3ListByType(getActivity(), "", "最近收听");
            }
        };
        // This must follow setLayoutManager above, because refreshVisibleItems casts the layout
        // manager to LinearLayoutManager.
        refreshVisibleItems(audioDelegate);
    }


    @Override
    protected final void loadMore() {
        presenter.loadMore();
    }

    @Override
    protected final void reloadData() {
        // The activity's header data is reloaded too, but only when the header is empty and its
        // presenter exists.
        presenter.loadData();
        if (activity.isHeaderEmpty && activity.presenter != null) {
            activity.presenter.loadData();
        }
    }

    @Override
    protected final int initOnce() {
        return R.layout.app_layout_refresh;
    }

    @Override
    protected final void onContentViewInflated(View root, View contentView) {
        super.onContentViewInflated(root, contentView);

        // The first page loads only once the content view exists, and the MusicHolder and
        // ActionCommand subscriptions start at the same point.
        presenter.loadData();
        subscribeEvent(MusicHolder.class, this::onMusicHolder);
        subscribeEvent(ActionCommand.class, this::onActionCommand);
    }

    /**
     * Rotates the list to begin at currentIndex, then drops non-AudioTrack items. For example,
     * items [A,B,C,D,E] with index 2 become [C,D,E,A,B]. currentIndex must lie in 0..size or
     * subList throws, and an empty list with index 0 yields an empty playlist.
     */
    public static List<AudioTrack> collectPlayableItems(List<? extends SerializableModel> itemsList, int currentIndex) {
        int size = itemsList.size();
        //重排序 当前点击的优先播放
        List<SerializableModel> counter = new ArrayList<>(itemsList.subList(currentIndex, size));
        counter.addAll(itemsList.subList(0, currentIndex));
        List<AudioTrack> playList = new ArrayList<>();
        IterableUtils.forEach(counter, item -> addIfAudio2(playList, item));
        return playList;
    }

    private static void addIfAudio2(List playList, SerializableModel item) {
        if (item instanceof AudioTrack) {
            playList.add(item);
        }
    }

    /**
     * 标记正在播放
     */
    private void onMusicHolder(MusicHolder value) throws Exception {

        // The first item equal to the held music gets payload 2 and the scan stops.
        List<SerializableModel> items = adapter.getItems();
        for (SerializableModel item : items) {
            if (item.equals(value.music)) {
                int position = items.indexOf(item);
                if (position >= 0) {
                    adapter.notifyItemChanged(position, Integer.valueOf(2));
                    return;
                }
            }
        }

    }

    private void onActionCommand(ActionCommand value) throws Exception {
        // Only action 3 is handled: the first AudioTrack whose audioId equals the message gets
        // payload 2.
        if (3 == value.action) {
            List<SerializableModel> items = adapter.getItems();
            for (SerializableModel item : items) {
                if (!(item instanceof AudioTrack)) {
                    continue;
                }
                int position = items.indexOf(item);
                AudioTrack audioTrack = (AudioTrack) item;
                if (audioTrack.audioId.equals(value.message)) {
                    adapter.notifyItemChanged(position, Integer.valueOf(2));
                    return;
                }
            }
        }
    }

    @Override
    protected final void lazyLoad() {
        super.lazyLoad();
        // lazyLoad and onVisibleFirst both refresh the history so the row reflects songs played
        // elsewhere.
        refreshHistoryItem();
    }

    @Override
    protected final void onVisibleFirst() {
        super.onVisibleFirst();
        refreshHistoryItem();
    }

    /**
     * Returns quietly before the adapter exists. When no history is stored, or it has no items,
     * nothing changes.
     */
    private void refreshHistoryItem() {
        if (adapter == null) {
            return;
        }
        MusicList musicList = PrefHelper.getAudioHistory().getMusicList();
        if (musicList != null && !EmptyUtils.isEmpty(musicList.items)) {
            int size = adapter.getItemCount();
            for (int i = 0; i < size; i++) {
                // The first MusicList row is replaced in place, so at most one history row is
                // kept.
                if (adapter.getItems().get(i) instanceof MusicList) {
                    //找到历史了
                    adapter.getItems().set(i, musicList);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
            // With no existing history row, it goes at index min(size, 5). For example, 3 items
            // put it last at index 3, and 12 items put it at index 5.
            int pos = Math.min(size, 5);
            adapter.getItems().add(pos, musicList);
            adapter.notifyItemInserted(pos);
        }
    }

    /**
     * 更新音乐队列
     *
     * @param isLoadMore
     * @param data
     */
    @Override
    public final void showData(boolean isLoadMore, List<? extends SerializableModel> data) {
        super.showData(isLoadMore, data);
        // On a load-more page, and only when this fragment's list is the playing one and the
        // player is playing, the new AudioTracks are appended directly to the player's playlist so
        // the queue grows with the list.
        if (isLoadMore && ((Mp3Activity) getActivity()).musicFragment == this
                && audioService.isPlaying()) {//是本身列表 同步播放队列
            List playList = audioService.playlist;
            IterableUtils.forEach(data, item -> addIfAudio(playList, item));
        }
    }

    private static void addIfAudio(List playList, SerializableModel item) {
        if (item instanceof AudioTrack) {
            playList.add(item);
        }
    }

    @Override
    public final void onSongChanged(AudioTrack song) {
        refreshVisibleItems(Integer.valueOf(1));
        // Each new song is also recorded in the persisted history that refreshHistoryItem later
        // displays.
        PrefHelper.getAudioHistory().addSong(song);
    }

    @Override
    public final void onPlayStateChanged(int playStatus) {
        refreshVisibleItems(Integer.valueOf(1));
    }

    @Override
    public final void onPause() {
        super.onPause();
        refreshVisibleItems(Integer.valueOf(1));
    }

    @Override
    public final void onStop() {
        super.onStop();
        refreshVisibleItems(Integer.valueOf(1));
    }

    /**
     * Notifies only the on-screen range with the given payload. For example, first 4 and last 9
     * gives six notifyItemChanged calls.
     */
    private void refreshVisibleItems(Object payload) {
        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstPos = lm.findFirstVisibleItemPosition();
        int lastPos = lm.findLastVisibleItemPosition();
        //只刷新可视部分
        for (int index = firstPos; index <= lastPos; index++) {
            adapter.notifyItemChanged(index, payload);
        }
    }
}
