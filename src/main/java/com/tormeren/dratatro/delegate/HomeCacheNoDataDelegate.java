/*
 * Renders the empty state of the cached-downloads column and adjusts its tip from the download
 * database. On each bind it sets the button and tip texts from mode, and the button posts an
 * IndexHolder event and closes the host screen unless that is MainActivity. It then counts records
 * with status 0 and with status 1, zips the two counts, and switches the tip to a "downloading"
 * message when only status-0 records exist.
 */
package com.tormeren.dratatro.delegate;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.rx.RxTransformers;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.entity.DownloadVideo;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.event.IndexHolder;
import com.tormeren.dratatro.ui.activity.MainActivity;
import com.xmyj_4399.nursery_rhyme.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

/**
 * 缓存栏目 没有数据 的Delegate
 */
public class HomeCacheNoDataDelegate extends AbsListItemAdapterDelegate {

    /**
     * Used for inflating, and also as the screen to finish on click, so it must be an Activity
     * whenever it is not MainActivity, or the cast in the click handler throws.
     */
    private Context context;
    /**
     * Picks the tip variant. 1 shows the download prompt with its description line; any other
     * value shows the browse prompt and hides the description.
     */
    private int mode = 0;

    /**
     * 创建一个无数据处理的Delegate
     */
    public HomeCacheNoDataDelegate(Context context) {
        this.context = context;
        this.mode = 0;
    }

    /**
     * 判断是否为空数据Item
     */
    @Override
    public final boolean isForViewType(Object item) {
        return (ListItem) item instanceof EmptyItem;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // A new inflater is taken from the stored context on every holder creation.
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.mine_history_nodata, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(root);
        return viewHolder;
    }

    /**
     * 绑定数据，显示无数据提示
     */
    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads, int position) {
        ItemViewHolder viewHolder = ((ItemViewHolder) holder);
        viewHolder.setText(R.id.btnGoIndex, "去找内容");
        TextView tvEmpty = (TextView) viewHolder.findView(R.id.tvNodataTip);
        TextView tvEmptyDesc = (TextView) viewHolder.findView(R.id.tvNodataDesc);
        // The description text is set on every bind; only its visibility depends on mode.
        tvEmptyDesc.setText("下载后没网络也能观看");
        if (mode == 1) {
            tvEmpty.setText("暂无内容，快去下载吧！");
            tvEmptyDesc.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setText("暂无内容，快去找找！");
            tvEmptyDesc.setVisibility(View.GONE);
        }

        // Each bind replaces the listener, so a recycled holder never keeps an old one.
        // Subscribers to IndexHolder on RxBus react first, then the activity is finished.
        viewHolder.findView(R.id.btnGoIndex).setOnClickListener((View view) -> {
            RxBus.post(new IndexHolder());
            if (!(context instanceof MainActivity)) {
                ((Activity) context).finish();
            }
        });

        // 分别查询两种状态的下载记录，根据数量更新空提示内容
        Observable<Integer> observableDownloaded = Observable.create((ObservableOnSubscribe<DownloadVideo[]>) emitter -> {
            // Records saved with status 0 are fetched as an array, and the map turns a null result
            // into 0 so zip always receives a count.
            DownloadVideo[] downloadedVideos = MyApplication.getDataBase().downloadVideoDao().findByStatus(0);
            emitter.onNext(downloadedVideos);
        }).map(videos -> {
            if (videos == null)
                return 0;
            else
                return videos.length;
        });
        // Only a count is needed for status 1, so countByStatus is used instead of loading the
        // rows.
        Observable<Integer> observableDownloading = Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            emitter.onNext(MyApplication.getDataBase().downloadVideoDao().countByStatus(1));
            emitter.onComplete();
        });
        // Zip pairs the first value from each source, so the result is emitted once. For example,
        // 3 and 0 give true, 3 and 2 give false, and 0 and 0 give false.
        Observable.zip(observableDownloaded, observableDownloading, (Integer downloadedSize, Integer downloadingSize) -> {
            return (downloadedSize > 0 && downloadingSize == 0);
        }).compose(RxTransformers::transform).subscribe(bIsAllFull -> {
            // Only the true case touches the views; false leaves the mode-based text set above.
            if (bIsAllFull) {
                tvEmpty.setText("视频正在努力的下载中");
                tvEmptyDesc.setVisibility(View.GONE);
            }
        });
    }

}
