/*
 * Shows recommended apps as RecyclerView rows, one row per entry of the list it is given. Binding
 * fills in the title and icon, and sets an installed or uninstalled badge depending on whether the
 * entry has an intent. A "new" badge is shown only when the entry's icon field equals "new". A
 * click logs the package name through two statistics calls, then starts the entry's intent, or
 * opens its url in a web page when there is no intent. Both paths use the Context passed to the
 * constructor.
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
import com.dratatro.common.adapter.CachedViewHolder;
import com.dratatro.umeng.stats.UmengAnalytics;
import com.tormeren.dratatro.api.StatisticsApi;
import com.tormeren.dratatro.model.AppEntity;
import com.tormeren.dratatro.util.Navigator;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class RecommendAppAdapter extends RecyclerView.Adapter<CachedViewHolder> {
    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so changes to this
     * list appear only after the adapter is notified.
     */
    private List<AppEntity> apps;

    private LayoutInflater inflater;

    /**
     * Must be an Activity whenever some entry lacks an intent, because the click path casts it to
     * Activity to open the web page.
     */
    private Context context;

    public RecommendAppAdapter(List<AppEntity> apps, Context context) {
        this.apps = apps;
        this.context = context;
        // Created once here so that every row inflation reuses the same inflater.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public CachedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params are applied.
        return new CachedViewHolder(inflater.inflate(R.layout.app_list_item_apps_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(CachedViewHolder holder, int position) {
        AppEntity app = apps.get(position);

        holder.bindText(R.id.apps_name, app.title);

        // a launch intent is only present when the app is installed
        ImageView appsStatus = (ImageView) holder.findView(R.id.apps_status);
        if (app.intent == null) {
            appsStatus.setImageResource(R.drawable.recom_apps_uninstalled);
        } else {
            appsStatus.setImageResource(R.drawable.recom_apps_installed);
        }

        holder.bindImage(R.id.apps_icon, app.pic);

        ImageView iconView = (ImageView) holder.findView(R.id.apps_new_identification);
        // The literal is compared first, so a null icon hides the badge instead of throwing.
        if ("new".equals(app.icon)) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so a recycled row always opens the entry it
        // currently shows.
        holder.itemView.setOnClickListener((v) -> onAppClick(app, v));
    }

    private void onAppClick(AppEntity app, View v) {
        StatisticsApi.logClickWithPosition("", app.packageName, "", "play2learn_app");
        UmengAnalytics.onRecommendAppClick(AppContext.get(), app.packageName);

        // An entry without an intent goes to its url and title in a web page rather than being
        // launched.
        if (app.intent == null) {
            Navigator.openNormalWeb((Activity) context, null, app.title, app.url);
        } else {
            context.startActivity(app.intent);
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

}
