/*
 * Shows a list of banner entries as grid rows, each with a title and an image. getView reuses a
 * recycled row when it is given one and gets that row's child views back from its tag. Otherwise
 * it inflates the item layout and stores a new holder on the row. The adapter keeps the caller's
 * list reference, so the row count and row contents follow that list as it is at call time.
 */
package com.tormeren.dratatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.NewsItem;
import com.dratatro.common.image.ImageLoader;
import com.tormeren.dratatro.footer.BannerEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class RecommendGridAdapter extends BaseAdapter {
    private Context context;
    private List<BannerEntity> items;

    public RecommendGridAdapter(Context c, List<BannerEntity> data) {
        super();
        this.context = c;
        this.items = data;
    }

    @Override
    public int getCount() {
        // A null list makes this throw; an empty list gives zero rows.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New row: inflate the layout and look up both child views once, so later reuse can skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.search_nodata_rcmd_item, null);
            holder.titleView = convertView.findViewById(R.id.rcmd_gridview_item_txtTitle);
            holder.imageView = convertView.findViewById(R.id.rcmd_gridview_item_imageview);
            convertView.setTag(holder);
        } else {
            // Recycled row: the holder set when the row was first inflated is read back from its
            // tag.
            holder = (ViewHolder) convertView.getTag();
        }
        // A position at or past the list end returns the row without binding new text or image.
        if (position < items.size()) {
            NewsItem item = items.get(position);
            holder.titleView.setText(item.title);

            ImageLoader.load(holder.imageView, item.pic);
        }
        return convertView;
    }

    /**
     * Caches the two child views of one row so that rebinding a row only sets data.
     */
    final class ViewHolder {
        TextView titleView;
        SimpleDraweeView imageView;
    }

}
