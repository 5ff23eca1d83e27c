/*
 * Lists recommended apps with a name, an icon, an installed or not-installed status image and an
 * optional "new" badge. An entry whose intent is null counts as not installed: its row shows the
 * uninstalled image, and a tap opens its url through Navigator.openNormalWeb. Otherwise the tap
 * starts the entry's intent directly. Each tap is first reported to StatsReporter and
 * AnalyticsFacade with the package name.
 */
package com.tormeren.dratatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.footer.RecommendAppEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class RecommendAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecommendAppEntity> items;
    /**
     * Used both for inflating rows and for navigation; openApp casts it to Activity for the
     * web-page path, so it must be an Activity when any entry lacks an intent.
     */
    private Context                  context;
    private LayoutInflater           inflater;

    public RecommendAppsAdapter(List<RecommendAppEntity> list, Context context) {
        items = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private void openApp(RecommendAppEntity entity, View view) {
        StatsReporter.report("", entity.packageName, "", "play2learn_app");
        AnalyticsFacade.logStartApp(AppContext.getContext(), entity.packageName);
        // The same null check as in onBindViewHolder decides the path, so the status image matches
        // what a tap does.
        if (entity.intent == null) {
            Navigator.openNormalWeb((Activity) context, null, entity.title, entity.url);
        } else {
            context.startActivity(entity.intent);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(inflater.inflate(R.layout.app_list_item_apps_layout, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        final RecommendAppEntity recommendAppEntity = items.get(i);
        itemViewHolder.setText(R.id.apps_name, recommendAppEntity.title);
        ImageView imageView = (ImageView) itemViewHolder.findView(R.id.apps_status);
        if (recommendAppEntity.intent == null) {
            imageView.setImageResource(R.drawable.recom_apps_uninstalled);
        } else {
            imageView.setImageResource(R.drawable.recom_apps_installed);
        }
        itemViewHolder.setImage(R.id.apps_icon, recommendAppEntity.pic);
        ImageView imageView2 = (ImageView) itemViewHolder.findView(R.id.apps_new_identification);
        // The badge shows only when the icon field is exactly "new"; putting the constant first
        // also handles a null icon.
        if ("new".equals(recommendAppEntity.icon)) {
            imageView2.setVisibility(View.VISIBLE);
        } else {
            imageView2.setVisibility(View.GONE);
        }
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendAppsAdapter.this.openApp(recommendAppEntity, view);
            }
        });
    }
}
