/*
 * Shows favourited audio records in a three-column grid, reloaded from RxDatabaseHelper on every
 * onResume into the favorites list. refreshList adds an EmptyItem and switches to one column when
 * that list is empty. Clicking a record plays it with the other favourites; the delete callback
 * removes the record from the database, then from the list, and posts a FavoriteChangeEvent.
 * getEmptyVisibility lets a host read whether real records are shown and, as a side effect, pushes
 * the edit icon state through emptyState.
 */
package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.music.model.Audio;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.xm4399.lib_choosepic.util.DensityUtils;
import com.tormeren.dratatro.dao.entity.MusicRecord;
import com.tormeren.dratatro.repository.RxDatabaseHelper;
import com.tormeren.dratatro.decoration.GridSpacingDecoration;
import com.tormeren.dratatro.delegate.AudioFavoriteDelegate;
import com.tormeren.dratatro.delegate.MyBaseEmptyDelegate;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.event.FavoriteChangeEvent;
import com.tormeren.dratatro.footer.event.IndexHolder;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AudioFavoriteFragment extends BaseHomeFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    public ListAdapter<ListItem> adapter = new ListAdapter<>();
    private RxDatabaseHelper presenter = new RxDatabaseHelper(this);
    public boolean editMode;
    /**
     * Receives display state codes: 0 at the start of every refresh, 1 when the list is empty, and
     * 3 or 2 from getEmptyVisibility depending on editMode.
     */
    public Callback<Integer> emptyState;
    /**
     * Holds MusicRecord entries or, after an empty load, a single EmptyItem that the next onResume
     * clears.
     */
    private List<ListItem> favorites = new ArrayList<>();
    private MyBaseEmptyDelegate emptyDelegate = new MyBaseEmptyDelegate() {
        @Override
        public final void onActionClick() {
            AnalyticsFacade.clickFavoriteFindContent(getContext(), "音频");
            RxBus.post(new IndexHolder(1));
            getActivity().finish();
        }

        @Override
        public final int getIconRes() {
            return R.drawable.app_favorit_nodata_tip;
        }

        @Override
        public final String getButtonText() {
            return "去找内容";
        }

        @Override
        public final String getTitle() {
            return "暂无收藏";
        }
    };

    private Callback<ListItem> itemClickListener = this::deleteItem;
    public AudioFavoriteDelegate favoriteDelegate;

    private void deleteItem(ListItem item) {
        if (item instanceof MusicRecord) {
            MusicRecord record = (MusicRecord) item;
            // The list entry is removed only after the database deletion calls back, and the
            // change event is posted after that.
            presenter.deleteItem(record, (Callback<Integer>) integer -> onDeleted(record, integer));
        }
    }

    private void onDeleted(MusicRecord record, Integer integer) {
        favorites.remove(record);
        RxBus.post(new FavoriteChangeEvent(2));
        refreshList();
    }

    public static AudioFavoriteFragment newInstance() {
        Bundle args = new Bundle();
        AudioFavoriteFragment fragment = new AudioFavoriteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.app_comm_recycler_layout;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // mRecyclerView is used right after super.onCreateView, so the view binding must already
        // be done there.
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPadding(0, DensityUtils.dp2px(getContext(), 20.0F),0,0);
        favoriteDelegate = new AudioFavoriteDelegate(getContext());
        favoriteDelegate.deleteListener = itemClickListener;
        adapter.add(emptyDelegate);
        adapter.add(favoriteDelegate);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration());
        adapter.onItemClickListener = this::onItemClick;
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clearing before the asynchronous load means that a resume yielding no records leaves the
        // list empty, and refreshList then adds the EmptyItem.
        favorites.clear();
        presenter.listItems(this::showFavorites);
    }

    private void onItemClick(List data, int position, RecyclerView.ViewHolder holder) {
        // In edit mode, taps go to favoriteDelegate's delete listener, so playback is skipped.
        if (editMode) return;
        ListItem item = adapter.getItem(position);
        if (item instanceof MusicRecord) {
            MusicRecord record = (MusicRecord) item;
            Audio audio = record.toAudio();
            List<Audio> playlist = new ArrayList<>();
            playlist.add(audio);
            // The clicked record goes first and the other favourites follow in list order, with
            // the clicked id left out so it is not queued twice.
            for (ListItem favorite : favorites) {
                if (favorite instanceof MusicRecord) {
                    MusicRecord favo = (MusicRecord) favorite;
                    if (!audio.audioId.equals(favo.id + "")) {
                        playlist.add(favo.toAudio());
                    }
                }
            }
            StatsReporter.reportPlay("audio", audio.title, audio.audioId);
            AudioPlayService2.AudioPlayServiceHolder.getInstance().setPlaylist(playlist);
            Navigator.openMp3Player(getActivity());
        }
    }

    private void showFavorites(MusicRecord[] records) {
        // An empty or null result adds nothing, so refreshList falls back to the empty row.
        if (!CollectionUtils.isEmpty(records)) favorites.addAll(Arrays.asList(records));
        refreshList();
    }

    public final int getEmptyVisibility() {
        // Example: [EmptyItem] returns GONE with no callback, while [r1, r2] sends 3 or 2
        // depending on editMode and returns VISIBLE.
        if (!CollectionUtils.isEmpty(favorites) && !(favorites.get(0) instanceof EmptyItem)) {
            if (editMode) {
                Callback.safeAccept(emptyState, 3);
            } else {
                Callback.safeAccept(emptyState, 2);
            }
            return View.VISIBLE;
        }
        return View.GONE;
    }

    private void refreshList() {
        Callback.safeAccept(emptyState, 0);
        // Deleting the last favourite also reaches this branch, swapping in the empty row and a
        // single column.
        if (CollectionUtils.isEmpty(favorites)) {
            favorites.add(new EmptyItem());
            Callback.safeAccept(emptyState, 1);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        }
        adapter.setItems(favorites);
        adapter.notifyDataSetChanged();
    }
}
