/*
 * Adapts the home video row for a special topic's detail screen. It claims every item, posts a
 * selection event on the bus when a row is bound, and sends a chosen video to the fragment hosted
 * in the activity's video list container instead of playing it directly.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.BannerEntity;
import com.tormeren.dratatro.footer.event.OptionState;
import com.tormeren.dratatro.ui.fragment.SpecialDetailListFragment;
import com.xmyj_4399.nursery_rhyme.R;

public class SpecialDetailDelegate extends HomeIndexVideoDelegate {
    /**
     * Kept so playVideo can reach the hosting activity's fragment manager.
     */
    private Context context2;

    public SpecialDetailDelegate(Context context) {
        super(context);
        this.context2 = context;
    }

    @Override
    protected final void playVideo(BannerEntity bannerEntity) {
        // If the Context is not an AppCompatActivity, a tap on a video does nothing.
        if (!(this.context2 instanceof AppCompatActivity)) {
            return;
        }
        Fragment fragment = ((AppCompatActivity) this.context2).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_video_list);
        // Only a SpecialDetailListFragment in that container receives the video; an empty
        // container or another fragment type ignores it.
        if (fragment instanceof SpecialDetailListFragment) {
            ((SpecialDetailListFragment) fragment).onVideoSelected(bannerEntity);
        }
    }

    @Override
    public final boolean isForViewType(Object obj, java.util.List items, int position) {
        // Claims every item, so this delegate must be the only one or the last one consulted in
        // its adapter.
        return true;
    }

    @Override
    protected final void onItemBound(BannerEntity indexVideoEntity) {
        // The event carries no type string, unlike the weekly-hot delegate, which passes its type.
        RxBus.post(new OptionState(true, indexVideoEntity.videoId, -1, null));
    }

    @Override
    protected final boolean isVideoItem(ListItem baseModel) {
        return true;
    }
}
