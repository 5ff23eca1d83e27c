package com.tormeren.dratatro.mvp.contract;

import com.dratatro.av.AudioVideoRecorder;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.dao.entity.BabyShowItem;
import com.tormeren.dratatro.model.error.RecordException;
import com.tormeren.dratatro.mvp.BaseView;
import com.tormeren.dratatro.mvp.IPresenter;

import java.util.List;

/**
 * Contract for recording clips, joining them into one video and saving the result.
 */
public interface VideoRecordConcat {
    interface RecordView extends BaseView {
        void onRecordError(RecordException e);

        void showVideoPath(String path);

        void showVideoList(List<VideoInfo> videoInfos);

        /**
         * Returns false unless the view overrides it.
         */
        default boolean isRecordingEnabled() {
            return false;
        }

        void onRecordStart();

        void onRecordStop();

        void onConcatStart();

        void onConcatFinish();

        void onSaveSuccess(String dstPath);

        void showTitle(String s);

        void showProgress(int progress);

        void showLoading();

        void hideLoading();

        void onDeleteClip();
    }

    interface RecordPresenter extends IPresenter<RecordView> {
        void setRecorder(AudioVideoRecorder recorder);

        void setVideoPath(String path);

        void setShowItem(BabyShowItem showItem);

        void startRecord();

        void stopRecord();

        void deleteLastClip();

        void concatClips();

        void discardRecord();

        void saveRecord();

        /**
         * Role is passed through unchanged; its range is set by the implementation.
         */
        void concatVideos(String title, String text, int role);

        void saveVideo(String title, String text, String bgImagePath);
    }
}
