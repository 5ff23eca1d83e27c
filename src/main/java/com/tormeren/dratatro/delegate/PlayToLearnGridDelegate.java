/*
 * Renders a HomeData row as an ad image with a close button, plus a grid of up to four app entries
 * taken from item.list, each with an image, a title and a button. Each slot's launch intent from
 * AppInitializer sets its button label and background and is captured in a listener shared by the
 * image, title and button. A click reports stats, logs analytics chosen by the constructor's mode,
 * then starts the intent or opens the entry's url as a web page. The close button hands the
 * HomeData to the public presenter callback.
 */
package com.tormeren.dratatro.delegate;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.helper.AppInitializer;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.model.home.data.HomeData;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class PlayToLearnGridDelegate extends AbsListItemAdapterDelegate {
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_home_index_play_to_learn_item, parent, false));
    }

    @Override
    public final boolean isForViewType(Object item, List items, int position) {
        // Every HomeData matches, whatever its showType.
        return ((ListItem) item) instanceof HomeData;
    }

    @Override
    public final void onBindViewHolder(Object object, RecyclerView.ViewHolder viewHolder, List payloads) {
        final HomeData item = (HomeData) object;
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.itemView.setTag(item.showType);
        final SimpleDraweeView adv = (SimpleDraweeView) holder.getView(R.id.sdvAdvImg);
        ImageView close = (ImageView) holder.getView(R.id.ivClode);
        // Without an ad the image view is left unchanged.
        if (item.ad != null) {
            ImageLoader.display(adv, item.ad.pic);
        }
        close.setOnClickListener(v -> onCloseClick(item, v));
        // Slots without an entry in this row are cleared so a recycled holder shows nothing stale
        for (int i = CollectionUtils.isEmpty(item.list) ? 0 : item.list.size(); i < imageIds.length; i++) {
            ((SimpleDraweeView) holder.getView(imageIds[i])).setController(null);
            holder.getView(imageIds[i]).setOnClickListener(null);
            ((TextView) holder.getView(titleIds[i])).setText(null);
            holder.getView(titleIds[i]).setOnClickListener(null);
            ((TextView) holder.getView(buttonIds[i])).setText(null);
            holder.getView(buttonIds[i]).setOnClickListener(null);
        }
        // Null and empty lists both stop here after all four slots were cleared above; a two-entry
        // list, for example, had slots 2 and 3 cleared and fills slots 0 and 1 below.
        if (CollectionUtils.isEmpty(item.list)) {
            return;
        }
        // The layout has four slots, further entries are not shown
        for (int i = 0; i < item.list.size(); i++) {
            // Indexes above 3 would overrun the four-element id arrays; slots past the list size
            // were cleared above.
            if (i > 3) {
                break;
            }
            final VideoEntity entity = item.list.get(i);
            // The intent is resolved per entry at bind time and captured by that slot's listener,
            // so the button state matches the click action until the next bind.
            final Intent intent = AppInitializer.getLaunchIntent(entity.packageName);
            ImageLoader.display((SimpleDraweeView) holder.getView(imageIds[i]), entity.pic);
            ((TextView) holder.getView(titleIds[i])).setText(entity.title);
            final TextView button = (TextView) holder.getView(buttonIds[i]);
            // One listener per slot is shared by the image, title and button, so a tap on any of
            // the three does the same thing.
            View.OnClickListener clickListener = v -> onPlayItemClick(entity, intent, button, v);
            holder.getView(imageIds[i]).setOnClickListener(clickListener);
            holder.getView(titleIds[i]).setOnClickListener(clickListener);
            button.setText(intent != null ? "打开" : "进入");
            button.setBackgroundResource(intent != null ? R.drawable.app_home_index_play2learn_bt_bg_int : R.drawable.app_home_index_play2learn_bt_bg);
            button.setOnClickListener(clickListener);
        }
    }

    /**
     * The three arrays are index-aligned: index i names the views of grid slot i, and each holds
     * four ids, which matches the i > 3 cut-off in the fill loop.
     */
    private int[] imageIds = new int[]{R.id.sdvImg1, R.id.sdvImg2, R.id.sdvImg3, R.id.sdvImg4};
    private int[] titleIds = new int[]{R.id.tvTitle1, R.id.tvTitle2, R.id.tvTitle3, R.id.tvTitle4};
    private int[] buttonIds = new int[]{R.id.tvBt1, R.id.tvBt2, R.id.tvBt3, R.id.tvBt4};
    AppInitializer dataManager = AppInitializer.getInstance();
    /**
     * Chooses the analytics event a click logs: 0 selects logBbkApp, any other value
     * logBbkClassVspecApp.
     */
    private int mode = 0;

    public PlayToLearnGridDelegate(int mode) {
        this.mode = mode;
    }

    private void onCloseClick(HomeData item, View v) {
        // The whole HomeData is handed over; this delegate does not hide or remove the row itself.
        Callback.dispatch(presenter, item);
    }

    /**
     * Set from outside after construction; close clicks are passed to it through
     * Callback.dispatch.
     */
    public Callback<ListItem> presenter;

    private void onPlayItemClick(final VideoEntity entity, final Intent intent, final TextView button, View v) {
        // The item id becomes a string by concatenation with "", so id 7 is reported as "7"; here
        // stats are reported before the analytics event.
        StatsReporter.report(entity.originType, entity.packageName, "" + entity.getItemId(), "play2learn_app");
        if (mode == 0) {
            AnalyticsFacade.logBbkApp(AppContext.getContext(), entity.packageName);
        } else {
            AnalyticsFacade.logBbkClassVspecApp(AppContext.getContext(), entity.packageName);
        }
        // Without a launch intent the entry is opened as a web page
        if (intent == null) {
            // The button's context is cast to Activity, so the grid must be inflated with an
            // Activity context or this cast throws ClassCastException.
            Navigator.openNormalWeb((Activity) button.getContext(), null, entity.title, entity.url);
            return;
        }
        button.getContext().startActivity(intent);
    }
}
