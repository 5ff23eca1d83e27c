/*
 * Renders SpecialEntity rows with picture, title and an optional tag image. A tap copies the
 * entity's fields into a SpecialTopicEntity and starts SpecialListActivityNew with it. The context
 * and inflater are captured once in the constructor and reused for every row and every click.
 */
package com.tormeren.dratatro.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.model.home.data.SpecialTopicEntity;
import com.tormeren.dratatro.model.special.SpecialEntity;
import com.tormeren.dratatro.ui.activity.SpecialListActivityNew;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 首页推荐"热门专辑"
 * 与搜索无关
 */

public final class SpecialListDelegate extends AbsListItemAdapterDelegate {

    private LayoutInflater inflater;
    /**
     * Must be an Activity, because onItemClick casts it to start the next screen. Any other
     * Context throws ClassCastException on the first tap.
     */
    private Context context;

    public SpecialListDelegate(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(Object o, RecyclerView.ViewHolder holder, List payloads) {
        final SpecialEntity entity = (SpecialEntity) o;

        ItemViewHolder vh = (ItemViewHolder) holder;

        vh.setImageUrl(R.id.special_icon, entity.pic);

        vh.setText(R.id.special_title, entity.title);

        ImageView imageType = (ImageView) vh.getView(R.id.special_image_type);

        // isrecomm "1" shows the hot tag and "2" shows the new tag. Null or any other value hides
        // the view, which also clears a recycled row. The tag is set as a background, not as image
        // content.
        if ("1".equals(entity.isrecomm)) {
            imageType.setBackgroundResource(R.drawable.category_tag_hot);
            imageType.setVisibility(View.VISIBLE);
        } else if ("2".equals(entity.isrecomm)) {
            imageType.setBackgroundResource(R.drawable.category_tag_new);
            imageType.setVisibility(View.VISIBLE);
        } else {
            imageType.setVisibility(View.GONE);
        }

        vh.itemView.setOnClickListener(v -> onItemClick(entity, v));

    }

    @Override
    public boolean isForViewType(Object o, List items, int position) {
        final ListItem item = (ListItem) o;
        return item instanceof SpecialEntity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Inflates with the constructor's inflater, so the row takes its theme from that context
        // rather than from the parent view's.
        return new ItemViewHolder(inflater.inflate(R.layout.app_home_special_list_item_layout, viewGroup, false));
    }

    /**
     * item的点击事件
     */
    private void onItemClick(SpecialEntity entity, View v) {
        SpecialTopicEntity vv = new SpecialTopicEntity();
        // The id is converted to text, so a numeric id 42 becomes "42".
        vv.id = String.valueOf(entity.id);
        vv.title = entity.title;
        vv.count = entity.count;
        vv.coverPic = entity.pic;
        vv.shareDesp = entity.shareDesp;
        vv.sharePic = entity.sharePic;
        vv.shareTitle = entity.shareTitle;
        vv.shareUrl = entity.shareUrl;
        Activity activity = (Activity) context;
        Intent intent=new Intent(activity, SpecialListActivityNew.class);
        // The copied entity travels under the key videoInfo, alongside a position extra of -1 and
        // isFavorite false.
        intent.putExtra("videoInfo", vv);
        intent.putExtra("position", -1);
        intent.putExtra("isFavorite", false);
        activity.startActivity(intent);
    }

}
