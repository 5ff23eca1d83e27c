/*
 * Shows one category of audio, chosen by the type argument, as a pull-to-refresh list loaded
 * through a Mp3ErgeListPresenterImpl, plus a recently-played history row. Tapping an audio or a
 * history entry rotates the list to start at that item, keeps only the audio items, hands them to
 * the shared AudioPlayService2 playlist and opens the player. The fragment listens to the player
 * to rebind visible rows and record history. It also listens to cache and download events to
 * rebind the matching row.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.util.EmptyUtils;
import com.dratatro.music.model.Audio;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.music.service.PlayerListener;
import com.tormeren.dratatro.delegate.AudioItemDelegate;
import com.tormeren.dratatro.delegate.Mp3HistoryPlayBackDelegate;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.delegate.SimpleListDelegate;
import com.tormeren.dratatro.footer.event.AudioDownloadEvent;
import com.tormeren.dratatro.footer.event.CacheEvent;
import com.tormeren.dratatro.footer.history.AudioPlayHistoryList;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.mvp.view.ListView2;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.mvp.presenter.impl.Mp3ErgeListPresenterImpl;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.ui.activity.Mp3Activity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Mp3 列表
 */
public final class Mp3ListFragment extends BasePullRefreshFragment implements PlayerListener,
        ListView2 {
    /**
     * Category key read from the arguments; it selects the presenter's data and the player title.
     */
    private String type;
    private BasePullRefreshPresenter<ListView2> presenter;
    /**
     * Shared player taken from the holder; its playlist is replaced on every tap and grown by
     * onDataLoaded.
     */
    private AudioPlayService2 musicService;
    /**
     * audio item代理
     */
    private AudioItemDelegate audioDelegate;
    /**
     * 父activity
     */
    private Mp3Activity mp3Activity;

    /**
     * 新建fragment实例
     */
    public static Mp3ListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        Mp3ListFragment fragment = new Mp3ListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rotates origin left by pos, then keeps only the Audio items, so the tapped item comes first
     * and playback wraps round to earlier items. For example, [a0, a1, a2, a3] with pos 2 gives
     * [a2, a3, a0, a1], and any non-audio row is dropped. pos must lie in 0..size or subList
     * throws.
     */
    public static List<Audio> rotateAndFilter(List<? extends ListItem> origin, int pos) {
        // 循环移位
        List<ListItem> rotated = new ArrayList<>(origin.subList(pos, origin.size()));
        rotated.addAll(origin.subList(0, pos));

        // 过滤生成 audio 列表
        List<Audio> list = new ArrayList<>();
        CollectionUtils.forEach(rotated, item -> {
            if (item instanceof Audio) {
                list.add((Audio) item);
            }
        });
        return list;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        // Arguments exist only when the fragment is created through newInstance; a plain
        // constructor fails here on attach.
        if (args == null) {
            throw new RuntimeException("通过Mp3ListFragment.newInstance()创建实例");
        } else {
            musicService = AudioPlayService2.AudioPlayServiceHolder.getInstance();
            type = args.getString("type");
            // A new presenter is created and attached on each attach, using the type read just
            // before.
            presenter = new Mp3ErgeListPresenterImpl(type);
            presenter.attach(this);
            mp3Activity = (Mp3Activity) getActivity();
            // The player listener is added here and removed in onDestroy(), so the two calls must stay
            // paired.
            AudioPlayService2.AudioPlayServiceHolder.getInstance().addListener(this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AudioPlayService2.AudioPlayServiceHolder.getInstance().removeListener(this);
    }

    @Override
    protected final void initRecyclerView() {
        String title = "";
        // A switch on a String needs type to be non-null; an unknown type leaves the title empty.
        switch (type) {
            case "erge":
                title = "儿歌";
                break;
            case "gushi":
                title = "故事";
                break;
            case "gushideng":
                title = "古诗";
                break;
        }
        // item 代理

        audioDelegate = new AudioItemDelegate(getContext());
        adapter.add(footer);
        adapter.addDelegate(audioDelegate);
        Mp3HistoryPlayBackDelegate delegate = new Mp3HistoryPlayBackDelegate(getContext());
        adapter.addDelegate(delegate);
        adapter.addDelegate(new PullRefreshFooterDelegate());
        adapter.addDelegate(new SimpleListDelegate());
        // title is reassigned above, so the lambda captures this unchanging copy instead.
        String itemTitle = title;
        adapter.onItemClickListener = (list, position, holder) -> onItemClick(itemTitle, list, position, holder);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Clicking a history item rotates from that entry, as a list tap does, while the more
        // action plays the whole history in stored order. Both open the player titled 最近收听.
        delegate.listener = new Mp3HistoryPlayBackDelegate.OnItemActionListener() {
            @Override
            public final void onItemClicked(AudioPlayHistoryList list, int position) {
                List<Audio> audios = rotateAndFilter(list.items, position);
                musicService.setPlaylist(audios);
                Navigator.openMp3PlayerByType(getActivity(), "", "最近收听");

            }

            @Override
            public final void onMoreClicked(AudioPlayHistoryList list) {
                musicService.setPlaylist(list.items);
                Navigator.openMp3PlayerByType(getActivity(), "", "最近收听");
            }
        };
        observeLifecycle(audioDelegate);
    }

    private void onItemClick(String title, List list, int position, RecyclerView.ViewHolder holder) {
        // Only Audio rows react. Marking this fragment as topicFragment lets onDataLoaded append
        // later pages to the playlist. The full adapter list is rotated because position indexes
        // it, and non-audio rows are filtered out afterwards.
        ListItem listItem = (ListItem) list.get(position);
        if (listItem instanceof Audio) {
            ((Mp3Activity) getActivity()).topicFragment = this;
            List<Audio> audios = rotateAndFilter(adapter.getItems(), position);
            musicService.setPlaylist(audios);
            Navigator.openMp3PlayerByType(getActivity(), "", title);
        }
    }

    @Override
    protected final void loadMore() {
        presenter.loadMore();
    }

    @Override
    protected final void onPullRefresh() {
        presenter.refresh();
        Mp3Activity activity = mp3Activity;
        // The activity header is refreshed too, but only once it has loaded and has a presenter.
        if (activity.headerLoaded && activity.headerPresenter != null) {
            activity.headerPresenter.refresh();
        }
    }

    @Override
    protected final void onViewCreated(View view, View saved) {
        super.onViewCreated(view, saved);
        // Loads the first page as soon as the view exists.
        presenter.refresh();
        subscribeEvent(CacheEvent.class, event -> onAudioRemoved(event));
        subscribeEvent(AudioDownloadEvent.class, event -> onPlayingChanged(event));

    }

    /**
     * Finds the row equal to the removed audio and rebinds it with payload 2, stopping at the
     * first match.
     */
    private void onAudioRemoved(CacheEvent event) throws Exception {
        List<ListItem> lists = adapter.getItems();
        for (ListItem item : lists) {
            if (item.equals(event.audio)) {
                int pos = lists.indexOf(item);
                if (pos >= 0) {
                    adapter.notifyItemChanged(pos, Integer.valueOf(2));
                    break;
                }
            }
        }
    }

    private void onPlayingChanged(AudioDownloadEvent event) throws Exception {
        // Only events of type 3 are handled, and rows are matched by audio id rather than by
        // equals as in onAudioRemoved.
        if (3 == event.type) {
            List<ListItem> lists = adapter.getItems();
            for (ListItem item : lists) {
                if (item instanceof Audio) {
                    int pos = lists.indexOf(item);
                    if (((Audio) item).id.equals(event.audioId)) {
                        adapter.notifyItemChanged(pos, Integer.valueOf(2));
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected final void onResumeVisible() {
        super.onResumeVisible();
        syncHistoryItem();
    }

    @Override
    protected final void onLazyLoad() {
        super.onLazyLoad();
        syncHistoryItem();
    }

    /**
     * 主动定位并刷新播放历史item
     */
    private void syncHistoryItem() {
        // adapter is null until the list is set up, so lifecycle calls that arrive earlier are
        // skipped.
        if (adapter == null) {
            return;
        }
        AudioPlayHistoryList history = AppPreferences.getSplashManager().getHistory();
        // A null or empty history leaves the list untouched. An existing history row is replaced
        // in place; otherwise the row is inserted at min(count, 5), which is index 3 in a 3-item
        // list and index 5 in a 20-item list.
        if (history != null && !EmptyUtils.isEmpty(history.items)) {
            // 加入收听历史 播放列表
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                if (adapter.getItems().get(i) instanceof AudioPlayHistoryList) {
                    adapter.getItems().set(i, history);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
            int safePos = Math.min(count, 5);
            adapter.getItems().add(safePos, history);
            adapter.notifyItemInserted(safePos);
        }
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.app_layout_refresh;
    }

    @Override
    public final void onDataLoaded(boolean isAppend, List<? extends ListItem> list) {
        super.onDataLoaded(isAppend, list);
        // Only a next page of the list that started playback, while audio is playing, adds to the
        // player's playlist, so it grows and gets no duplicate copies from other lists.
        if (isAppend && ((Mp3Activity) getActivity()).topicFragment == this && musicService.isPlaying()) {
            List playlist = musicService.playlist;
            CollectionUtils.forEach(list, item -> {
                if (item instanceof Audio) {
                    playlist.add((Audio) item);
                }
            });
        }
    }

    @Override
    public final void onTrackChanged(Audio audio) {
        // Payload 1 rebinds the visible rows so their play state updates; the history row picks up
        // the new entry on the next syncHistoryItem, on resume or lazy load.
        notifyVisibleItems(Integer.valueOf(1));
        AppPreferences.getSplashManager().addHistory(audio);
    }

    @Override
    public final void onStart2(int playState) {
        notifyVisibleItems(Integer.valueOf(1));
    }

    @Override
    public final void onPause2() {
        notifyVisibleItems(Integer.valueOf(1));
    }

    @Override
    public final void onStop2() {
        notifyVisibleItems(Integer.valueOf(1));
    }

    /**
     * 刷新可见item
     *
     * @param payload 要刷新的东西
     */
    private void notifyVisibleItems(Object payload) {
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Only rows between the first and last visible positions, both inclusive, are rebound;
        // other rows pick up the state when they are bound again on scroll.
        for (int pos = manager.findFirstVisibleItemPosition(), end = manager.findLastVisibleItemPosition(); pos <= end; pos++) {
            adapter.notifyItemChanged(pos, payload);
        }
    }
}
