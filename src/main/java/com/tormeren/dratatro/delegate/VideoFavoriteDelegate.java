/*
 * Renders stored video records as rows with a name, an image and a delete icon that shows only in
 * edit mode. Tapping the icon passes the record to deleteListener.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.ViewUtils;
import com.tormeren.dratatro.dao.entity.VideoRecord;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class VideoFavoriteDelegate extends AbsListItemAdapterDelegate {
    public Callback<ListItem> deleteListener;
    /**
     * Read only while binding; rows must be rebound after it changes.
     */
    public boolean editMode;
    public Context context;

    public VideoFavoriteDelegate(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Inflates with the constructor's Context rather than the parent's, so that Context must
        // carry the app theme.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.cache_video_download_list_item, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(Object obj, RecyclerView.ViewHolder viewHolder, List list, int i) {
        VideoRecord task = (VideoRecord) obj;
        ItemViewHolder homeGridViewHolder = (ItemViewHolder) viewHolder;
        // The text shows the record's url field and the image loads from its title field, matching
        // the order in which these records are filled.
        homeGridViewHolder.setText(R.id.tvName, task.url);
        homeGridViewHolder.setImageUrl(R.id.dvImage, task.title);
        ImageView imageView = (ImageView) homeGridViewHolder.getView(R.id.ivCacheDelete);
        // 0 is View.VISIBLE and 8 is View.GONE; both branches are set so recycled rows are
        // correct.
        if (editMode) {
            imageView.setVisibility(0);
        } else {
            imageView.setVisibility(8);
        }
        ViewUtils.bindClick(new ViewUtils.ClickListener() {
            @Override
            public final void onClick(View view) {
                // deleteListener is read when the tap happens, so a listener assigned after
                // binding still receives it.
                Callback.call(deleteListener, task);
            }
        }, imageView);
    }

    @Override
    public final boolean isForViewType(Object obj) {
        return (ListItem) obj instanceof VideoRecord;
    }
}
