/*
 * Shows activity (broadcast) rows in a list adapter. It claims ActivityItem entries and inflates
 * the activity row layout. It binds the picture, title, intro and date, then sets a status label
 * from isActive. Tapping a row opens the item's url in a web page through Navigator. The context
 * given to the constructor is used both for inflating and as the Activity for that navigation, so
 * it must be an Activity.
 */
package com.tormeren.dratatro.delegate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.CachedViewHolder;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.footer.ActivityItem;
import com.tormeren.dratatro.helper.Navigator;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 广播item试图
 */

public class BroadcastActivityDelegate extends AbsListItemAdapterDelegate {

    /**
     * Created once from the constructor's context and reused for every row, instead of being
     * looked up per holder.
     */
    private LayoutInflater inflater;
    /**
     * onItemClick casts this to Activity, so any other Context makes a tap throw
     * ClassCastException.
     */
    private Context context;

    public BroadcastActivityDelegate(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final boolean isForItem(Object item) {

        // As in the history delegate, an item that is not a ListItem throws ClassCastException
        // rather than returning false.
        return ListItem.class.cast(item) instanceof ActivityItem;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        return new CachedViewHolder(inflater.inflate(R.layout.app_fragment_broadcast_activity_item, parent, false));
    }


    @Override
    public final void onBind(Object item, RecyclerView.ViewHolder viewHolder, List auctions, final int position) {
        final ActivityItem broadcastItem = ActivityItem.class.cast(item);
        CachedViewHolder holder = (CachedViewHolder) viewHolder;
        holder.bindImage(R.id.miaomiao_report_pic, broadcastItem.pic);
        holder.bindText(R.id.miaomiao_report_title, broadcastItem.title);
        holder.bindText(R.id.miaomiao_report_content, broadcastItem.intro);
        holder.bindText(R.id.miaomiao_report_date,broadcastItem.date);
        TextView status = (TextView) holder.findView(R.id.miaomiao_report_state);
        // Only the exact value 1 counts as in progress. Any other value, such as 0 or 2, takes the
        // ended branch.
        if (broadcastItem.isActive == 1) {
            status.setText("进行中");
            status.setBackgroundResource(R.drawable.miaomiao_report_btn_gb);
        } else {
            status.setText("已结束");
            status.setTextColor(Color.WHITE);
            status.setBackgroundResource(R.drawable.miaomiao_report_btn_grey_gb);
        }
        // The listener is set again on every bind. A recycled holder therefore opens the item
        // bound to it now, which the lambda captures through the final local.
        holder.itemView.setOnClickListener(view -> onItemClick(broadcastItem,view));
    }

    private void onItemClick(ActivityItem broadcastItem,View v) {
        // The item's id, title and url are passed to Navigator.openNormalWeb, with the context
        // cast to Activity.
        Navigator.openNormalWeb((Activity) context, broadcastItem.id, broadcastItem.title, broadcastItem.url);
    }
}
