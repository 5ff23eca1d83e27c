/*
 * Shows a row of entries in which an entry with id "-1" is drawn as a header image and every other
 * entry as a picture with a title. Tapping any row except position 0 records the tap with
 * AnalyticsFacade and StatsReporter and posts an ItemClickEvent on RxBus. For a video entry, the
 * event also carries a play list built from the list's video entries.
 */
package com.tormeren.dratatro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.util.ViewInflater;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.ItemClickEvent;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class TrainsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and read again on each tap, so the play list reflects the list's content
     * at click time.
     */
    private List<VideoEntity> items;

    static final class TrainsViewHolder extends RecyclerView.ViewHolder {
        View headView;
        SimpleDraweeView imageView;
        TextView titleView;
        View bodyView;

        TrainsViewHolder(View view) {
            super(view);
            headView = view.findViewById(R.id.ivTrainsHead);
            imageView = (SimpleDraweeView) view.findViewById(R.id.sdvImg);
            titleView = (TextView) view.findViewById(R.id.tvTitle);
            bodyView = view.findViewById(R.id.rlTrainsBody);
        }
    }

    public TrainsAdapter(List<VideoEntity> list) {
        items = list;
    }

    private void onItemClick(int i, Context context, View view) {
        // Position 0 is ignored, whether or not it holds the header entry.
        if (i != 0) {
            AnalyticsFacade.trackBbkTrain(context);
            ItemClickEvent trainsClickedEvent = new ItemClickEvent(
                    items.get(i));
            VideoEntity trainsItem = items.get(i);
            StatsReporter.reportWithExtra(trainsItem.category, trainsItem.title, trainsItem.id,
                    "look_home_exclusive_train", "");
            // For a video, the tapped item is added first, then every other video in list order,
            // skipping any with the same id. With video A at 1, audio B at 2 and video C at 3,
            // tapping 3 adds C and then A.
            if ("video".equals(trainsItem.getType())) {
                trainsClickedEvent.list.add(trainsItem);
                for (VideoEntity audioItem : items) {
                    if (!("video".equals(audioItem.getType())) || audioItem.id.equals(trainsItem.id))
                        continue;
                    trainsClickedEvent.list.add(audioItem);
                }
            }
            RxBus.post(trainsClickedEvent);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TrainsViewHolder(
                ViewInflater.inflate(viewGroup, R.layout.app_home_index_direct_trains_item));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        TrainsViewHolder trainsViewHolder = (TrainsViewHolder) viewHolder;
        final Context context = trainsViewHolder.itemView.getContext();
        VideoEntity trainsItem = items.get(i);
        // Both views are set in each branch because holders are reused; a header row bound earlier
        // would otherwise hide a normal row's body.
        if ("-1".equals(trainsItem.id)) {
            trainsViewHolder.headView.setVisibility(View.VISIBLE);
            trainsViewHolder.bodyView.setVisibility(View.GONE);
        } else {
            trainsViewHolder.bodyView.setVisibility(View.VISIBLE);
            trainsViewHolder.headView.setVisibility(View.GONE);
            ImageLoader.display(trainsViewHolder.imageView, trainsItem.pic);
            trainsViewHolder.titleView.setText(trainsItem.title);
        }
        trainsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrainsAdapter.this.onItemClick(i, context, view);
            }
        });
    }
}
