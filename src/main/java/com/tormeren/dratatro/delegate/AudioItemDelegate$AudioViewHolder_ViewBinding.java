/*
 * Binds the six view fields of an audio list row holder to child views of a row view, found by id,
 * and clears them again. The constructor fills every field through Butter Knife's
 * findRequiredViewAsType. unbind nulls the holder reference and its fields, so it may run only
 * once per binding.
 */
package com.tormeren.dratatro.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xmyj_4399.nursery_rhyme.R;

public class AudioItemDelegate$AudioViewHolder_ViewBinding implements Unbinder {
    private com.tormeren.dratatro.delegate.AudioItemDelegate.AudioViewHolder target;

    public AudioItemDelegate$AudioViewHolder_ViewBinding(AudioItemDelegate.AudioViewHolder target, View view) {
        this.target = target;
        // Each lookup throws if the id is not found in the row view or the view is not of the
        // given class. The quoted field name goes into that error message.
        target.icon = Utils.findRequiredViewAsType(view, R.id.audio_item_icon_iv, "field 'icon'", SimpleDraweeView.class);
        target.newest = Utils.findRequiredViewAsType(view, R.id.audio_item_new_iv, "field 'newest'", ImageView.class);
        target.playing = Utils.findRequiredViewAsType(view, R.id.audio_item_playing_bg, "field 'playing'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.audio_item_title_tv, "field 'title'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(view, R.id.audio_item_amount, "field 'amount'", TextView.class);
        // This id comes from a different R class than the other five lookups.
        target.download = Utils.findRequiredViewAsType(view, com.dratatro.music.R.id.download, "field 'download'",
                ImageView.class);
    }

    @Override
    public final void unbind() {
        com.tormeren.dratatro.delegate.AudioItemDelegate.AudioViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first is what sends a second unbind call into the exception branch
            // above.
            this.target = null;
            target.icon = null;
            target.newest = null;
            target.playing = null;
            target.title = null;
            target.amount = null;
            target.download = null;
        }
    }
}
