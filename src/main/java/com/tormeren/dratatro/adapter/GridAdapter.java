/*
 * Fills grid cells with the title and picture of recommended columns. A view holder kept in each
 * cell's tag lets recycled cells skip the findViewById lookups. items is public and is read on
 * every call, so a list swapped in by a caller shows up the next time the grid asks the adapter.
 */
package com.tormeren.dratatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.image.ImageLoader;
import com.tormeren.dratatro.recommend.ColumnRecommendResponse;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class GridAdapter extends BaseAdapter {
    private Context context;
    public List<ColumnRecommendResponse.RecommendColumn> items;

    public GridAdapter(Context context, List<ColumnRecommendResponse.RecommendColumn> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so ids cannot tell items apart.
        return 0;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GridViewHolder holder;
        // A cell is inflated and its holder is tagged only when the grid offers no recycled view;
        // otherwise the holder is read back from the tag.
        if (view == null) {
            holder = new GridViewHolder();
            view = View.inflate(context, R.layout.item_mp3_home_header_for_gridview, null);
            holder.titleView = (TextView) view.findViewById(R.id.mp3_index_header_grid_txt);
            holder.imageView = (SimpleDraweeView) view.findViewById(R.id.mp3_index_header_grid_img);
            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }

        // Positions at or beyond the list size return the cell without rebinding it, so it keeps
        // whatever it last showed.
        if (position < items.size()) {
            ColumnRecommendResponse.RecommendColumn item = items.get(position);
            holder.titleView.setText(item.title);
            // item.pic is handed to ImageLoader along with the drawee view, which shows the
            // picture.
            ImageLoader.load(holder.imageView, item.pic);
        }
        return view;
    }

    final class GridViewHolder {
        TextView titleView;
        SimpleDraweeView imageView;
    }
}
