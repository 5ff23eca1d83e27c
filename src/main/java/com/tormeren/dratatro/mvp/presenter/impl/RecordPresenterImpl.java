/*
 * Records microphone audio, mixes each buffer with samples read in step from a PCM file, and
 * encodes the mix; it also merges, cuts, decodes and stores the resulting videos for the view.
 * start builds an AudioRecord and two HandlerThreads, then prepareThreads attaches a RecordHandler
 * that reads the microphone in a loop and an EncodeHandler that owns the encoder and the PCM
 * stream. Message 1 to the record handler starts capture and message 2 stops it, while each read
 * buffer is passed to the encode handler as a message. View callbacks go through mainHandler, and
 * releaseResources tears down one session before the next start and on detach.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import android.annotation.SuppressLint;
import android.media.AudioRecord;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;

import com.dratatro.av.AudioVideoRecorder;
import com.dratatro.av.FFmpegHelper;
import com.dratatro.av.Mp4Writer;
import com.dratatro.av.OnCutVideoListener;
import com.dratatro.av.encoder.AudioEncoder;
import com.dratatro.common.AppContext;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.rx.observer.SimpleObserver;
import com.dratatro.common.util.CloseUtil;
import com.dratatro.common.util.LogUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.entity.BabyShowItem;
import com.tormeren.dratatro.model.error.RecordException;
import com.tormeren.dratatro.helper.VideoListHelper;
import com.tormeren.dratatro.mvp.contract.VideoRecordConcat;
import com.tormeren.dratatro.mvp.presenter.BasePresenter;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class RecordPresenterImpl extends BasePresenter<VideoRecordConcat.RecordView> implements
        VideoRecordConcat.RecordPresenter {
    /**
     * Runs decodeVideo requests one at a time, in the order they were submitted.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Carries every view callback from the record, encode and cut work back to the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private AudioRecord audioRecord;
    /**
     * Parameters of the current session; finishRecording reuses them, and EncodeHandler reads the
     * paths, sample rate, channels and bitrate from them.
     */
    private AudioVideoRecorder recordParams;
    private HandlerThread recordThread, encodeThread;
    private RecordHandler recordHandler;
    private EncodeHandler encodeHandler;

    /**
     * Keeps the record loop running; it is set on the record thread when capture starts and
     * cleared from pauseRecording and releaseResources, so it is volatile for the loop to see the
     * change.
     */
    private volatile boolean recording;
    /**
     * Shared by prepareThreads and decodeVideoNow, so creating the handlers and an FFmpeg decode
     * never run at the same time.
     */
    private final ReentrantLock lock = new ReentrantLock();

    private boolean detached = false;
    private boolean startPending = true; //保存开始录制的状态：由于录音是开启了单独的线程，因此需要保存此状态

    /**
     * 检查存储条件：存储无错误，可用空间大于指定大小
     */
    @Override
    public final void checkStorage() {
        final String sdCardState = Environment.getExternalStorageState();
        if (!sdCardState.equals(Environment.MEDIA_MOUNTED)) {
            view.onError(new RecordException("找不到SD卡，请检查是否已经插入SD卡~"));
            return;
        }

        // 检查剩余空间 剩余空间需要在45M以上
        StatFs StatFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        final long blockSize = StatFs.getBlockSize();
        final long availableBlocks = StatFs.getAvailableBlocks();
        // The threshold is 45 × 1024 × 1024 bytes; with 4096-byte blocks, for example, at least
        // 11520 blocks must be available.
        if (blockSize * availableBlocks < 47185920L) {
            view.onError(new RecordException("存储空间不足, 至少需要 %s Mb", 45));
            return;
        }
        // Reached only when storage is mounted and the free space check passes.
        view.onRecordStart();
    }

    /**
     * 开始录制：依据封装好的参数，初始化录制录制的线程和相关资源
     */
    @Override
    public final void start(AudioVideoRecorder recorder) {
        // Tears down any earlier session first, so a repeated start, as from finishRecording,
        // never leaves old threads or an old AudioRecord running.
        this.releaseResources();
        this.recordThread = new HandlerThread("record");
        this.encodeThread = new HandlerThread("encode");
        this.recordThread.start();
        this.encodeThread.start();
        this.recordParams = recorder;
        // If the AudioRecord fails to initialise, the threads are already started but no handlers
        // are made, so nothing is recorded.
        this.audioRecord = new AudioRecord(recorder.audioSource, recorder.sampleRate, recorder.channelConfig, recorder.audioFormat, recorder.bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            view.onError(new Exception("录音初始化失败!"));
            return;
        }

        // prepareThreads runs when this chain is subscribed; the chain is bound to the view's
        // lifecycle and only errors are reported back.
        Observable.create(this::prepareThreads)
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public final void onError(Throwable throwable) {
                        view.onError(throwable);
                    }
                });
    }

    /**
     * Handlers are created under the lock and after the detached check, so once detach has
     * happened no handlers are made and the method returns without emitting anything. getLooper
     * waits until each thread's looper is ready, and message 1 then starts capture on the record
     * thread. Exceptions while building the handlers are only printed, and the emitter still emits
     * 1 and completes.
     */
    private void prepareThreads(ObservableEmitter<Object> emitter) throws Exception {
        lock.lock();
        try {
            if (detached) {
                return;
            }
            recordHandler = new RecordHandler(recordThread.getLooper());
            encodeHandler = new EncodeHandler(encodeThread.getLooper());
            recordHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        emitter.onNext(1);
        emitter.onComplete();
    }


    /**
     * 视频解码
     * 只对FFmpeg解码封装，且不作其他操作
     */
    @Override
    public final void decodeVideo(final String videoPath) {
        // Returns at once; the decode itself runs on the single executor thread.
        executor.execute(() -> decodeVideoNow(videoPath));
    }

    private void decodeVideoNow(final String videoPath) {
        lock.lock();
        try {
            // Holds the shared lock for the whole decode, so prepareThreads waits while a decode
            // is in progress and the other way round.
            FFmpegHelper.video_decode(videoPath);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 视频合成操作
     */
    @Override
    @SuppressLint("CheckResult")
    public final void mergeVideos(final String videoPath,
                                  final String audioPath,
                                  final String finalPath) {
        // Mp4Writer.convert reports success as a Boolean; true leads to onRecordStop, while false
        // or a thrown error both end in onSaveFailed.
        Observable.<Boolean>create(emitter -> mergeVideosAsync(videoPath, audioPath, finalPath, emitter))
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(this::onMergeDone, this::onMergeFailed);
    }

    private static void mergeVideosAsync(final String videoPath,
                                         final String audioPath,
                                         final String finalPath,
                                         ObservableEmitter emitter) throws Exception {
        emitter.onNext(Mp4Writer.convert(videoPath, audioPath, finalPath));
        emitter.onComplete();
    }

    private void onMergeDone(Boolean result) throws Exception {
        if (!Boolean.TRUE.equals(result)) {
            view.onSaveFailed("视频合成失败!");
            return;
        }
        view.onRecordStop();
    }

    private void onMergeFailed(Throwable throwable) throws Exception {
        view.onSaveFailed("视频合成失败!");
    }

    /**
     * 视频剪切
     */
    @Override
    @SuppressLint("CheckResult")
    public final void cutVideo(final String srcPath,
                               final String destPath,
                               final int duration) {
        Observable.<Integer>create(emitter -> cutVideoAsync(srcPath, destPath, duration, emitter))
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(this::onCutDone, this::onCutFailed);
    }

    private void cutVideoAsync(final String srcPath,
                               final String destPath,
                               final int duration,
                               ObservableEmitter emitter) throws Exception {
        // cutVideo returns a status when the cut ends; the listener's callbacks touch the view
        // only through posts to mainHandler.
        int status = FFmpegHelper.cutVideo(srcPath, destPath, duration, new OnCutVideoListener() {
            @Override
            public void progress(final int percent) {
                /* 更新进度 */
                mainHandler.post(() -> notifyProgress(percent));
            }

            @Override
            public void onComplete() {
                mainHandler.post(this::notifyComplete);
            }

            private void notifyProgress(int percent) {
                view.showProgress(percent);
            }

            private void notifyComplete() {
                view.showProgress(100); //保证进度100
            }
        });

        emitter.onNext(status);
        emitter.onComplete();
    }

    private void onCutDone(Integer status) throws Exception {
        // Status 0 means success; any other status, like a thrown error, is reported as a failed
        // cut.
        if (status != 0) {
            view.onSaveFailed("视频剪切失败!");
        } else {
            view.onCutSuccess();
        }
    }

    private void onCutFailed(Throwable throwable) throws Exception {
        view.onSaveFailed("视频剪切失败!");
        LogUtils.printStackTrace(throwable);
    }

    /**
     * 视频输出保存:
     * 保存在数据库中
     */
    @Override
    @SuppressLint("CheckResult")
    public final void saveClip(final BabyShowItem item) {
        // Not bound to the view's lifecycle, so the insert and the bus post go ahead after detach,
        // and failures are only logged.
        Completable.create(emitter -> saveClipAsync(item, emitter))
                .compose(ResponseMapper::map)
                .subscribe(() -> postClip(item), (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    private static void saveClipAsync(final BabyShowItem item,
                                      CompletableEmitter emitter) throws Exception {
        // onComplete is reached only if the insert returns normally; an exception goes to the
        // error consumer and the item is not posted.
        MyApplication.getDataBase().babyShowDao().insert(item);
        emitter.onComplete();
    }

    private static void postClip(BabyShowItem item) throws Exception {
        // Bus subscribers receive the item only after it has been inserted.
        RxBus.post(item);
    }

    /**
     * 查询本地保存的视频列表并显示
     */
    @Override
    @SuppressLint("CheckResult")
    public final void concatClips() {
        // unwrapLast flattens queryAll's stream into single BabyShowItems, each becomes a video
        // item, and toList gathers them back into one list for onRecordsLoaded.
        Flowable source = MyApplication.getDataBase()
                .babyShowDao().queryAll()
                .compose(RecordPresenterImpl::unwrapLast)
                .map(VideoListHelper::buildVideoItem);
        source.toList().toObservable()
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe((Consumer<List>) this::onConcatDone, (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    /**
     * compose calls this while concatClips assembles the chain, so the calling thread waits until
     * the query stream completes. Only the last emitted value, the list of items, is kept and
     * re-emitted item by item; an empty stream gives null and ends in NoSuchElementException, and
     * a stream error is rethrown by blockingGet.
     */
    private static Flowable<BabyShowItem> unwrapLast(Flowable flow) {
        io.reactivex.internal.subscribers.BlockingLastSubscriber subscriber = new io.reactivex.internal.subscribers.BlockingLastSubscriber<>();
        flow.subscribe(subscriber);
        Object last = subscriber.blockingGet();
        if (last != null) {
            return Flowable.fromIterable((Iterable<BabyShowItem>) last);
        } else {
            throw new NoSuchElementException();
        }
    }

    private void onConcatDone(List result) throws Exception {
        view.onRecordsLoaded(result);
    }

    @Override
    public final void resumeRecording() {
        /* 如果正在录制，直接返回 */
        if (isRecording()) {
            return;
        }
        // Message 1 restarts capture on the record thread by calling startRecording again on the
        // same AudioRecord.
        recordHandler.sendEmptyMessage(1);
    }

    @Override
    public final void pauseRecording() {
        /* 不是录制状态，直接返回 */
        if (!isRecording()) {
            return;
        }
        // The flag is cleared before sending 2 because the record thread is busy in its read loop;
        // only after the loop sees recording false does the looper reach message 2 and stop the
        // AudioRecord, and isRecording stays true until then.
        recording = false;
        recordHandler.sendEmptyMessage(2);
    }

    @Override
    public final void finishRecording() {
        // The view is reset before start tears down the current session.
        view.onRecordReset();
        // Restarts with the same parameters; the new encode handler opens a fresh encoder, so the
        // next take writes to fresh output and reads the PCM file from its start.
        start(recordParams);
    }

    @Override
    public final void toggleRecording() {
        if (isRecording()) {
            pauseRecording();
        } else {
            // Analytics counts only the switch into recording, not pauses.
            AnalyticsFacade.trackBbkSingStart(AppContext.get());
            resumeRecording();
        }
    }

    @Override
    public void detach() {
        super.detach();
        // Set before releasing, so prepareThreads skips creating handlers and both handlers drop
        // further work.
        detached = true;
        releaseResources();
    }

    /**
     * Runs on the record thread: message 1 starts capture and loops reading buffers until
     * recording is cleared, the view is gone or the presenter is detached; message 2 stops the
     * AudioRecord.
     */
    final class RecordHandler extends Handler {
        /**
         * lastTime and skipSilence belong to one handler, and start makes a new handler each
         * session, so the 200 ms skip below happens once per session.
         */
        long lastTime = 0;
        boolean skipSilence = true;

        RecordHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 1) {
                audioRecord.startRecording(); //开始录音
                //录音权限判定
                if (!isRecording() || detached) { //拒绝录音
                    mainHandler.post(this::notifyPermissionDenied);
                    return;
                }
                recording = true; //开始录音
                // startPending is only ever set to false, here, so onRecordReady fires for the
                // first capture of this presenter and not for later sessions.
                if (startPending) {
                    mainHandler.post(this::notifyPaused);
                    startPending = false;
                }
                mainHandler.post(this::notifyRecording);

                //循环录制
                while (recording && view != null && !detached) {
                    // A new array per read, because the buffer goes to the encode thread and a
                    // reused one would be overwritten by the next read before it was encoded.
                    short[] inBuf = new short[5120];
                    //该段代码将实时录制的buffer放入短数组中
                    int readSize = audioRecord.read(inBuf, 0, 5120);
                    //读取结果不小于0才是有效数据
                    if (readSize >= 0) {
                        // Buffers are passed on only while the view's playback runs; otherwise
                        // they are read and dropped.
                        if (!view.isPlaybackStopped()) {
                            // Drops buffers for the first 200 ms after the first one seen during
                            // playback; with lastTime set at 1000 ms, for example, buffers read
                            // until 1199 ms are skipped, and from 1200 ms on they go to the
                            // encoder.
                            if (skipSilence) {
                                if (lastTime == 0) {
                                    lastTime = System.currentTimeMillis();
                                }
                                if (System.currentTimeMillis() - lastTime < 200) {
                                    continue;
                                } else {
                                    skipSilence = false;
                                }
                            }
                            // readSize travels as what and the array as obj; EncodeHandler checks
                            // obj's type before using either.
                            Message
                                    .obtain(encodeHandler, readSize, inBuf)
                                    .sendToTarget();
                        }
                    }
                }
            } else if (msg.what == 2) {
                // Reached only after the read loop has exited, since both run on this one thread.
                audioRecord.stop(); //停止录音
                mainHandler.post(this::notifyStopped); //通知停止
            }
        }

        private void notifyPaused() {
            view.onRecordReady();
        }

        private void notifyRecording() {
            view.onRecordStarted();
        }

        private void notifyPermissionDenied() {
            view.onRecordMessage("拒绝了录音权限");
        }

        private void notifyStopped() {
            view.onRecordPaused();
        }
    }

    /**
     * Runs on the encode thread and owns the encoder and the PCM input stream; each buffer message
     * is mixed with the same number of samples from the PCM file and encoded in arrival order.
     */
    final class EncodeHandler extends Handler {
        private AudioEncoder encoder;
        private FileInputStream pcmStream;

        EncodeHandler(Looper looper) {
            super(looper);
            openEncoder();
        }

        /**
         * Closes anything opened earlier, then opens the encoder at outputPath and the PCM file at
         * pcmPath. A FileNotFoundException is only printed; handleMessage skips work when encoder
         * is null and reports to the view when pcmStream is null.
         */
        final void openEncoder() {
            try {
                closeResources();
                encoder = AudioEncoder.create(recordParams.outputPath,
                        recordParams.sampleRate,
                        recordParams.channels,
                        recordParams.bitrate);
                pcmStream = new FileInputStream(recordParams.pcmPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        final void closeResources() {
            CloseUtil.close(encoder);
            CloseUtil.close(pcmStream);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Drops messages when there is no encoder, the payload is not a short array, or the
            // presenter is detached.
            if (encoder == null
                    || !(msg.obj instanceof short[])
                    || detached) {
                return;
            }

            int readSize = msg.what;
            short[] inBuf = (short[]) msg.obj;
            // outEx holds the processed microphone samples and is indexed up to readSize in the
            // mixing loop.
            short[] outEx = FFmpegHelper.agcProc(inBuf, readSize);//处理短数组inBuf

            FileInputStream inputStream = pcmStream;
            if (inputStream == null) {
                mainHandler.post(this::notifyMissingFile);
                return;
            }

            try {
                // Reads two bytes per recorded sample, so 5120 samples ask for 10240 bytes; -1 at
                // the end of the file drops the buffer, so encoding stops once the file is used
                // up.
                byte[] pcm = new byte[readSize << 1];
                int ret = inputStream.read(pcm);
                if (ret <= 0) {
                    return;
                }
                byte[] eptOu2 = new byte[readSize << 1];
                // 将文件中的PCM音量降为0.6倍后与录音数据混音
                for (int i = 0; i < readSize; i++) {
                    // Builds each 16-bit sample from two little-endian bytes.
                    short a = (short) ((pcm[i << 1] & 0xff) | (pcm[(i << 1) + 1] & 0xff) << 8);
                    a = (short) (a * 0.6);
                    short b = outEx[i];
                    // Same-sign samples are pulled back by their product over 32767 to limit
                    // overflow, while opposite signs are simply added; for example a = b = 16000
                    // gives 32000 - 7812 = 24188.
                    int maxsh = a + b;
                    int mulsh = a * b / 32767;
                    if (a < 0 && b < 0) {
                        maxsh = maxsh + mulsh;
                    } else if (a > 0 && b > 0) {
                        maxsh = maxsh - mulsh;
                    }
                    // Written back as little-endian bytes; only the low 16 bits of maxsh are kept.
                    eptOu2[i << 1] = (byte) (maxsh & 0xff);
                    eptOu2[(i << 1) + 1] = (byte) ((maxsh >> 8) & 0xff);
                }
                // Only ret bytes, the amount actually read from the file, are passed to the
                // encoder.
                encoder.encode(eptOu2, ret);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void notifyMissingFile() {
            view.onError(new FileNotFoundException(recordParams.pcmPath + " 不存在"));
        }
    }

    private void releaseResources() {
        // Clearing the flag first ends a running read loop; quitting the loopers and removing
        // queued messages discards pending start, stop and buffer messages, and the encode
        // handler's files are closed last.
        recording = false;
        if (recordThread != null) {
            recordThread.quit();
        }
        if (encodeThread != null) {
            encodeThread.quit();
        }
        if (audioRecord != null) {
            audioRecord.release();
        }
        if (recordHandler != null) {
            recordHandler.removeCallbacksAndMessages(null);
        }
        if (encodeHandler != null) {
            encodeHandler.removeCallbacksAndMessages(null);
            encodeHandler.closeResources();
        }
    }

    private boolean isRecording() {
        // Reads the AudioRecord's own state rather than the recording flag, so a pause that has
        // been requested but not yet handled still counts as recording.
        return audioRecord != null &&
                audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }
}
