/*
 * Lists popular search words. Each row shows the word and adds a small icon at the end of the text
 * when the entry is tagged "hot". On tap, the adapter reports the word to StatsReporter and
 * AnalyticsFacade and posts a SearchItemClickEvent on RxBus. The adapter does not start a search
 * itself; it leaves that to subscribers of the event.
 */
package com.tormeren.dratatro.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratatro.common.AppContext;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.util.ViewInflater;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.footer.event.SearchItemClickEvent;
import com.tormeren.dratatro.model.media.AlbumItem;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class HotSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final class HotSearchViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        HotSearchViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tvTitle);
        }
    }

    private List<AlbumItem> items;

    public HotSearchAdapter(List<AlbumItem> list) {
        this.items = list;
    }

    /**
     * Runs on each tap: it logs the word under the search_babies_searched_word key, counts a
     * popular-search hit, then posts the event carrying the whole entry, so subscribers get the
     * tag as well as the word.
     */
    private static void openSearch(AlbumItem albumItem, View view) {
        StatsReporter.report("", albumItem.word, "", "search_babies_searched_word");
        AnalyticsFacade.trackSearchPopular(AppContext.getContext());
        RxBus.post(new SearchItemClickEvent(albumItem));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new HotSearchViewHolder(ViewInflater.inflate(viewGroup, R.layout.app_hot_search_item_layout));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        HotSearchViewHolder hotSearchViewHolder = (HotSearchViewHolder) viewHolder;
        final AlbumItem albumItem = items.get(i);
        hotSearchViewHolder.titleView.setText(albumItem.word);
        String tag = albumItem.tag;
        // type stays -1 for any tag other than "hot"; only 0 shows the icon.
        int type = -1;
        switch (tag) {
            case "hot":
                type = 0;
                break;
        }
        // Both branches set the drawables explicitly, since a reused holder may still carry the
        // icon from a hot entry bound earlier.
        if (type != 0) {
            hotSearchViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            hotSearchViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(hotSearchViewHolder.titleView.getContext(), R.drawable.app_find_hot_sm_icon), null);
        }
        hotSearchViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HotSearchAdapter.openSearch(albumItem, view);
            }
        });
    }
}
