/*
 * Declares the recording screen's contract: the view receives recording state changes, loaded
 * recordings, messages, progress and errors, while the presenter drives an AudioVideoRecorder and
 * works on files through decode, merge, cut, save and concat calls. Recording control goes through
 * start, then resume, pause, toggle and finish. isPlaybackStopped is the one view method that
 * returns a value the presenter can query; every other view method is a void callback.
 */
package com.tormeren.dratatro.mvp.contract;

import com.dratatro.av.AudioVideoRecorder;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.dao.entity.BabyShowItem;
import com.tormeren.dratatro.model.error.RecordException;
import com.tormeren.dratatro.mvp.BaseView;
import com.tormeren.dratatro.mvp.IPresenter;

import java.util.List;

public interface VideoRecordConcat {
    interface RecordView extends BaseView {
        void onRecordError(RecordException e);

        void onRecordsLoaded(List<VideoInfo> videoInfos);

        /**
         * Recorded sound is encoded only while the playback runs.
         */
        boolean isPlaybackStopped();

        void onRecordStart();

        void onRecordStop();

        void onRecordReady();

        void onRecordStarted();

        void onRecordPaused();

        void onRecordReset();

        void onRecordMessage(String message);

        void onCutSuccess();

        void onSaveFailed(String message);

        void showProgress(int progress);
    }

    interface RecordPresenter extends IPresenter<RecordView> {
        void checkStorage();

        /**
         * Hands the presenter the AudioVideoRecorder instance that the later resume, pause, toggle
         * and finish calls act on.
         */
        void start(AudioVideoRecorder recorder);

        void decodeVideo(String videoPath);

        /**
         * Takes a video file path and an audio file path and writes the combined result to
         * finalPath.
         */
        void mergeVideos(String videoPath, String audioPath, String finalPath);

        /**
         * Takes a source path, a destination path and an int duration; completion is reported to
         * the view through onCutSuccess.
         */
        void cutVideo(String srcPath, String destPath, int duration);

        void saveClip(BabyShowItem item);

        void concatClips();

        void resumeRecording();

        void pauseRecording();

        void finishRecording();

        void toggleRecording();
    }
}
