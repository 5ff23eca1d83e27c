/*
 * Shows ShortVideoEntity rows with showType "play2learn_list" as app cards with an image, a usage
 * count, up to three tag labels, a hot or new mark and an action button. Binding asks
 * AppInitializer for a launch intent for the entry's package; that intent picks the button's look
 * and label and is captured in the row's click listener. A click logs an analytics event chosen by
 * the constructor's mode, reports stats, then starts the intent or, when there is none, opens the
 * entry's url as a web page.
 */
package com.tormeren.dratatro.delegate;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.util.HtmlUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.helper.AppInitializer;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.helper.SizeFormatter;
import com.tormeren.dratatro.footer.ShortVideoEntity;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public abstract class FindPlay2LearnDelegate extends AbsListItemAdapterDelegate {


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_home_find_play2learn_item, parent, false));
    }

    protected boolean matchesType(ListItem item) {
        return item instanceof ShortVideoEntity && "play2learn_list".equals(((ShortVideoEntity) item).showType);
    }

    @Override
    public final void onBindViewHolder(Object object, RecyclerView.ViewHolder viewHolder, List payloads) {
        // isForViewType accepts only ShortVideoEntity items, so this cast holds for any item the
        // adapter routes here.
        final ShortVideoEntity item = (ShortVideoEntity) object;
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.itemView.setTag(item.showType);
        TextView tvDesc = (TextView) holder.getView(R.id.tvDesc);
        TextView button = (TextView) holder.getView(R.id.tvButton);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvTitle2 = (TextView) holder.getView(R.id.tvTag1);
        TextView tvTitle3 = (TextView) holder.getView(R.id.tvTag2);
        TextView tvTitle4 = (TextView) holder.getView(R.id.tvTag3);
        SimpleDraweeView pic = (SimpleDraweeView) holder.getView(R.id.sdvAdvImg);
        ImageLoader.display(pic, item.pic);
        // The count goes through SizeFormatter.formatReadCount, is inserted into the use_num
        // string, and the result is parsed as HTML so markup in that string is rendered as spans.
        tvDesc.setText(HtmlUtils.toSpanned(tvDesc.getContext().getString(R.string.use_num, SizeFormatter.formatReadCount(item.downloadNum))));
        tvTitle.setText(item.title);
        // All three tags are hidden first, and each is shown again only when its own field is
        // non-empty; for example, icon "A", empty icon2 and icon3 "C" show only the first and
        // third tag.
        tvTitle2.setVisibility(View.GONE);
        tvTitle3.setVisibility(View.GONE);
        tvTitle4.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.icon)) {
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle2.setText(item.icon);
        }
        if (!TextUtils.isEmpty(item.icon2)) {
            tvTitle3.setVisibility(View.VISIBLE);
            tvTitle3.setText(item.icon2);
        }
        if (!TextUtils.isEmpty(item.icon3)) {
            tvTitle4.setVisibility(View.VISIBLE);
            tvTitle4.setText(item.icon3);
        }

        // Clears any end drawable left by a previous item; marks other than "hot" or "new" leave
        // the title without one.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (!TextUtils.isEmpty(item.mark)) {
            switch (item.mark) {
                case "hot":
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(tvTitle2.getContext(), R.drawable.app_find_hot_sm_icon), null);
                    break;
                case "new":
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(tvTitle2.getContext(), R.drawable.app_find_new_s_icon), null);
                    break;
            }
        }
        // The intent is resolved once per bind and captured by the listener, so the button and the
        // click action agree until the row is bound again; installing or removing the package
        // shows only after a rebind.
        final Intent intent = AppInitializer.getLaunchIntent(item.packageName);
        // Background and label follow the same null check: "打开" with its own background when an
        // intent exists, "进入" otherwise.
        button.setBackgroundResource(intent != null ? R.drawable.app_home_index_play2learn_bt_bg_int : R.drawable.app_home_index_play2learn_bt_bg);
        button.setText(intent != null ? "打开" : "进入");
        holder.itemView.setOnClickListener(v -> onPlayItemClick(item, intent, button, v));
    }

    @Override
    public boolean isForViewType(Object item, List items, int position) {
        return matchesType((ListItem) item);
    }

    AppInitializer dataManager = AppInitializer.getInstance();
    /**
     * Chooses the analytics event a click logs: 0 selects logYzlyApp, any other value
     * logYzlyAppApp.
     */
    private int mode = 0;

    public FindPlay2LearnDelegate(int mode) {
        this.mode = mode;
    }

    private void onPlayItemClick(final ShortVideoEntity entity, final Intent intent, final TextView bt_text, View v) {
        if (mode == 0) {
            AnalyticsFacade.logYzlyApp(AppContext.getContext(), entity.packageName);
        } else {
            AnalyticsFacade.logYzlyAppApp(AppContext.getContext(), entity.packageName);
        }
        // The item id becomes a string by concatenation with "", so id 42 is reported as "42",
        // with "play2learn_app" as the fixed last argument.
        StatsReporter.report(entity.originType, entity.packageName, "" + entity.getItemId(), "play2learn_app");
        // Without a launch intent the entry is opened as a web page
        if (intent == null) {
            // The view's context is cast to Activity, so the row must be inflated with an Activity
            // context or this cast throws ClassCastException.
            Navigator.openNormalWeb((Activity) bt_text.getContext(), null, entity.title, entity.url);
            return;
        }
        bt_text.getContext().startActivity(intent);
    }
}
