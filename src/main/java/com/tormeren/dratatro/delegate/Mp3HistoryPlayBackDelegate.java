/*
 * Shows the recently played audio as a grid inside a single list row. Any AudioPlayHistoryList is
 * claimed, and its holder wraps a GridView fed by a GridAdapter that keeps its own list of Audio.
 * On rebind that list is refilled instead of building a new adapter. Cell clicks and the "more"
 * view forward to the public listener, and with no listener set they do nothing.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.adapter.ViewHolderAdapter;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.model.ListItem;
import com.dratatro.music.model.Audio;
import com.tormeren.dratatro.footer.history.AudioPlayHistoryList;
import com.dratatro.common.util.CollectionUtils;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示最近收听历史的Delegate
 */
public class Mp3HistoryPlayBackDelegate extends AbsListItemAdapterDelegate {
    private final Context context;

    public Mp3HistoryPlayBackDelegate(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isForViewType(Object item) {
        // The cast means every item must be a ListItem, or it throws; a null item gives false.
        return (ListItem) item instanceof AudioPlayHistoryList;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mp3_history_listen, parent, false));
    }

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads, int position) {
        AudioPlayHistoryList data = (AudioPlayHistoryList) item;
        ((HistoryViewHolder) holder).bind(data);
    }

    /**
     * Read at click time rather than bind time, so setting it after rows are bound still takes
     * effect.
     */
    public OnItemActionListener listener;

    // 网格布局
    final class HistoryViewHolder extends ItemViewHolder {
        GridView gridView;
        GridAdapter adapter;

        public HistoryViewHolder(View view) {
            super(view);
            gridView = (GridView) findView(R.id.mp3_index_item_lately_gridview);
        }

        /**
         * The first bind creates the adapter from data, while later binds clear and refill its
         * list. Null or empty data leaves the grid empty.
         */
        public final void bind(AudioPlayHistoryList data) {
            if (adapter == null) {
                adapter = new GridAdapter(data);
            } else {
                adapter.items.clear();
                if (data != null && CollectionUtils.isNotEmpty(data.items)) {
                    adapter.items.addAll(data.items);
                }
            }

            // Setting the adapter again on every bind makes the GridView redraw from the refilled
            // list.
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        data.items.get(position);
                        // The grid position matches the index in data.items, because the adapter
                        // copies them in the same order.
                        listener.onItemClicked(data, position);
                    }
                }
            });

            // Replaced on every bind, so the "more" click always reports the data this row holds
            // now.
            findView(R.id.mp3_index_item_lately_more).setOnClickListener((View v) -> onMoreClick(data, v));
        }

        private void onMoreClick(AudioPlayHistoryList listData, View view) {
            if (listener != null) {
                listener.onMoreClicked(listData);
            }
        }
    }

    final class GridAdapter extends ViewHolderAdapter {
        /**
         * A separate list, so clearing it on rebind leaves data.items untouched.
         */
        List<Audio> items = new ArrayList<>();

        /**
         * Null data or an empty item list gives an adapter with zero cells.
         */
        public GridAdapter(AudioPlayHistoryList data) {
            if (data != null && CollectionUtils.isNotEmpty(data.items)) {
                items.addAll(data.items);
            }
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int pos) {
            return items.get(pos);
        }

        /**
         * Each cell shows the cover image and the title of the Audio at pos.
         */
        @Override
        public final void bindView(ViewHolder viewHolder, int pos) {
            SimpleDraweeView iv = (SimpleDraweeView) viewHolder.findView(R.id.mp3_index_item_lately_gridview_iv);
            TextView name = (TextView) viewHolder.findView(R.id.mp3_index_item_lately_gridview_name);
            ImageLoader.load(iv, items.get(pos).pic);
            name.setText(items.get(pos).title);
        }

        @Override
        public final int getLayoutId() {
            return R.layout.item_mp3_history_listen_gridview;
        }
    }

    /**
     * Implemented by the screen that hosts the list to handle a tapped entry or the "more" link.
     */
    public interface OnItemActionListener {
        void onItemClicked(AudioPlayHistoryList listData, int position);

        void onMoreClicked(AudioPlayHistoryList listData);
    }
}
