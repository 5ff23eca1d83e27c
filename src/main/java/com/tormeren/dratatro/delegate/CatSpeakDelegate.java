/*
 * Draws ShortVideoEntity items as speak rows showing the icon, the title and the view count.
 * Tapping a row opens the entity's url in a web screen. It matches the same item type as
 * CatBroadcastlistDelegate but inflates its own layout. The constructor's context inflates the
 * rows and is cast to Activity when navigating.
 */
package com.tormeren.dratatro.delegate;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.tormeren.dratatro.footer.ShortVideoEntity;
import com.tormeren.dratatro.helper.Navigator;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class CatSpeakDelegate extends AbsListItemAdapterDelegate
{
  private Context context;
  private LayoutInflater inflater;

  @Override
  public final boolean isForViewType(Object item)
  {

    return item instanceof ShortVideoEntity;
  }

  @Override
  public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads, int position)
  {
    ShortVideoEntity video = (ShortVideoEntity) item;

    ItemViewHolder vh = (ItemViewHolder) holder;

    vh.setImage(R.id.miaomiao_news_icon, video.icon);
    vh.setText(R.id.miaomiao_news_content, video.title);
    // views is passed to setText as it is, with no suffix or formatting added here.
    vh.setText(R.id.miaomiao_news_views, video.views);

    // Captures this bind's entity, so a recycled row opens the item it now shows.
    vh.itemView.setOnClickListener(v -> onItemClicked(video, v));
  }

  private void onItemClicked(ShortVideoEntity entity, View v)
  {
    // Casts the constructor's context to Activity, so this delegate must be built with an
    // Activity.
    Navigator.openNormalWeb((Activity) context, entity.getId(), entity.title, entity.url);
  }

  public CatSpeakDelegate(Context context)
  {
    this.context = context;
    // The inflater is created once here and reused for every row.
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
  {
    return new ItemViewHolder(inflater.inflate(R.layout.app_fragment_cat_speak_item, parent, false));
  }
}
