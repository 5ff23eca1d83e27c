/*
 * Copies the original-sing video screen's views, such as the player, time labels, seek bar and
 * controller, into fields of a VideoOriginSingActivity. The constructor fills all ten fields from
 * the given root view, and unbind later nulls them. If an id is missing from the layout, or a
 * typed lookup finds a view of another class, ButterKnife throws during construction. Unbind may
 * run only once.
 */
package com.tormeren.dratatro.ui.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatro.video.widget.VideoController;
import com.xmyj_4399.nursery_rhyme.R;

public class VideoOriginSingActivity_ViewBinding implements Unbinder {

    /**
     * Stays non-null until unbind. A null value tells unbind that the fields were already cleared.
     */
    private VideoOriginSingActivity target;

    public VideoOriginSingActivity_ViewBinding(VideoOriginSingActivity target, View source) {
        this.target = target;

        // The lookup finds the view by id under the root and casts it to VideoView, so a wrong
        // type fails here rather than later.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_original_videoView, "field 'videoView'", VideoView.class);
        target.back = Utils.findRequiredView(source, R.id.video_original_player_btnBack, "field 'back'");
        target.title = Utils.findRequiredViewAsType(source, R.id.video_player_txtTitle, "field 'title'", TextView.class);
        target.currentTime = Utils.findRequiredViewAsType(source, R.id.video_original_has_played, "field 'currentTime'", TextView.class);
        target.durationTime = Utils.findRequiredViewAsType(source, R.id.video_original_duration, "field 'durationTime'", TextView.class);
        target.seekProgress = Utils.findRequiredViewAsType(source, R.id.media_progress, "field 'seekProgress'", SeekBar.class);
        // kSong, tips and top are stored as plain Views, so any view class under these ids is
        // accepted.
        target.kSong = Utils.findRequiredView(source, R.id.video_original_btnPlay, "field 'kSong'");
        target.tips = Utils.findRequiredView(source, R.id.video_original_tip, "field 'tips'");
        target.top = Utils.findRequiredView(source, R.id.video_original_play_mask, "field 'top'");
        target.videoController = Utils.findRequiredViewAsType(source, R.id.video_original_player_controller, "field 'videoController'", VideoController.class);
    }

    @Override
    public final void unbind() {
        VideoOriginSingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this before the fields means a repeated unbind throws instead of clearing twice.
        this.target = null;

        target.videoView = null;
        target.back = null;
        target.title = null;
        target.currentTime = null;
        target.durationTime = null;
        target.seekProgress = null;
        target.kSong = null;
        target.tips = null;
        target.top = null;
        target.videoController = null;
    }
}
