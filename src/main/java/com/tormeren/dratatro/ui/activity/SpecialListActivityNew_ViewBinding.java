/*
 * Binds the video player and its list container from the activity's layout onto the activity, and
 * clears them in unbind, which may only be called once.
 */
package com.tormeren.dratatro.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import com.dratatro.video.widget.NrVideoPlayer;
import com.xmyj_4399.nursery_rhyme.R;

public class SpecialListActivityNew_ViewBinding implements Unbinder {
    private SpecialListActivityNew activity;

    @Override
    public final void unbind() {
        SpecialListActivityNew videoNewActivity = this.activity;
        // A null field means the bindings were already cleared, so a repeat call fails here.
        if (videoNewActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        videoNewActivity.mVideoView = null;
        videoNewActivity.mVideoList = null;
    }

    public SpecialListActivityNew_ViewBinding(SpecialListActivityNew videoNewActivity, View view) {
        activity = videoNewActivity;
        videoNewActivity.mVideoView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fragment_video, "field 'mVideoView'", NrVideoPlayer.class);
        // The list container is fetched as a plain View, so only its presence is checked, not its
        // type.
        videoNewActivity.mVideoList = butterknife.internal.Utils.findRequiredView(view, R.id.fragment_video_list, "field 'mVideoList'");
    }
}
