/*
 * Shows the locally cached audio play history as a three-column grid and starts playback from it.
 * onViewCreated sets up the adapter, item spacing and click handler, clears the items list and
 * asks ItemLoader for the history. onHistoryLoaded fills items, passes the count to countCallback
 * and calls refreshList. refreshList inserts an EmptyItem placeholder when nothing is left and
 * switches to a one-column grid for it. A tap builds a playlist with the tapped entry first, hands
 * it to the audio service's shared holder and opens the player screen.
 */
package com.tormeren.dratatro.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.music.model.Audio;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.xm4399.lib_choosepic.util.DensityUtils;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.dao.entity.MusicCache;
import com.tormeren.dratatro.repository.ItemLoader;
import com.tormeren.dratatro.delegate.AudioPlayHistoryDelegate;
import com.tormeren.dratatro.delegate.MyBaseEmptyDelegate;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.event.IndexHolder;
import com.tormeren.dratatro.helper.Navigator;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AudioPlayHistoryFragment extends BaseHomeFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ListAdapter<ListItem> adapter = new ListAdapter<>();
    /**
     * Loader bound to this fragment; onViewCreated asks it for the history, and results come back
     * through onHistoryLoaded.
     */
    private ItemLoader historyPresenter = new ItemLoader(this);

    /**
     * Returns a fragment with an empty argument Bundle; nothing in this class reads arguments.
     */
    public static AudioPlayHistoryFragment newInstance() {
        Bundle args = new Bundle();
        AudioPlayHistoryFragment fragment = new AudioPlayHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.app_comm_recycler_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setAdapter(adapter);
        // Only a 20dp top padding is applied; horizontal spacing comes from the item decoration
        // below.
        mRecyclerView.setPadding(0, DensityUtils.dip2px(getContext(), 20.0F), 0, 0);

        // The empty-state delegate declared at the end of the class is registered next to the
        // history delegate, so the adapter can bind both the EmptyItem placeholder and history
        // entries.
        adapter.add2(emptyDelegate);
        adapter.add2(new AudioPlayHistoryDelegate(getContext()));


        // This three-column manager is provisional: refreshList installs a fresh GridLayoutManager
        // with one or three columns every time the list is rebuilt.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);

                // Views that have no adapter position get no offsets, and the EmptyItem
                // placeholder gets no spacing at all.
                if (pos == RecyclerView.NO_POSITION || items.get(pos) instanceof EmptyItem) return;

                GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
                // The span index is the column, 0 to 2, of the item in the three-column grid.
                int sp = manager.getSpanSizeLookup().getSpanIndex(pos, manager.getSpanCount());

                // Horizontal spacing depends on the column of the item
                outRect.bottom = DensityUtils.dip2px(getContext(), 10.0F);
                // Each column gets 26dp of horizontal inset in total (20+6, 13+13, 6+20), so the
                // three cells stay equal width. The outer edges get 20dp and each gap between
                // columns gets 19dp (6+13).
                switch (sp) {
                    case 0:
                        outRect.left = DensityUtils.dip2px(getContext(), 20.0F);
                        outRect.right = DensityUtils.dip2px(getContext(), 6.0F);
                        break;
                    case 1:
                        outRect.left = DensityUtils.dip2px(getContext(), 13.0F);
                        outRect.right = DensityUtils.dip2px(getContext(), 13.0F);
                        break;
                    case 2:
                        outRect.left = DensityUtils.dip2px(getContext(), 6.0F);
                        outRect.right = DensityUtils.dip2px(getContext(), 20.0F);
                        break;
                }
            }
        });

        // Taps go to playFromHistory, which ignores anything that is not a MusicCache.
        adapter.onItemClickListener = this::playFromHistory;

        // Empties the list before requesting history, because the decoration reads items by
        // adapter position and must not see entries from an earlier view.
        items.clear();
        historyPresenter.loadItems(this::onHistoryLoaded);
    }

    /**
     * The playlist starts with the tapped entry and continues with every other MusicCache in
     * items, in list order, skipping the tapped id. Example: for items A(5), B(7), C(9), a tap on
     * B gives the playlist B, A, C. The play is then reported, the playlist is set on the shared
     * service holder, and the player screen is opened.
     */
    private void playFromHistory(List list, int position, RecyclerView.ViewHolder w) {
        if (!(adapter.getItem(position) instanceof MusicCache)) return;

        MusicCache musicCache = ((MusicCache) adapter.getItem(position));
        Audio audio = toAudioInfo(musicCache);
        List<Audio> playlist = new ArrayList<>();
        playlist.add(audio);
        for (ListItem item : items) {
            // Compares against the id turned into a String, the same form toAudioInfo produces, so
            // the tapped entry and any entry sharing its id are not added again.
            if (!(item instanceof MusicCache) || (audio.audioId.equals("" + ((MusicCache) item).id)))
                continue;
            playlist.add(toAudioInfo(item));
        }

        StatsReporter.reportPlay("audio", audio.title, audio.audioId);

        AudioPlayService2.AudioPlayServiceHolder.getInstance().setPlaylist(playlist);

        Navigator.openMp3Player(getActivity());
    }

    /**
     * Copies MusicCache fields into a new Audio one by one, with the numeric id becoming audioId
     * via String.valueOf. The cast throws ClassCastException for any other ListItem, so callers
     * must pass only MusicCache entries.
     */
    private static Audio toAudioInfo(ListItem item) {
        MusicCache cache = (MusicCache) item;
        Audio audio = new Audio();
        audio.audioUrl = cache.subtitle;
        audio.pic = cache.thumbnail;
        audio.title = cache.title;
        audio.audioType = cache.note;
        audio.description = cache.remark;
        audio.localPath = cache.duration;
        audio.pinyin = cache.pinyin;
        audio.audioId = String.valueOf(cache.id);
        audio.letters = cache.letters;
        audio.path = cache.path;
        audio.word = cache.word;
        return audio;
    }

    List<ListItem> items = new ArrayList<>();

    /**
     * Replaces items with the loaded entries; a null or empty array leaves items empty.
     * countCallback gets the size before refreshList adds a placeholder, so an empty history
     * reports 0 even though the list then holds one EmptyItem.
     */
    private void onHistoryLoaded(MusicCache[] objects) {
        items.clear();

        if (!CollectionUtils.isEmpty(objects)) {
            items.addAll(Arrays.asList(objects));
        }
        Callback.safeCall(countCallback, items.size());
        refreshList();
    }

    /**
     * Receives the number of loaded history entries from onHistoryLoaded.
     */
    Callback<Integer> countCallback;

    /**
     * Asks ItemLoader for a count. Each delivered value goes to onCountChanged, which empties
     * items and refreshes, so the list then shows the EmptyItem placeholder.
     */
    public void observeHistory() {

        ItemLoader.loadCount((Integer i) -> {
            onCountChanged(i);
        });


    }

    private void onCountChanged(Integer i) {
        items.clear();

        refreshList();
    }

    /**
     * Keeps the list from being empty by adding an EmptyItem, then picks the column count. Exactly
     * one EmptyItem gives a one-column grid so the placeholder spans the width; anything else
     * gives three columns. A new layout manager is set on every call, and the whole adapter is
     * rebound with notifyDataSetChanged.
     */
    private void refreshList() {

        if (CollectionUtils.isEmpty(items)) {
            items.add(new EmptyItem());
        }

        if (items.size() == 1 && items.get(0) instanceof EmptyItem) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }


        adapter.setItems(items);
        adapter.notifyDataSetChanged();

    }


    /**
     * The action button logs the audio history-find analytics event, posts IndexHolder(1) on RxBus
     * and finishes the host activity. As a field initializer it already exists when onViewCreated
     * registers it.
     */
    private MyBaseEmptyDelegate emptyDelegate = new MyBaseEmptyDelegate() {
        @Override
        public String getTitle() {
            return "暂无内容，快去收听吧！";
        }

        @Override
        public String getButtonText() {
            return "去找内容";
        }

        @Override
        public void onActionClick() {
            AnalyticsFacade.logHistoryFind(getContext(), "音频");
            RxBus.post(new IndexHolder(1));
            getActivity().finish();
        }
    };


}
