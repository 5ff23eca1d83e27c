/*
 * Maps video and brief records onto the video and brief DAOs for insert, lookup and update. Each
 * DAO call runs inside an Observable create step transformed by RxSchedulers.ioToMain. Public
 * methods build or convert the entity first and then subscribe, and the emitted value goes to a
 * deliver helper that forwards it to the caller's callback. An exception in a create step or in a
 * callback goes to LogUtils.printStackTrace, and the callback then gets no result.
 */
package com.tormeren.dratatro.data.store;

import com.dratatro.common.rx.RxSchedulers;
import com.dratatro.common.util2.LogUtils;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.Callbacks;
import com.tormeren.dratatro.entity.VideoBriefEntity;
import com.tormeren.dratatro.entity.VideoEntity;
import com.tormeren.dratatro.video.VideoItem;
import com.tormeren.dratatro.util.DateUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * 遗留的视频及简介读写工具。
 */
@Deprecated
public final class RecordStore {

    /**
     * 保存视频。
     *
     * @param info    视频信息
     * @param callback 保存结果回调
     */
    public static void insertVideo(final VideoInfo info,
                                   final Callbacks.LongCallback callback) {

        // Integer.parseInt runs here on the calling thread, so a non-numeric info.id throws
        // NumberFormatException to the caller before any database work starts.
        final VideoEntity video = new VideoEntity();
        video.videoId      = Integer.parseInt(info.id);
        video.title        = info.title;
        video.filePath     = info.filePath;
        video.subtitle     = info.subtitle;
        video.lyrics       = info.lyrics;
        video.category     = info.category;
        video.cover        = info.cover;
        video.duration     = info.duration;
        video.genre        = info.genre;
        video.description  = info.description;
        video.sourceUrl    = info.sourceUrl;
        video.author       = info.subtitle;
        // Every insert through insertVideo stamps lastOpenTime with the current time from
        // DateUtils.nowDateTime.
        video.lastOpenTime = DateUtils.nowDateTime();

        insertVideoEntity(video, callback);
    }

    /**
     * 保存视频实体。
     *
     * @param video    视频实体
     * @param callback 保存结果回调
     */
    public static void insertVideoEntity(final VideoEntity video,
                                         final Callbacks.LongCallback callback) {
        // insertVideo ends here as well, so an entity built elsewhere follows the same path; the
        // Disposable from subscribe is not kept, so the insert cannot be cancelled from this
        // class.
        Observable
                .<Long>create(e -> insertVideoEntityOn(video, e))
                .compose(RxSchedulers::ioToMain)
                .subscribe(
                        id -> deliverLong(callback, id),
                        LogUtils::printStackTrace
                );
    }

    private static void insertVideoEntityOn(final VideoEntity video,
                                            final ObservableEmitter<Long> emitter) throws Exception {
        // The long returned by the video DAO insert is what the LongCallback receives.
        final long id = MyApplication.getDatabase()
                .videoDao()
                .insert(video);

        emitter.onNext(id);
    }

    private static void deliverLong(final Callbacks.LongCallback callback,
                                    final Long id) throws Exception {
        if (callback != null) {
            callback.onResult(id);
        }
    }

    /**
     * 读取视频 id 和文本。
     *
     * @param id       视频 id 字符串
     * @param callback 读取结果回调
     */
    public static void lookupVideoIdAndText(final String id,
                                            final Callbacks.IdAndTextCallback callback) {
        // Here the parsing happens inside the create step, so a non-numeric id reaches the error
        // consumer rather than the caller.
        Observable
                .<Long>create(e -> findVideoIdOn(id, e))
                .compose(RxSchedulers::ioToMain)
                .subscribe(
                        longId -> deliverIdAndText(callback, id, longId),
                        LogUtils::printStackTrace
                );
    }

    private static void findVideoIdOn(final String id,
                                      final ObservableEmitter<Long> emitter) throws Exception {
        final long longId = MyApplication.getDatabase()
                .videoDao()
                .findById(Integer.parseInt(id));

        emitter.onNext(longId);
    }

    private static void deliverIdAndText(final Callbacks.IdAndTextCallback callback,
                                         final String id,
                                         final Long longId) throws Exception {
        // Unlike deliverLong, this helper has no null check, so a null callback throws inside
        // onNext and the exception ends in LogUtils.printStackTrace. The callback gets the
        // looked-up long first and the original string second; for example, id "42" leads to
        // findById(42) and then onResult(result, "42").
        callback.onResult(longId, id);
    }

    /**
     * 读取简介 id 和名称。
     *
     * @param id       简介 id 字符串
     * @param callback 读取结果回调
     */
    public static void lookupIdAndName(final String id,
                                       final Callbacks.IdAndNameCallback callback) {
        // The returned long and the original id string reach the IdAndNameCallback in the same
        // order as in lookupVideoIdAndText.
        Observable
                .<Long>create(e -> findIdOn(id, e))
                .compose(RxSchedulers::ioToMain)
                .subscribe(
                        longId -> deliverIdAndName(callback, id, longId),
                        LogUtils::printStackTrace
                );
    }

    private static void findIdOn(final String id,
                                 final ObservableEmitter<Long> emitter) throws Exception {
        // This is the same lookup as findVideoIdOn, but it runs against the brief DAO.
        final long longId = MyApplication.getDatabase()
                .videoBriefDao()
                .findById(Integer.parseInt(id));

        emitter.onNext(longId);
    }

    private static void deliverIdAndName(final Callbacks.IdAndNameCallback callback,
                                         final String id,
                                         final Long longId) throws Exception {
        callback.onResult(longId, id);
    }

