/*
 * Draws ShortVideoEntity items as report rows: icon, a colored type tag, the title and a status
 * badge. The tag and badge are chosen from arctype and isActive. Tapping a row opens the entity's
 * url in a web screen. The constructor's context inflates every row, and it is cast to Activity
 * for navigation.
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
import com.dratatro.common.adapter.ItemViewHolder;
import com.tormeren.dratatro.footer.ShortVideoEntity;
import com.tormeren.dratatro.helper.Navigator;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class CatBroadcastlistDelegate extends AbsListItemAdapterDelegate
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
    TextView title = vh.findView(R.id.miaomiao_report_title);
    TextView content = vh.findView(R.id.miaomiao_report_content);
    TextView state = vh.findView(R.id.miaomiao_report_state);
    // The intro set just below is replaced by the title in both branches.
    vh.setImage(R.id.miaomiao_report_icon, video.icon);
    content.setText(video.intro);
    // An arctype of 1 gets the news tag in green and the view count plus 阅读 on a black badge. Any
    // other value gets the activity tag in orange and a badge chosen by isActive.
    if (video.arctype == 1)
    {
      title.setText("【资讯】");
      title.setTextColor(Color.parseColor("#1cc49a"));
      content.setText(video.title);
      state.setText(video.views + "阅读");
      state.setTextColor(Color.parseColor("#dcdcdc"));
      state.setBackgroundColor(Color.BLACK);
    }
    else
    {
      title.setText("【活动】");
      title.setTextColor(Color.parseColor("#fe7651"));
      content.setText(video.title);
      // Only an isActive of 1 shows the ongoing badge on the miaomiao_report_btn_gb background.
      // Any other value shows the ended badge on the grey drawable.
      if (video.isActive == 1)
      {
        state.setText("进行中");
        state.setTextColor(Color.WHITE);
        state.setBackgroundResource(R.drawable.miaomiao_report_btn_gb);
      }
      else
      {
        state.setText("已结束");
        state.setTextColor(Color.WHITE);
        state.setBackgroundResource(R.drawable.miaomiao_report_btn_grey_gb);
      }

    }

    // Captures this bind's entity, so a recycled row opens the item it now shows.
    vh.itemView.setOnClickListener(v -> onItemClicked(video, v));
  }


  private void onItemClicked(ShortVideoEntity entity, View v)
  {
    // Needs the constructor's context to be an Activity, and passes the entity's id, title and url
    // to the web screen.
    Navigator.openNormalWeb((Activity) context, entity.getId(), entity.title, entity.url);
  }

  public CatBroadcastlistDelegate(Context context)
  {
    this.context = context;
    // The inflater is created once here and reused for every row.
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
  {
    return new ItemViewHolder(inflater.inflate(R.layout.app_fragment_cat_broad_cast_item, parent, false));
  }
}
