/*
 * Binds the views of a video recording screen into the fields of a VideoRecordActivity, and clears
 * them again later. The constructor looks up each view by resource id inside the given source view
 * and stores it in the matching field of the target. unbind sets the same fields back to null and
 * works only once per binding.
 */
package com.tormeren.dratatro.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatro.video.widget.VideoController;
import com.xmyj_4399.nursery_rhyme.R;

public class VideoRecordActivity_ViewBinding implements Unbinder {
    private VideoRecordActivity target;

    public VideoRecordActivity_ViewBinding(VideoRecordActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception if the id is absent from source or the
        // view is not of the given class, and the quoted field name goes into that error message.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_surface, "field 'videoView'", VideoView.class);
        // findRequiredView returns a plain View without a type cast, which is enough for fields
        // that are only used as generic views.
        target.back = Utils.findRequiredView(source, R.id.video_player_btnBack, "field 'back'");
        target.title = Utils.findRequiredViewAsType(source, R.id.video_player_txtTitle, "field 'title'", TextView.class);
        target.restartRecord = Utils.findRequiredView(source, R.id.video_rerecording_btn, "field 'restartRecord'");
        target.recordBtn = Utils.findRequiredView(source, R.id.video_recording_btn, "field 'recordBtn'");
        target.save = Utils.findRequiredView(source, R.id.video_record_save_btn, "field 'save'");
        target.progressText = Utils.findRequiredViewAsType(source, R.id.video_player_progress_text, "field 'progressText'", TextView.class);
        target.recordTime = Utils.findRequiredViewAsType(source, R.id.video_recording_time_tip, "field 'recordTime'", TextView.class);
        target.recordControl = Utils.findRequiredViewAsType(source, R.id.include_controller, "field 'recordControl'", VideoController.class);
        target.toolbar = Utils.findRequiredView(source, R.id.include_top_bar, "field 'toolbar'");
        target.recordTips = Utils.findRequiredView(source, R.id.video_record_duration, "field 'recordTips'");
        target.originSing = Utils.findRequiredView(source, R.id.video_original, "field 'originSing'");
    }

    @Override
    public final void unbind() {
        final VideoRecordActivity target = this.target;
        // A second unbind call reaches this check with target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity no longer holds references to any of the twelve
        // bound views.
        target.videoView = null;
        target.back = null;
        target.title = null;
        target.restartRecord = null;
        target.recordBtn = null;
        target.save = null;
        target.progressText = null;
        target.recordTime = null;
        target.recordControl = null;
        target.toolbar = null;
        target.recordTips = null;
        target.originSing = null;
    }
}
