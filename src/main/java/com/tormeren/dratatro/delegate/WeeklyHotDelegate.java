/*
 * Adapts the home video row for a weekly-hot list whose type string is given at construction.
 * Binding and selecting a row post OptionState events that carry this type, and playing a row
 * posts a TitledShareEntry whose tag depends on the type.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;

import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.BannerEntity;
import com.tormeren.dratatro.footer.event.OptionState;
import com.tormeren.dratatro.footer.event.TitledShareEntry;

public class WeeklyHotDelegate extends HomeIndexVideoDelegate {
    private String type;

    public WeeklyHotDelegate(Context context, String str) {
        super(context);
        this.type = str;
    }

    @Override
    public final boolean isForViewType(Object obj, java.util.List items, int position) {
        // Claims every item, so it must be the only delegate or the last one consulted in its
        // adapter.
        return true;
    }

    @Override
    protected final void onItemBound(BannerEntity indexVideoEntity) {
        // Bind and selection post the same event shape and differ only in the first flag: true on
        // bind, false on selection.
        RxBus.post(new OptionState(true, indexVideoEntity.videoId, -1, this.type));
    }

    @Override
    protected final void onItemSelected(BannerEntity indexVideoEntity) {
        RxBus.post(new OptionState(false, indexVideoEntity.videoId, -1, this.type));
    }

    @Override
    protected final void playVideo(BannerEntity indexVideoEntity) {
        // Type "0" maps to tag "2" and "1" to tag "3"; any other type, including null, posts
        // nothing and the tap has no effect.
        if ("0".equals(this.type)) {
            RxBus.post(new TitledShareEntry(indexVideoEntity, "2", false));
            return;
        }
        if ("1".equals(this.type)) {
            RxBus.post(new TitledShareEntry(indexVideoEntity, "3", false));
        }
    }

    @Override
    protected final boolean isVideoItem(ListItem baseModel) {
        return true;
    }
}
