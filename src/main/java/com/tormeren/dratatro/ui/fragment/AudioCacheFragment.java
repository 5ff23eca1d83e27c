/*
 * Shows cached audio downloads in a grid, with a row for in-progress downloads on top and an
 * empty-state row when nothing is cached. The finished list comes from
 * CategoryLoader.loadCategoryOne and the in-progress count from loadCountDefault; both feed
 * holder.items and downloadingCount, which refreshList turns into adapter rows and a one- or
 * three-column layout. AudioDownloadEvent posts from RxBus adjust the count or reload the list,
 * and deletions also post such events. Clicking a finished item plays it with the other finished
 * items; in edit mode, clicks are ignored and the delegates route taps to deleteItem instead.
 */
package com.tormeren.dratatro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.util.FileUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.download.DownloadManager;
import com.dratatro.download.TaskEntity;
import com.dratatro.music.model.Audio;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.dao.entity.DownloadMusic;
import com.tormeren.dratatro.repository.CategoryLoader;
import com.tormeren.dratatro.decoration.GridSpacingDecoration;
import com.tormeren.dratatro.delegate.CacheDownloadedAudioDelegate;
import com.tormeren.dratatro.delegate.CachingAudioNumDelegate;
import com.tormeren.dratatro.delegate.MyBaseEmptyDelegate;
import com.tormeren.dratatro.footer.DownloadingItem;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.event.AudioDownloadEvent;
import com.tormeren.dratatro.footer.event.IndexHolder;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.ui.activity.NrFragmentActivity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AudioCacheFragment extends BaseHomeFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Number of unfinished downloads; refreshList shows a DownloadingItem row at index 0 only
     * while this is above zero.
     */
    private int downloadingCount;
    boolean editMode;
    private CategoryLoader presenter = new CategoryLoader(this);
    ListAdapter<ListItem> adapter = new ListAdapter<>();
    CacheDownloadedAudioDelegate downloadedDelegate;
    CachingAudioNumDelegate cachingDelegate;

    /**
     * Receives display state codes: 0 at the start of every refresh, 1 when only the empty row is
     * shown, and 3 or 2 when edit mode is switched on or off.
     */
    Callback<Integer> emptyState;

    /**
     * Backing list for the adapter; it holds the DownloadingItem row, DownloadMusic entries or a
     * lone EmptyItem.
     */
    ItemList holder = new ItemList();
    private MyBaseEmptyDelegate emptyDelegate = new MyBaseEmptyDelegate() {
        @Override
        public final void onActionClick() {
            AnalyticsFacade.clickCacheFindContent(getContext(), "本地音频");
            RxBus.post(new IndexHolder(1));
            getActivity().finish();
        }

        @Override
        public final String getButtonText() {
            return "去找内容";
        }

        @Override
        public final String getTitle() {
            return "暂无内容，快去缓存吧！";
        }

        @Override
        public final String getDescription() {
            return "缓存到本地随时随地离线观看";
        }
    };
    /**
     * Shared by both delegates and by onItemClick when a cached file is missing, so every deletion
     * goes through deleteItem.
     */
    private Callback<ListItem> itemClickListener = this::deleteItem;

    /**
     * Finished items are deleted by record id and then cleaned up in onDeleted; the in-progress
     * row instead cancels every unfinished download returned by loadCategoryZero.
     */
    private void deleteItem(ListItem item) {
        if (item instanceof DownloadMusic) {
            DownloadMusic download = (DownloadMusic) item;
            CategoryLoader.deleteRecord(String.valueOf(download.id), integer -> {
                onDeleted(download, item, integer);
            });
        } else if (item instanceof DownloadingItem) {
            presenter.loadCategoryZero(downloads -> deleteDownloads(item, downloads));
        }
    }

    private void onDeleted(DownloadMusic download, ListItem item, Integer integer) {
        // The local file is located by the md5 value, so it is removed only after the record
        // deletion calls back.
        FileUtils.deleteFile(download.md5);
        // Type 3 is the value onDownloadEvent treats as a deleted cached file and answers by
        // reloading the list.
        RxBus.post(new AudioDownloadEvent(3, download));
        this.holder.items.remove(item);
        refreshList();
    }

    private void deleteDownloads(ListItem item, DownloadMusic[] downloads) {
        // A null result leaves the list and the in-progress row untouched.
        if (downloads == null) return;
        for (DownloadMusic download : downloads) {
            DownloadManager manager = DownloadManager.Holder.INSTANCE;
            // Each unfinished download is cancelled and announced with type 4, which
            // onDownloadEvent answers by lowering downloadingCount once per download.
            DownloadManager.deleteTask(new TaskEntity(download.url, download.md5));
            RxBus.post(new AudioDownloadEvent(4, download));
        }
        // After the tasks are cancelled, the unfinished records are removed and the in-progress
        // row is dropped from the list.
        CategoryLoader.deleteUnfinished();
        holder.items.remove(item);
        refreshList();
    }

    public AudioCacheFragment() {
    }

    public static AudioCacheFragment newInstance() {
        return new AudioCacheFragment();
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.app_my_cache_list_layout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter needs all three delegates registered before loadCacheList results arrive,
        // since refreshList hands it DownloadMusic, DownloadingItem and EmptyItem rows.
        mRecyclerView.setAdapter(adapter);
        downloadedDelegate = new CacheDownloadedAudioDelegate(getActivity());
        cachingDelegate = new CachingAudioNumDelegate();
        downloadedDelegate.callback = itemClickListener;
        cachingDelegate.onItemClickListener = itemClickListener;
        adapter.add(downloadedDelegate);
        adapter.add(cachingDelegate);
        adapter.add(emptyDelegate);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.addItemDecoration(new GridSpacingDecoration());
        loadCacheList();
        // The count arrives through a callback separate from the list, so either may land first;
        // each one calls refreshList, which rebuilds the top row from whatever has arrived.
        presenter.loadCountDefault(this::setDownloadingCount);
        subscribeEvent(AudioDownloadEvent.class, this::onDownloadEvent);
        adapter.onItemClickListener = this::onItemClick;
    }

    private void onDownloadEvent(AudioDownloadEvent event) throws Exception {
        switch (event.type) {
            // Case 1 raises the count and case 2 lowers it and reloads the finished list; only the
            // row count changes for case 1, so no reload is needed there.
            case 1:
                downloadingCount++;
                refreshList();
                break;
            case 2:
                downloadingCount--;
                refreshList();
                loadCacheList();
                break;
            case 3:
                // a cached file was deleted
                loadCacheList();
                break;
            case 4:
                // a running download was canceled
                downloadingCount--;
                refreshList();
                break;
            default:
                break;
        }
    }

    private void onItemClick(List data, int position, RecyclerView.ViewHolder holder) {
        // In edit mode, taps are handled by the delegates' delete callbacks, so normal clicks are
        // ignored.
        if (editMode) return;
        ListItem item = adapter.getItem(position);
        if (item instanceof DownloadingItem) {
            AnalyticsFacade.clickCacheDownloading(getContext(), "本地音频");
            Activity activity = getActivity();
            Intent intent = new Intent(activity, NrFragmentActivity.class);
            intent.putExtra("key_fragment", DownloadingAudioFragment.class);
            activity.startActivity(intent);
            return;
        }
        if (item instanceof DownloadMusic) {
            DownloadMusic download = (DownloadMusic) item;
            // If the file named by md5 is missing, the user is told and the entry goes through the
            // same deletion as an edit-mode delete instead of playing.
            if (!FileUtils.exists2(download.md5)) {
                ToastUtils.showToast("本地音乐已被删除了，请重新下载！", 1);
                itemClickListener.accept(item);
                return;
            }
            Audio audio = download.toMusic();
            playAudio(audio);
        }
    }

    /**
     * The clicked audio goes first and the other finished items follow in list order; the id
     * comparison keeps the clicked one from appearing twice, and the instanceof check skips the
     * DownloadingItem and EmptyItem rows.
     */
    private void playAudio(Audio audio) {
        List<Audio> playlist = new ArrayList<>();
        playlist.add(audio);
        for (ListItem listItem : holder.items) {
            if (listItem instanceof DownloadMusic ) {
                if (!audio.audioId.equals(((DownloadMusic) listItem).id +"")) {
                    playlist.add(((DownloadMusic) listItem).toMusic());
                }
            }
        }
        StatsReporter.reportPlay("video", audio.title, audio.audioId);
        AudioPlayService2.AudioPlayServiceHolder.getInstance().setPlaylist(playlist);
        Navigator.openOfflineMp3Player(getActivity());
    }

    private void setDownloadingCount(Integer integer) {
        // A null count is ignored, so the previous count and rows stay as they are.
        if (integer == null) return;
        downloadingCount = integer;
        refreshList();
    }

    private void loadCacheList() {
        presenter.loadCategoryOne((this::showCacheList));
    }

    private void showCacheList(DownloadMusic[] downloads) {
        // Clearing also drops the in-progress row; refreshList puts it back at index 0 when
        // downloadingCount is positive.
        holder.items.clear();
        holder.items.addAll(Arrays.asList(downloads));
        refreshList();
    }

    // Keeps the downloading row at the top in sync with the count and falls back to the empty row
    private void refreshList() {
        Callback.safeAccept(emptyState, 0);
        // Example: [DownloadingItem, A, B] with the count at 0 becomes [A, B]; with the count at
        // 2, the existing row's count is updated in place.
        if (!CollectionUtils.isEmpty(holder.items) && holder.items.get(0) instanceof DownloadingItem) {
            if (downloadingCount <= 0) {
                holder.items.remove(0);
            } else {
                ((DownloadingItem) holder.items.get(0)).count = downloadingCount;
            }
        } else {
            if (downloadingCount > 0) {
                DownloadingItem item = new DownloadingItem();
                item.count = downloadingCount;
                // An EmptyItem left from an earlier refresh is replaced, so [EmptyItem] with a
                // count of 2 becomes [DownloadingItem], which then gets three columns.
                if (!CollectionUtils.isEmpty(holder.items) && holder.items.get(0) instanceof EmptyItem) {
                    holder.items.remove(0);
                }
                holder.items.add(0, item);
            }
        }
        if (CollectionUtils.isEmpty(holder.items)) holder.items.add(new EmptyItem());
        // Only a list made up of the lone EmptyItem gets a single column, so the empty row spans
        // the full width.
        if (holder.items.size() == 1 && holder.items.get(0) instanceof EmptyItem) {
            Callback.safeAccept(emptyState, 1);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        }
        adapter.setItems(holder.items);
        adapter.notifyDataSetChanged();
    }

    /**
     * 编辑按钮（MyCacheFragment）：切换删除模式，与视频页相同；图标状态经 emptyState 交回（3 编辑中，2 未编辑）。
     */
    final void setEditMode() {
        editMode = !editMode;
        downloadedDelegate.editMode = editMode;
        cachingDelegate.deleteMode = editMode;
        if (editMode) {
            AnalyticsFacade.logMydownloadEdit(getContext(), "本地音频");
        }
        adapter.notifyDataSetChanged();
        Callback.safeAccept(emptyState, editMode ? 3 : 2);
    }

    /**
     * Wraps the row list so onDeleted and deleteDownloads remove entries from the same list the
     * adapter was given.
     */
    final class ItemList {
        List<ListItem> items = new ArrayList<>();

        private ItemList() {
        }
    }
}