    /**
     * 更新视频。
     *
     * @param info    视频信息
     * @param callback 更新结果回调
     */
    public static void updateVideo(final VideoInfo info,
                                   final Callbacks.IntegerCallback callback) {

        final VideoEntity video = new VideoEntity();
        // This uses the same field mapping as insertVideo, so a field added to one block should be
        // added to the other.
        video.videoId     = Integer.parseInt(info.id);
        video.title       = info.title;
        video.filePath    = info.filePath;
        video.subtitle    = info.subtitle;
        video.lyrics      = info.lyrics;
        video.category    = info.category;
        video.cover       = info.cover;
        video.duration    = info.duration;
        video.genre       = info.genre;
        video.description = info.description;
        video.author      = info.subtitle;
        video.sourceUrl   = info.sourceUrl;
        // The update writes the whole row, so the open time is stamped as on insert.
        video.lastOpenTime = DateUtils.nowDateTime();

        // Unlike insertVideo, the update chain is built here rather than through a shared entity
        // method.
        Observable
                .<Integer>create(e -> updateVideoEntityOn(video, e))
                .compose(RxSchedulers::ioToMain)
                .subscribe(
                        id -> deliverInteger(callback, id),
                        LogUtils::printStackTrace
                );
    }

    private static void updateVideoEntityOn(final VideoEntity video,
                                            final ObservableEmitter<Integer> emitter) throws Exception {
        // The emitted value is the int returned by the DAO update, which is passed on to the
        // IntegerCallback.
        final int count = MyApplication.getDatabase()
                .videoDao()
                .update(video);

        emitter.onNext(count);
    }

    private static void deliverInteger(final Callbacks.IntegerCallback callback,
                                       final Integer id) throws Exception {
        callback.onResult(id);
    }

    /**
     * 更新简介。
     *
     * @param info     简介对象
     * @param callback 更新结果回调
     */
    public static void updateBrief(final Object info,
                                   final Callbacks.CountCallback callback) {

        // Anything other than a VideoItem, including null, returns at once with no DAO call and no
        // callback.
        if (!(info instanceof VideoItem)) {
            return;
        }

        final VideoItem videoItem = (VideoItem) info;

        final VideoBriefEntity brief = new VideoBriefEntity();
        // VideoItem fields are copied under different names, such as count into subtitle and
        // shareDesp into duration; saveBrief uses the same mapping, so the two should change
        // together.
        brief.videoId   = Integer.parseInt(videoItem.id);
        brief.title     = videoItem.title;
        brief.subtitle  = videoItem.count;
        brief.coverUrl  = videoItem.coverPic;
        brief.duration  = videoItem.shareDesp;
        brief.sourceUrl = videoItem.sharePic;
        brief.type      = videoItem.shareTitle;
        brief.category  = videoItem.shareUrl;

        Observable
                .<Integer>create(e -> updateBriefOn(brief, e))
                .compose(RxSchedulers::ioToMain)
                .subscribe(
                        count -> deliverCount(callback, count),
                        LogUtils::printStackTrace
                );
    }

    private static void updateBriefOn(final VideoBriefEntity brief,
                                      final ObservableEmitter<Integer> emitter) throws Exception {
        final int count = MyApplication.getDatabase()
                .videoBriefDao()
                .update(brief);

        emitter.onNext(count);
    }

    private static void deliverCount(final Callbacks.CountCallback callback,
                                     final Integer count) throws Exception {
        // There is no null check here, so updateBrief needs a non-null callback whenever info is a
        // VideoItem; a null one ends in the error consumer after the update has already run.
        callback.onResult(count);
    }

    /**
     * 保存简介。
     *
     * @param info     简介对象（VideoItem 或 VideoBriefEntity）
     * @param callback 保存结果回调
     */
    public static void saveBrief(final Object info,
                                 final Callbacks.IdCallback callback) {

        // A VideoItem is converted with the mapping used in updateBrief, and a VideoBriefEntity is
        // stored as it is. Any other type, or null, is ignored and the callback is never called.
        if (info instanceof VideoItem) {
            final VideoItem videoItem = (VideoItem) info;

            final VideoBriefEntity brief = new VideoBriefEntity();
            brief.videoId   = Integer.parseInt(videoItem.id);
            brief.title     = videoItem.title;
            brief.subtitle  = videoItem.count;
            brief.coverUrl  = videoItem.coverPic;
            brief.duration  = videoItem.shareDesp;
            brief.sourceUrl = videoItem.sharePic;
            brief.type      = videoItem.shareTitle;
            brief.category  = videoItem.shareUrl;

            insertBrief(brief, callback);
        } else if (info instanceof VideoBriefEntity) {
            insertBrief((VideoBriefEntity) info, callback);
        }
    }

    private static void insertBrief(final VideoBriefEntity brief,
                                    final Callbacks.IdCallback callback) {
        // Both branches of saveBrief come through here, so the insert and the delivery work the
        // same way whichever type was passed.
        Observable
                .<Long>create(e -> insertBriefOn(brief, e))
                .compose(RxSchedulers::ioToMain)
                .subscribe(
                        id -> deliverId(callback, id),
                        LogUtils::printStackTrace
                );
    }

    private static void insertBriefOn(final VideoBriefEntity brief,
                                      final ObservableEmitter<Long> emitter) throws Exception {
        final long id = MyApplication.getDatabase()
                .videoBriefDao()
                .insert(brief);

        // The emitted id is the long returned by the brief DAO insert, and deliverId passes it to
        // the callback without a null check.
        emitter.onNext(id);
    }

    private static void deliverId(final Callbacks.IdCallback callback,
                                  final Long id) throws Exception {
        callback.onResult(id);
    }

}
