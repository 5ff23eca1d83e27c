/*
 * Feeds a grid of recommended audio entries, where each cell shows the entry's picture through
 * ImageLoader and its title. Cells use the holder pattern: the first inflation finds the two child
 * views once and stores them in the view's tag, and later calls reuse them.
 */
package com.tormeren.dratatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.image.ImageLoader;
import com.tormeren.dratatro.footer.AudioItem;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class AudioRcmdAdapter extends BaseAdapter
{
    private Context            context;

    /**
     * Backing list held by reference from the constructor; getCount reads its current size on each
     * call.
     */
    private List<AudioItem> items;

    public AudioRcmdAdapter(Context context, List<AudioItem> imgSrc)
    {
        this.context = context;
        this.items = imgSrc;
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        AudioRcmdViewHolder viewHolder;
        // A null convertView means no recycled cell is available, so the layout is inflated and
        // its holder attached; otherwise the holder saved in the tag is reused.
        if (convertView == null)
        {
            viewHolder = new AudioRcmdViewHolder();
            convertView = View.inflate(AudioRcmdAdapter.this.context, R.layout.audio_search_rcmd_grid_item, null);
            viewHolder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.rcmd_gridview_item_imageview);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.mp3_search_rcmd_gird_item_txtView);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (AudioRcmdViewHolder) convertView.getTag();
        }

        // Guards against a position past the end of the list, in which case the cell keeps
        // whatever it showed before.
        if (position < items.size())
        {
            AudioItem item = items.get(position);
            ImageLoader.display(viewHolder.imageView, item.pic);
            viewHolder.titleView.setText(item.title);
        }

        return convertView;
    }

    public final class AudioRcmdViewHolder
    {
        public SimpleDraweeView imageView;

        public TextView         titleView;
    }
}
