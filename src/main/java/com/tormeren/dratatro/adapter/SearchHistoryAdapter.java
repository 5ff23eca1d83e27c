/*
 * Shows search words in a list. Each row's keyword text comes from whichever of three entry types
 * the ListItem is (WordEntity, WordRecord or Item), all read through their word field.
 */
package com.tormeren.dratatro.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dratatro.common.adapter.ViewHolderAdapter;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.dao.entity.Item;
import com.tormeren.dratatro.dao.entity.WordRecord;
import com.tormeren.dratatro.footer.WordEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class SearchHistoryAdapter extends ViewHolderAdapter {
    private Context context;
    /**
     * May be null; getCount then reports 0 and getItemAt returns null, so an empty list needs no
     * special handling by callers.
     */
    private List<ListItem> items;

    public SearchHistoryAdapter(Context context, List<ListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final Object getItem(int i) {
        return getItemAt(i);
    }

    public final int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Positions are not range-checked; an index past the end of a non-null list throws.
     */
    private ListItem getItemAt(int i) {
        if (items == null) {
            return null;
        }
        return items.get(i);
    }

    @Override
    public final void bindView(ViewHolderAdapter.ViewHolder viewHolder, int i) {
        TextView textView;
        ListItem item = getItemAt(i);
        // The type checks share one text view; an entry of any other ListItem type, or a null one,
        // leaves the row's text untouched.
        if (item instanceof WordEntity) {
            textView = (TextView) viewHolder.findView(R.id.tvKeyword);
            textView.setText(((WordEntity) item).word);
        } else if (item instanceof WordRecord) {
            textView = (TextView) viewHolder.findView(R.id.tvKeyword);
            textView.setText(((WordRecord) item).word);
        } else if (item instanceof Item) {
            textView = (TextView) viewHolder.findView(R.id.tvKeyword);
            textView.setText(((Item) item).word);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.search_historylist_item;
    }
}
