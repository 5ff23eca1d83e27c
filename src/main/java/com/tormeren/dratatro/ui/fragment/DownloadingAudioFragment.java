/*
 * Shows a three-column grid of audio downloads still in progress and keeps it in step with
 * AudioDownloadEvent posts from the bus. The items list is the shared state: showItems,
 * onCacheEvent and the delete callback all change it and then call refreshList. refreshList pushes
 * the list into the adapter and finishes the host activity once only the EmptyItem placeholder is
 * left. A status callback from the row delegate and every refresh recompute the bulk button, whose
 * tag onBackClick reads to pause or start each listed task. The adapter built in
 * onViewCreated(View, View) has to exist before any load result arrives, since refreshList uses
 * it.
 */
package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.DeviceUtils;
import com.dratatro.common.util.HtmlUtils;
import com.dratatro.download.DownloadManager;
import com.dratatro.download.TaskEntity;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.dao.entity.DownloadMusic;
import com.tormeren.dratatro.decoration.GridSpacingDecoration;
import com.tormeren.dratatro.delegate.CacheAudioDownloadingDelegate;
import com.tormeren.dratatro.delegate.HomeCacheNoDataDelegate;
import com.tormeren.dratatro.footer.event.AudioDownloadEvent;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.repository.CategoryLoader;
import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.tormeren.dratatro.ui.widget.pullrefresh.NrPullRefreshLayout;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadingAudioFragment extends BaseHomeFragment
{
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.toolbar)
    NrToolbar toolbar;
    @BindView(R.id.pull_refresh)
    NrPullRefreshLayout mRefreshLayout;
    @BindView(R.id.tvMemoryInfo)
    TextView tvMemoryInfo;
    @BindView(R.id.tvCache)
    TextView tvCache;
    private ListAdapter<ListItem> adapter;
    private CacheAudioDownloadingDelegate downloadingDelegate;
    /**
     * Backing list for the adapter; it holds DownloadMusic rows, or a single EmptyItem when
     * nothing is listed.
     */
    private List<ListItem> items = new ArrayList<>();
    private CategoryLoader loader = new CategoryLoader(this);
    /**
     * Count shown in the memory line; loadCountDefault sets it, then it moves by one on each add,
     * remove or delete, apart from items.size().
     */
    private int itemCount;
    
    @Override
    protected final String getTitleText()
    {
        return "音频正在缓存";
    }
    
    @Override
    protected final int getIndicatorLayout()
    {
        return R.layout.app_common_head_layout;
    }
    
    @Override
    protected final int getContentLayoutId()
    {
        return R.layout.app_fragment_home_cache_layout;
    }
    
    /**
     * Singleton that startOrPause uses to obtain each task.
     */
    DownloadManager downloadManager = DownloadManager.DownloadManagerHolder.INSTANCE;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        
        toolbar.setBackgroundResource(R.drawable.app_comm_title_cy_bg);

    }
    
    /**
     * Formats the downloading_sdcardinfo resource with itemCount and the SD card info, then
     * renders it as HTML so any markup in the resource is shown styled.
     */
    private void updateMemoryInfo()
    {
        String info = getString(R.string.downloading_sdcardinfo, itemCount,
                DeviceUtils.getSdCardInfo());
        tvMemoryInfo.setText(HtmlUtils.toSpanned(info));
    }
    
    /**
     * Given to the row delegate as its status callback; the Integer it reports is ignored and only
     * the bulk button is recomputed.
     */
    private Callback<Integer> refreshCallback = this::onUpdateRequested;
    
    private void onUpdateRequested(Integer requestCount)
    {
        updateToggleButton();
    }
    
    /**
     * Delete callback for the row delegate; pos indexes items, which is the list the adapter is
     * fed. Null positions and non-music rows are ignored. Deletion runs in two steps: the database
     * record first, then the task and row only in the record callback.
     */
    private Callback<Integer> deleteCallback = new Callback<Integer>()
    {
        @Override
        public void accept( Integer pos)
        {
            if (pos == null)
            {
                return;
            }
            if (items.get(pos) instanceof DownloadMusic)
            {
                DownloadMusic downloadMusic = (DownloadMusic) items.get(pos);
                CategoryLoader.deleteRecord(String.valueOf(downloadMusic.id),
                        count -> deleteCachedMusic(downloadMusic, pos, count)
                );
            }
        }
        
        private void deleteCachedMusic(DownloadMusic
                downloadMusic,
                Integer pos, final Integer record)
        {
            // A null or zero count means no record was removed, so the task and the row are left
            // as they are.
            if (record != null && record > 0)
            {
                DownloadManager downloadManager = DownloadManager.DownloadManagerHolder.INSTANCE;
                downloadManager.deleteTask(new TaskEntity(downloadMusic.url,downloadMusic.md5));
                items.remove(downloadMusic);
                adapter.removeAt(pos);
                // Puts the placeholder back after the last row goes; refreshList then sees only
                // the EmptyItem and finishes the activity.
                if (items.size() <= 0)
                {
                    items.add(new EmptyItem());
                }
                DownloadingAudioFragment.this.refreshList();
                itemCount--;
                updateMemoryInfo();
                // Posts event type 4 for other subscribers; this fragment's onCacheEvent has no
                // branch for type 4, so it ignores its own post.
                RxBus.post(new AudioDownloadEvent(4,
                        downloadMusic));
                updateToggleButton();
            }
        }
    };
    
    /**
     * Type 1 adds, type 2 removes, type 3 only redraws, other types do nothing. Matching is by url
     * through observeLifecycle, so a type 1 event for a url already listed is dropped, as is a
     * type 2 event for a url not listed.
     */
    private void onCacheEvent(AudioDownloadEvent event)
            throws Exception
    {
        DownloadMusic download;
        if (event.type == 1)
        {
            download = observeLifecycle(event.music);
            if (download != null)
            {
                return;
            }
            // Removes the placeholder first so it is not shown beside the new row.
            if (items.size() == 1 && items.get(0) instanceof EmptyItem)
            {
                items.remove(0);
            }
            items.add(event.music);
            itemCount++;
            refreshList();
        }
        else if (event.type == 2)
        {
            download = observeLifecycle(event.music);
            if (download == null)
            {
                return;
            }
            items.remove(download);
            if (items.size() <= 0)
            {
                items.add(new EmptyItem());
            }
            itemCount--;
            updateMemoryInfo();
            refreshList();
        }
        else if (event.type == 3)
        {
            updateMemoryInfo();
            refreshList();
        }
    }
    
    /**
     * Result of loadCountDefault; seeds itemCount before the per-event changes.
     */
    private void setItemCount(Integer record)
    {
        this.itemCount = record;
        updateMemoryInfo();
    }
    
    /**
     * Called on first creation and on both pull and refresh gestures; the result arrives in
     * showItems.
     */
    final void loadItems()
    {
        loader.loadCategoryZero(this::showItems);
    }
    
    /**
     * Replaces the list as a whole; a null or empty array leaves only the placeholder, so
     * refreshList finishes the activity. The refresh animation is ended only when the layout
     * reference is set.
     */
    private void showItems(DownloadMusic[] musics)
    {
        items.clear();
        if (musics != null && musics.length != 0)
        {
            items.addAll(Arrays.asList(musics));
        }
        else
        {
            items.add(new EmptyItem());
        }
        refreshList();
        if (mRefreshLayout != null)
        {
            mRefreshLayout.finishRefresh();
        }
    }
    
    /**
     * Example: items holding just one EmptyItem finishes the activity, yet setItems and
     * notifyDataSetChanged still run. Any other content gets a new three-column GridLayoutManager
     * and a visible edit icon.
     */
    private void refreshList()
    {
        if (items.size() == 1 && items.get(0) instanceof EmptyItem)
        {
            getActivity().finish();
        }
        else
        {
            mRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            ivRight.setVisibility(View.VISIBLE);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        updateToggleButton();
    }
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Registers for download events, then starts the count query and, further down, the list
        // query; the two report separately to setItemCount and showItems.
        subscribeEvent(AudioDownloadEvent.class, this::onCacheEvent);
        loader.loadCountDefault(this::setItemCount);
        
        mRefreshLayout.setOnPullListener(new NrPullRefreshLayout.OnPullListener() {
            @Override
            public void onPull() {
                loadItems();
            }

            @Override
            public void onRefresh() {
                loadItems();
            }
        });
        
        loadItems();
    }
    
    /**
     * Returns the argument itself, not the list entry, when any listed DownloadMusic has an equal
     * url; otherwise null, including for a null argument.
     */
    private DownloadMusic observeLifecycle(DownloadMusic music)
    {
        if (music == null) { return null; }
        for (ListItem listItem : items)
        {
            if (listItem instanceof DownloadMusic)
            {
                if (((DownloadMusic) listItem).url.equals(music.url))
                {
                    return music;
                }
            }
        }
        return null;
    }


    /**
     * Does nothing while the FileDownloader service is not connected, leaving the previous tag. It
     * assumes tag 2 and returns at the first task whose status is 6, 1, 2, 3 or 11; only when no
     * listed task has one of these does it switch to tag 1. Example: statuses 5 then 3 pass the
     * first row and stop at the second, so tag stays 2.
     */
    private void updateToggleButton()
    {
        if (!com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected())
        {
            return;
        }
        // tag 2: at least one task is still active, the button pauses all
        tvCache.setTag(2);
        tvCache.setBackgroundResource(R.drawable.app_cache_pause_all);
        for (ListItem listItem : items)
        {
            if (listItem instanceof DownloadMusic)
            {
                DownloadMusic download = (DownloadMusic) listItem;
                int status = DownloadManager.getTaskStatus(new TaskEntity(download.url,download.md5));
                if (status == 6)
                {
                    return;
                }
                if (status == 1)
                {
                    return;
                }
                if (status == 2)
                {
                    return;
                }
                if (status == 3)
                {
                    return;
                }
                if (status == 11)
                {
                    return;
                }
            }
        }

        // tag 1: no task is active, the button starts all
        tvCache.setTag(1);
        tvCache.setBackgroundResource(R.drawable.app_cache_start_all);
    }
    
    @Override
    protected final void onViewCreated(View base, View view)
    {
        super.onViewCreated(base, view);
        // Edit icon for normal mode; onEditClick swaps it with the edited drawable.
        ivRight.setImageResource(R.drawable.app_my_cache_edit);
        adapter = new ListAdapter<>();
        mRecyclerview.setAdapter(adapter);
        // The delegate gets both callbacks so its rows can ask for deletion and report status
        // changes back here.
        downloadingDelegate = new CacheAudioDownloadingDelegate(getActivity());
        downloadingDelegate.deleteCallback = deleteCallback;
        downloadingDelegate.statusCallback = refreshCallback;
        adapter.addDelegate(downloadingDelegate);
        // Second delegate renders the EmptyItem placeholder.
        adapter.addDelegate(new HomeCacheNoDataDelegate(getActivity()));
        mRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerview.addItemDecoration(new GridSpacingDecoration());

        
        ViewUtils.setOnClick(this::onEditClick, ivRight);
        ViewUtils.setOnClick(this::onBackClick, tvCache);

    }
    
    /**
     * Flips delete mode on the delegate and rebinds every row with the update_delete_status
     * payload, so rows can apply a partial update. Analytics is logged only when entering edit
     * mode.
     */
    private void onEditClick(View v)
    {
        boolean show = !downloadingDelegate.showDelete;
        if (downloadingDelegate != null && adapter != null)
        {
            if (downloadingDelegate.showDelete != show)
            {
                downloadingDelegate.showDelete = show;
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "update_delete_status");
            }
        }
        
        if(show) {
            AnalyticsFacade.logMydownloadDownloadingEdit(getContext(),"本地音频");
            ivRight.setImageResource(R.drawable.app_my_cache_edited);
        }else{
            ivRight.setImageResource(R.drawable.app_my_cache_edit);
        }
    }

    /**
     * Static helpers shaped for the RxJava filter and map in onBackClick; they declare Exception
     * to match RxJava's functional interfaces.
     */
    private static boolean isCacheItem( ListItem stack)
            throws Exception
    {
        return stack instanceof DownloadMusic;
    }

    private static DownloadMusic toCacheItem(ListItem stack) throws Exception
    {
        return (DownloadMusic) stack;
    }

    /**
     * Tag 2 pauses the task, any other tag starts it; the task is obtained by url and md5.
     */
    private void startOrPause(int tag, DownloadMusic downloadMusic) throws Exception {
        if (tag == 2){
            downloadManager.obtainTask(downloadMusic.url,downloadMusic.md5).pause();
        }else{
            downloadManager.obtainTask(downloadMusic.url,downloadMusic.md5).start();
        }
    }

    /**
     * Acts only while the service is connected and tvCache holds an Integer tag. A missing or
     * non-Integer tag throws in the cast, the empty catch leaves tag at 0, and nothing happens.
     */
    private void onBackClick(View v)
    {
        if (com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected()){
            int tag = 0;
            try {
                tag = (int) tvCache.getTag();
            } catch (Exception e) {
            }
            if (tag !=0){
                if (tag == 1){
                    AnalyticsFacade.logMydownloadDownloadingStart(getContext(),"本地音频");

                }else {
                    AnalyticsFacade.logMydownloadDownloadingStop(getContext(),"本地音频");

                }
                final int tag2 = tag;
                // No scheduler is given, so this runs on the calling thread and every listed task
                // is started or paused before the tag flips below.
                io.reactivex.Observable.fromIterable(items).filter((io.reactivex.functions.Predicate<ListItem>) DownloadingAudioFragment::isCacheItem)
                        .map((io.reactivex.functions.Function<ListItem, DownloadMusic>) DownloadingAudioFragment::toCacheItem)
                        .subscribe((io.reactivex.functions.Consumer<DownloadMusic>) cached -> startOrPause(tag2, cached));
                // Example: tag 1 becomes 2 with the pause-all drawable; tag 2 becomes 1 with the
                // start-all drawable.
                tvCache.setTag(tag != 2? 2
                        : 1);
                tvCache.setBackgroundResource(tag == 2? R.drawable.app_cache_start_all
                        : R.drawable.app_cache_pause_all);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
