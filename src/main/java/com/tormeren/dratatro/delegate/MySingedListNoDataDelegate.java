/*
 * Supplies the empty-state row for a sung-songs list: it claims EmptyItem entries, inflates a
 * placeholder layout and wires its single button. A tap checks connectivity first. Offline, it
 * shows a network dialog through the hosting screen's fragment manager. Online, it opens the
 * want-to-sing screen and records an analytics event. The stored context doubles as the host, so
 * it must be a MySongActivity for the offline branch and an Activity for navigation.
 */
package com.tormeren.dratatro.delegate;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.ui.activity.MySongActivity;
import com.tormeren.dratatro.ui.widget.dialog.DialogFactory;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class MySingedListNoDataDelegate extends AbsListItemAdapterDelegate {

    private Context context;

    public MySingedListNoDataDelegate(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isForViewType(Object items) {
        // A null entry passes the cast and fails instanceof, giving false; a non-ListItem object
        // throws ClassCastException.
        ListItem item = (ListItem) items;
        if (item instanceof EmptyItem) {
            return true;
        }
        return false;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new com.dratatro.common.adapter.ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_singlist_nodata, parent, false));
    }

    @Override
    public final void onBindViewHolder(Object items, RecyclerView.ViewHolder holder, List payloads, int position) {
        com.dratatro.common.adapter.ItemViewHolder viewHolder = (com.dratatro.common.adapter.ItemViewHolder) holder;
        ViewUtils.bindClick(view -> {
            onSingClick((View) view);
        }, viewHolder.findView(R.id.btToSing));
    }

    private void onSingClick(View v) {
        if (!NetworkUtils.isConnected()) {
            // Returning here means neither navigation nor the analytics event happens while
            // offline.
            DialogFactory.showNetworkDialog(((MySongActivity) context).getSupportFragmentManager(), ResourceUtils.getString(R.string.network_unconnected), ResourceUtils.getString(R.string.i_see));
            return;
        }
        Navigator.openWantToSing((Activity)context);
        AnalyticsFacade.trackMysingSing(AppContext.get());
    }

}
