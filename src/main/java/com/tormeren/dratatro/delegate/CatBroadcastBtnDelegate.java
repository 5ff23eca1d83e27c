/*
 * Draws a row for a BroadcastGroup item with two image buttons, and reads no data from the item.
 * Each button first logs its own analytics event with the stored context, then opens a list screen
 * through Navigator with an empty second argument.
 */
package com.tormeren.dratatro.delegate;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.tormeren.dratatro.footer.BroadcastGroup;
import com.tormeren.dratatro.helper.Navigator;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class CatBroadcastBtnDelegate extends AbsListItemAdapterDelegate
{
  /**
   * Both fields are set from the parent when a row is created; the click handlers read the context.
   */
  private Context context;
  private LayoutInflater inflater;

  @Override
  public final boolean isForViewType(Object item)
  {
    return item instanceof BroadcastGroup;
  }

  @Override
  public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads, int position)
  {
    ItemViewHolder vh = (ItemViewHolder) holder;

    ImageView squre = vh.findView(R.id.squre);
    ImageView information = vh.findView(R.id.information);

    // Set again on each bind; the handlers take nothing from the bound item.
    squre.setOnClickListener(this::onSquareClicked);
    information.setOnClickListener(this::onInformationClicked);

  }

  /**
   * Casts the stored context to Activity, so the parent's context must be an Activity. The context
   * is null until at least one row has been created.
   */
  private void onSquareClicked(View v)
  {
    com.dratatro.umeng.analytics.AnalyticsFacade.trackMmbbHdlbrk(context);
    Navigator.openCatBroadcastList((Activity) context, "");
  }

  /**
   * Same order as the square button: log the event first, then open the screen.
   */
  private void onInformationClicked(View v)
  {
    com.dratatro.umeng.analytics.AnalyticsFacade.trackMmbbZxlbrk(context);
    Navigator.openCatSpeakList((Activity) context, "");
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
  {
    // Each call replaces the context held from any earlier parent.
    context = parent.getContext();
    inflater = LayoutInflater.from(context);
    return new ItemViewHolder(inflater.inflate(R.layout.app_fragment_cat_broad_cast_btn_item, parent, false));
  }
}
