/*
 * Lets the user sing along to a video. The source video plays while an AudioVideoRecorder captures
 * microphone audio, and a RecordPresenter decodes, cuts, merges and saves the result, reporting
 * back through the RecordView callbacks. onCreate shows a countdown loading dialog and asks for
 * storage permission before presenter.checkStorage. onRecordStart sets every working path, builds
 * the recorder and asks for audio permission before presenter.start. The countdown's onFinished
 * plays sourcePath, which is only set in onRecordStart. Saving goes through the save dialog to
 * mergeVideos, cutVideo and saveClip, and onRecordsLoaded opens the player on the new recording.
 * Recordings shorter than 20 seconds cannot be saved, and onDestroy deletes the fixed working
 * files.
 */
package com.tormeren.dratatro.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;

import com.dratatro.av.AudioVideoRecorder;
import com.dratatro.common.util.FlattenUtils;
import com.dratatro.common.util.LogUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.dratatro.video.model.VideoInfo;
import com.dratatro.video.widget.VideoController;
import com.tormeren.dratatro.AppConfig;
import com.tormeren.dratatro.dao.entity.BabyShowItem;
import com.tormeren.dratatro.model.error.RecordException;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.listener.AbstractPlaybackListener;
import com.tormeren.dratatro.mvp.contract.VideoRecordConcat;
import com.tormeren.dratatro.mvp.presenter.impl.RecordPresenterImpl;
import com.tormeren.dratatro.ui.widget.dialog.CountDownDialog;
import com.tormeren.dratatro.ui.widget.dialog.RecordDialog;
import com.tormeren.dratatro.ui.widget.dialog.RecordSaveDialog;
import com.xmyj_4399.nursery_rhyme.R;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

@SuppressLint("CheckResult")
public class VideoRecordActivity extends VideoPlayerActivity2 implements VideoRecordConcat.RecordView {

