/*
 * Shows search-result rows whose AudioEntity type is "audio", reusing the AudioListDelegate base
 * layout and binding. It then adds a corner tip image and a click that posts a
 * SearchItemClickEvent on RxBus. The tip is switched on every bind because recycled holders keep
 * whatever visibility the previous row left.
 */
package com.tormeren.dratatro.delegate;

import android.view.View;
import android.widget.ImageView;

import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.event.SearchItemClickEvent;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 音频item
 */
public final class AudioItemDelegate2 extends AudioListDelegate {
    @Override
    protected final boolean matchesType(ListItem item) {
        // The instanceof check guards the cast, and equals is called on the literal, so a null
        // type fails the match instead of throwing.
        return item instanceof AudioEntity &&
                "audio".equals(((AudioEntity) item).getType());
    }

    @Override
    protected final void bindItem(AudioEntity data, ItemViewHolder holder, List<Object> payloads) {
        super.bindItem(data, holder, payloads);
        ImageView ivLeftTip = (ImageView) holder.itemView.findViewById(R.id.ivLeftTip);
        // An audioType of "1" shows the tip; any other value, including null, hides it with GONE
        // so it takes no space.
        if ("1".equals(data.audioType)) {
            ivLeftTip.setVisibility(View.VISIBLE);
            ivLeftTip.setImageResource(R.drawable.app_eg_top_left_tip);
        } else {
            ivLeftTip.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> onAudioItemClick(data, v));
    }

    private static void onAudioItemClick(AudioEntity data, View v) {
        RxBus.post(new SearchItemClickEvent(data));
    }
}
