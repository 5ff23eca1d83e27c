/*
 * Accepts VideoEntity items with showType "list_list" that also have a url, or a getType() of
 * "jump" or "jump_dhc". It binds them through VideoSpecialRecommendDelegate, then loads cover into
 * sdvImg, falling back to pic when cover is empty. A tap posts an ItemClickEvent and reports the
 * item to StatsReporter.
 */
package com.tormeren.dratatro.delegate.home;

import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.delegate.VideoSpecialRecommendDelegate;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.ItemClickEvent;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

//精彩专区
public final class WonderfulDelegate extends VideoSpecialRecommendDelegate {
    @Override
    public boolean matchesType(ListItem item) {
        if (item instanceof VideoEntity && "list_list".equals(((VideoEntity)item).showType)) {
            // A "list_list" item with an empty url and any other type, including null, is rejected
            // here.
            return !TextUtils.isEmpty(((VideoEntity)item).url) || "jump".equals(((VideoEntity)item).getType())
                    ||"jump_dhc".equals(((VideoEntity)item).getType());
        }
        return false;
    }

    @Override
    public void bindItem(VideoEntity item, ItemViewHolder holder, List<Object> payloads) {
        super.bindItem(item, holder, payloads);
        // This load runs after super.bindItem, so it is the last image request made for sdvImg
        // during the bind.
        if(TextUtils.isEmpty(item.cover)) {
            ImageLoader.load((SimpleDraweeView) holder.findViewById(R.id.sdvImg), item.pic);
        } else {
            ImageLoader.load((SimpleDraweeView) holder.findViewById(R.id.sdvImg), item.cover);
        }

        holder.itemView.setOnClickListener(v -> openWonderful(item, v));
    }
    private static void openWonderful(VideoEntity entity, View v) {
        RxBus.post(new ItemClickEvent(entity));
        StatsReporter.report(entity.originType,entity.title,entity.getItemId(),"look_home_wonderful_spec");
    }
}