    @BindView(R.id.originSing)
    View originSing;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recordControl)
    VideoController recordControl;
    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.progressText)
    TextView progressText;
    @BindView(R.id.recordTime)
    TextView recordTime;
    @BindView(R.id.record)
    View recordBtn;
    @BindView(R.id.save)
    View save;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.restartRecord)
    View restartRecord;
    @BindView(R.id.recordTips)
    View recordTips;

    private BabyShowItem entity;

    /**
     * All of these are assigned in onRecordStart and stay null until then. That is why onDestroy
     * drops null before deleting files.
     */
    private String sourcePath, outputPath, recordPath, audioPath,
            videoTempPath, audioTempPath;
    /**
     * Created in onRecordStart. It is passed to presenter.start either there or from the audio
     * permission callback.
     */
    private AudioVideoRecorder recorder;
    private RecordSaveDialog saveDialog;
    private VideoRecordConcat.RecordPresenter presenter;
    private CountDownDialog loadingDialog;
    /**
     * Created with the activity, so posted tasks run on the looper of the thread that constructed
     * it.
     */
    private Handler handler = new Handler();
    /**
     * While the controller is hidden, shows the playback position in recordTime once per second.
     * The loop stops rescheduling itself when the controller shows or the views are gone.
     */
    private Runnable updateTimeTask = new Runnable() {
        @Override
        public final void run() {
            if (videoView == null || recordControl == null) {
                return;
            }

            // Stopping here ends the loop. onControllerVisibilityChanged posts the task again when
            // the controller hides.
            if (recordControl.showing) {
                return;
            }

            int pos = videoView.getCurrentPosition();
            recordTime.setText(AbstractPlaybackListener.formatTime(pos));
            // The Java remainder takes the sign of the dividend, so the delay lands on the next
            // whole second. Example: pos 2350 gives -350, so the delay is 650 ms and the next run
            // is near 3000. pos 3000 gives 0, so the delay is 1000 ms.
            handler.postDelayed(updateTimeTask, 1000 + (-pos) % 1000);
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.app_activity_video_record;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        entity = (BabyShowItem) getIntent().getSerializableExtra("EXTRA_ENTITY");
        // Without an extra, a fallback entity titled "1.mp4" is built. Its savePath is the
        // flattened storage root, folder and title joined by "/" with no trailing separator.
        if (entity == null) {
            entity = new BabyShowItem();
            entity.title = "1.mp4";
            ArrayList<Object> items = FlattenUtils.flatten(
                    new String[]{AppConfig.storageRoot, "4399NR/Video", entity.title});
            StringBuilder str = new StringBuilder();
            str.append(items.get(0));
            for (int i = 1; i < items.size(); i++) {
                str.append("/");
                str.append(items.get(i));
            }

            entity.savePath = str.toString();
        }
        super.onCreate(savedInstanceState);
        // Attaching makes this activity the view that receives the presenter's callbacks.
        presenter = new RecordPresenterImpl();
        presenter.attach(this);
        // The countdown cannot be cancelled by the user. When it finishes, playback starts. When
        // it is cancelled, the activity closes.
        CountDownDialog dialog = new CountDownDialog(this);
        dialog.setCancelable(false);
        dialog.onFinished = this::onLoadingDialogReady;
        dialog.onCancelled = this::onLoadingDialogCancel;

        loadingDialog = dialog;
        loadingDialog.show();

        // One save dialog is reused for the whole session. Its success and "get it" actions close
        // the activity, close only dismisses it, and back runs concatClips.
        RecordSaveDialog saveDialog = new RecordSaveDialog(this);
        saveDialog.onSave = this::onSaveConfirm;
        saveDialog.onCloseAfterSuccess = this::onDialogConfirm;
        saveDialog.onGetIt = this::onDialogConfirm;
        saveDialog.onClose = this::onDialogCancel;
        saveDialog.onBack = this::onSaveCancel;
        saveDialog.titleText = entity.title;
        this.saveDialog = saveDialog;

        // Request code 125 is answered in onRequestPermissionsResult, which calls checkStorage on
        // a grant.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            presenter.checkStorage();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    125);
        }
    }

    private void onLoadingDialogReady(CountDownDialog dialog) {
        videoView.setVideoPath(sourcePath);

        presenter.resumeRecording();
    }

    private void onLoadingDialogCancel(CountDownDialog dialog) {
        finish();
    }

    private void onSaveConfirm(RecordSaveDialog dialog) {
        // Merges the recorded video track in videoTempPath with the AAC audio into outputPath.
        presenter.mergeVideos(outputPath, videoTempPath, audioPath);
    }

    private void onSaveCancel(RecordSaveDialog dialog) {
        presenter.concatClips();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 125 is the storage request and 126 the audio request. Each request asks for one
        // permission, so only the first entry is checked. A denial shows a toast and closes the
        // activity.
        if (requestCode == 125) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(getFirstString(permissions))
                    && isFirstGranted(grantResults)) {
                presenter.checkStorage();
            } else {
                ToastUtils.showToast("请授权存储卡读写权限", Toast.LENGTH_LONG);
                finish();
            }
        } else if (requestCode == 126) {
            if (Manifest.permission.RECORD_AUDIO.equals(getFirstString(permissions))
                    && isFirstGranted(grantResults)) {
                presenter.start(recorder);
            } else {
                ToastUtils.showToast("您没有允许录音权限, 不能进行录制!", Toast.LENGTH_LONG);
                finish();
            }
        }
    }

    /**
     * Returns null for a null or empty array, which Android passes when a permission request is
     * interrupted, so that case counts as a denial.
     */
    private static String getFirstString(String[] values) {
        if (values == null || values.length == 0) {
            return null;
        }

        return values[0];
    }

    /**
     * Returns false for a null or empty result array, so an interrupted request is treated as not
     * granted.
     */
    private static boolean isFirstGranted(int[] values) {
        if (values == null || values.length == 0) {
            return false;
        }

        return values[0] == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public final void onRecordStart() {
        // The working files have fixed names and are overwritten on each run. recordPath uses the
        // current time in milliseconds, for example recordOutputDir + "1700000000000.mp4", so each
        // saved recording is unique.
        sourcePath = entity.savePath;
        audioPath = AppConfig.recordTempDir + "1.aac";
        outputPath = AppConfig.recordOutputDir + "1.mp4";
        recordPath = AppConfig.recordOutputDir + System.currentTimeMillis() + ".mp4";
        videoTempPath = AppConfig.recordTempDir + "recording.h264";
        audioTempPath = AppConfig.recordTempDir + "recording.pcm";
        // Stored on the entity so onTrackChanged can later pick the new recording out of the
        // loaded list.
        entity.recordSavePath = recordPath;

        videoView.setOnCompletionListener(this::onVideoCompleted);
        videoView.setOnTouchListener(this::onVideoTouch);
        videoView.setOnPreparedListener(this::onVideoPrepared);
        recordControl.setMediaPlayer(videoView);
        recordControl.setOnProgressChangedListener(this::onProgressChanged);
        recordControl.setOnVisibilityChangedListener(this::onControllerVisibilityChanged);

        // Captures 44.1 kHz stereo 16-bit PCM from the microphone into pcmPath and encodes it as
        // 64 kbit/s AAC into aacPath.
        AudioVideoRecorder.RecorderConfig config =
                new AudioVideoRecorder.RecorderConfig();
        config.audioSource = MediaRecorder.AudioSource.MIC;
        config.sampleRate = 44100;
        config.channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        config.channelCount = 2;
        config.audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        config.bitRate = 64000;
        config.aacPath = audioPath;
        config.pcmPath = audioTempPath;
        config.videoPath = entity.savePath;
        // A non-positive buffer size is replaced with the smallest buffer AudioRecord accepts for
        // this rate, channel layout and encoding.
        if (config.bufferSize <= 0) {
            config.bufferSize = AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, config.audioFormat);
        }
        recorder = new AudioVideoRecorder(config);

        // The source video is decoded before recording starts, whichever permission path ends up
        // calling presenter.start.
        presenter.decodeVideo(entity.savePath);
        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
            presenter.start(recorder);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    126);
        }
    }

    @Override
    public final void onRecordError(RecordException e) {
        ToastUtils.showToast(e.getMessage(), Toast.LENGTH_LONG);
        finish();
    }

    @Override
    public final void onRecordReady() {
        loadingDialog.handler.sendEmptyMessage(5);
    }

    @Override
    public final void onRecordMessage(String message) {
        ToastUtils.showToast(message, Toast.LENGTH_LONG);
        finish();
    }

    private boolean onVideoTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private boolean onTrackChanged(VideoInfo tracks) throws Exception {
        // Filter predicate: a loaded video matches when its localPath equals the path reserved for
        // this session's recording.
        return tracks.localPath.equals(entity.recordSavePath);
    }

    private void onVideoPrepared(MediaPlayer player) {
        recordControl.show();
    }

    private void onVideoCompleted(MediaPlayer player) {
        // When playback ends after at least 20 seconds, clicking save runs onSaveButtonClick,
        // which pauses recording and opens the save dialog.
        if (videoView.getCurrentPosition() > 0 && !isShortRecording()) {
            save.performClick();
            recordControl.show();
        }
    }

    private void onProgressChanged(VideoController controller, int progress, int duration) {
        progressText.setText(String.format("%s/%s",
                AbstractPlaybackListener.formatTime(progress),
                AbstractPlaybackListener.formatTime(duration)));
    }

    private void onControllerVisibilityChanged(VideoController controller, boolean isShown, int visibility) {
        toolbar.setVisibility(visibility);
        // The record tips appear exactly when the controller hides, and the time-update loop
        // restarts then.
        recordTips.setVisibility(isShown ? View.GONE : View.VISIBLE);
        if (!isShown) {
            handler.post(updateTimeTask);
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public final void onRecordStop() {
        int pos = videoView.getCurrentPosition();
        // Integer division truncates, so 45900 ms becomes 45 s for cutVideo, while recordSize
        // keeps the formatted time.
        int sec = pos / 1000;
        entity.recordSize = AbstractPlaybackListener.formatTime(pos);
        // The recording date is stored in the pattern yyyy/MM/dd.
        entity.recordTime = new SimpleDateFormat("yyyy/MM/dd").format(new Date());

        presenter.cutVideo(outputPath, recordPath, sec);
    }

    @Override
    public final void onSaveFailed(String message) {
        saveDialog.dismiss();
        ToastUtils.showToast(message, Toast.LENGTH_LONG);
    }

    @Override
    public final void showProgress(int progress) {
        saveDialog.setProgress(progress);
    }

    @Override
    public final void onCutSuccess() {
        saveDialog.showSaveSuccess();
        // The success state is shown first, then the clip is saved with the entity filled in by
        // onRecordStart and onRecordStop.
        presenter.saveClip(entity);
    }

    @Override
    public final void onRecordStarted() {
        videoView.start();
        recordBtn.setBackgroundResource(R.drawable.video_recording);
        recordControl.show();
    }

    @Override
    public final void onRecordPaused() {
        videoView.pause();
        recordBtn.setBackgroundResource(R.drawable.video_record_pause);
    }

    @Override
    public final void onRecordReset() {
        videoView.pause();
        videoView.seekTo(0);
    }

    @Override
    public final boolean isPlaybackStopped() {
        // Treats a missing view as stopped, so the check is safe after the view is gone.
        return videoView == null || !videoView.isPlaying();
    }

    @Override
    public final void onRecordsLoaded(List<VideoInfo> list) {
        // Finds the first loaded video whose path equals the new recording. blockingGet returns
        // null when none match, which is turned into a NoSuchElementException. The player then
        // opens on the full list with the match selected.
        Observable<VideoInfo> observable = Observable.fromIterable(list)
                .filter(this::onTrackChanged);
        io.reactivex.internal.observers.BlockingFirstObserver<VideoInfo> observer = new io.reactivex.internal.observers.BlockingFirstObserver<>();
        observable.subscribe(observer);
        VideoInfo tracks = observer.blockingGet();
        if (tracks == null) {
            throw new NoSuchElementException();
        }
        Navigator.openPlainVideoPlayer(this, new ArrayList<>(list), tracks);
        saveDialog.dismiss();
        finish();
    }

    @Override
    public final void initView(View view, View rootView) {
        title.setText(entity.title);
        back.setOnClickListener(this::onBackClick);
        recordBtn.setOnClickListener(this::onRecordButtonClick);
        save.setOnClickListener(this::onSaveButtonClick);
        restartRecord.setOnClickListener(this::onRestartClick);
        originSing.setOnClickListener(this::onLoadingClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onRecordButtonClick(View v) {
        presenter.toggleRecording();
    }

    private void onSaveButtonClick(View v) {
        AnalyticsFacade.trackBbkSingPreserve(this);
        // Anything under 20 seconds of playback cannot be saved. The toast is shown instead.
        if (isShortRecording()) {
            ToastUtils.showToast(R.string.video_record_atleast_20s, Toast.LENGTH_SHORT);
            return;
        }

        presenter.pauseRecording();
        // The save dialog shows the current playback position as the recording length.
        saveDialog.timeText = AbstractPlaybackListener.formatTime(videoView.getCurrentPosition());
        saveDialog.show();
    }

    private void onRestartClick(View v) {
        AnalyticsFacade.trackKlyCl(this);
        // A short recording restarts without asking. A longer one is paused first and a dialog
        // offers restart, close or save.
        if (isShortRecording()) {
            presenter.finishRecording();
        } else {
            presenter.pauseRecording();

            RecordDialog dialog = new RecordDialog(this, R.layout.video_record_restart);
            dialog.onClose = this::onDialogConfirm;
            dialog.onConfirm = this::onRestartConfirm;
            dialog.onSave = this::onRestartCancel;
            dialog.show();
        }
    }

    private void onRestartConfirm(RecordDialog dialog) {
        dialog.dismiss();
        presenter.finishRecording();
        AnalyticsFacade.trackBbkSingAgain(this);
    }

    private void onRestartCancel(RecordDialog dialog) {
        dialog.dismiss();
        // The save dialog is shown and its save action is triggered straight away, as if the user
        // had pressed save.
        saveDialog.show();
        saveDialog.performSave();
    }

    private void onLoadingClick(View v) {
        AnalyticsFacade.trackBbkSingListen(this);
        // Switches to the original-sing screen with the same entity, closing this one.
        startActivity(new Intent()
                .putExtra("EXTRA_ENTITY", entity)
                .setClass(this, VideoOriginSingActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Under 20 seconds, back leaves at once. Otherwise recording pauses, the exit dialog's
        // confirm and close both end the activity, and its save button opens the save flow.
        if (isShortRecording()) {
            super.onBackPressed();
        } else {
            presenter.pauseRecording();

            RecordDialog dialog = new RecordDialog(this, R.layout.video_record_exit);
            dialog.onConfirm = this::onDialogConfirm;
            dialog.onClose = this::onDialogConfirm;
            dialog.onSave = this::onExitCancel;
            dialog.show();
        }
    }

    private void onExitCancel(RecordDialog dialog) {
        dialog.dismiss();
        saveDialog.show();
        saveDialog.performSave();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recording is paused whenever the activity leaves the foreground.
        presenter.pauseRecording();
    }

    @Override
    protected final View getGestureView() {
        return videoView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        this.recordControl.toggle();
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // A double tap toggles recording the same way a click on the record button does.
        recordBtn.performClick();
        return false;
    }

    @Override
    public void onDestroy() {
        if (videoView != null) {
            videoView.suspend();
        }

        // Drops any pending updateTimeTask so it does not run after destroy.
        handler.removeCallbacksAndMessages(null);

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        // The set removes duplicates, and null is removed because the paths stay null if
        // onRecordStart never ran, and File cannot be built from null. recordPath is not in the
        // set, so the saved recording is kept. Only existing files are deleted, and errors are
        // logged.
        Set<String> names = new HashSet<>(Arrays.asList(
                audioPath, outputPath, audioTempPath, videoTempPath));
        names.remove(null);

        Observable.fromIterable(names)
                .map((Function<String, File>) File::new)
                .filter(File::exists)
                .subscribe((Consumer<File>) File::delete,
                        (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    private void onDialogConfirm(Dialog dialog) {
        dialog.dismiss();
        finish();
    }

    private void onDialogCancel(Dialog dialog) {
        dialog.dismiss();
    }

    private boolean isShortRecording() {
        // 20000 ms is the 20-second minimum used for saving, restarting and leaving.
        return videoView.getCurrentPosition() < 20000;
    }

    public final void showMessage(String message) {
        ToastUtils.showToast(message, Toast.LENGTH_LONG);
    }

    @Override
    public void onError(Throwable throwable) {
        // A toast is shown only when the error carries a non-empty message. Otherwise the error is
        // ignored.
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            ToastUtils.showToast(throwable.getMessage(), Toast.LENGTH_SHORT);
        }
    }
}
