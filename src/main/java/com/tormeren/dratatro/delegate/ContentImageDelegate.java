/*
 * Extends VideoSpecialRecommendDelegate's binding with a cover image and a row click that posts a
 * SearchItemClickEvent carrying the bound VideoEntity.
 */
package com.tormeren.dratatro.delegate;

import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.image.ImageLoader;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.SearchItemClickEvent;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class ContentImageDelegate extends VideoSpecialRecommendDelegate {
    @Override
    protected void bindItem(final VideoEntity item, ItemViewHolder holder, List<Object> payloads) {
        super.bindItem(item, holder, payloads);

        final SimpleDraweeView sdvImg = (SimpleDraweeView) holder.getView(R.id.sdvImg);
       // pic takes priority, and cover is used only when pic is null or empty. For example, pic ""
       // with a set cover loads the cover.
       if ( TextUtils.isEmpty(item.pic) ){
           ImageLoader.load(sdvImg, item.cover);
       } else {
           ImageLoader.load(sdvImg,item.pic);
       }

        //item被点击
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));

    }



    private static void onItemClick(VideoEntity item, View v) {
        RxBus.post(new SearchItemClickEvent(item));

    }


}
