/*
 * Backs the home header grid, where each cell shows a sub-item's title and its picture loaded
 * through ImageLoader. View reuse follows the holder pattern: the holder is stored in the cell's
 * tag on first inflation and read back on later calls.
 */
package com.tormeren.dratatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.image.ImageLoader;
import com.tormeren.dratatro.model.mp3.Mp3Index.HeaderSubItem;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 首页头部GridView的适配器
 */
public final class HeaderGridAdapter extends BaseAdapter {

    final class HeaderGridViewHolder {
        /**
         * 类别名称
         */
        TextView               titleView;
        /**
         * 图标
         */
        SimpleDraweeView imageView;

        private HeaderGridViewHolder() {
        }
    }

    /**
     * 上下文
     */
    private Context context;
    /**
     * 数据list
     */
    public List<HeaderSubItem> items;

    public HeaderGridAdapter(Context context, List<HeaderSubItem> list) {
        this.context = context;
        items = list;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int i) {
        return items.get(i);
    }

    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        HeaderGridViewHolder headerGridViewHolder;
        // With no view to recycle, the layout is inflated once and its title and image views are
        // cached in a new holder.
        if (view == null) {
            headerGridViewHolder = new HeaderGridViewHolder();
            view = View.inflate(context, R.layout.item_mp3_home_header_for_gridview, null);
            headerGridViewHolder.titleView = (TextView) view.findViewById(R.id.mp3_index_header_grid_txt);
            headerGridViewHolder.imageView = (SimpleDraweeView) view.findViewById(R.id.mp3_index_header_grid_img);
            view.setTag(headerGridViewHolder);
        } else {
            headerGridViewHolder = (HeaderGridViewHolder) view.getTag();
        }
        // Positions outside the list leave the cell as inflated or as last bound.
        if (i < items.size()) {
            HeaderSubItem subItem = items.get(i);
            headerGridViewHolder.titleView.setText(subItem.title);
            ImageLoader.display(headerGridViewHolder.imageView, subItem.pic);
        }
        return view;
    }
}
