/*
 * Stores and looks up video records and topic entries through videoRecordDao() and videoItemDao()
 * from MyApplication.getDataBase(). Each public method that reaches the database wraps one DAO
 * call in Observable.create, composes ResponseMapper.apply, and subscribes with a typed callback
 * from Callbacks for the value and LogUtils.printStackTrace for errors. Methods taking a VideoInfo
 * or topic entity first copy it into a new VideoRecord or VideoItem synchronously, so
 * Integer.parseInt failures on the id reach the caller, while failures inside an emitter,
 * including parseInt in loadRecord and loadEntry, are only logged. Only dispatchSaveResult checks
 * for a null callback.
 */
package com.tormeren.dratatro.repository;

import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.LogUtils;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.Callbacks.CountCallback;
import com.tormeren.dratatro.dao.Callbacks.FavoriteArrayCallback;
import com.tormeren.dratatro.dao.Callbacks.IdCallback;
import com.tormeren.dratatro.dao.Callbacks.LongCallback;
import com.tormeren.dratatro.dao.Callbacks.LongStringCallback;
import com.tormeren.dratatro.dao.Callbacks.NullableLongStringCallback;
import com.tormeren.dratatro.dao.Callbacks.RowIdCallback;
import com.tormeren.dratatro.dao.Callbacks.SpecialItemArrayCallback;
import com.tormeren.dratatro.dao.entity.VideoItem;
import com.tormeren.dratatro.dao.entity.VideoRecord;
import com.tormeren.dratatro.helper.TimeUtils;
import com.tormeren.dratatro.model.home.data.SpecialTopicEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

@Deprecated
public final class VideoRepository {
    /**
     * video.id must parse as an int: "42" gives id 42, while "v42" throws NumberFormatException to
     * the caller before any database work.
     */
    public static void saveVideo(final VideoInfo video,
                                 final RowIdCallback callback) {

        VideoRecord record = new VideoRecord();
        record.id = Integer.parseInt(video.id);
        // The fields as VideoRecord.fromVideo fills them, which the favourites list and toVideo
        // read: url holds the title, title and coverUrl the cover, savePath the address.
        record.url = video.title;
        record.savePath = video.url;
        record.coverUrl = video.cover;
        record.shareTitle = video.shareTitle;
        record.status = video.videoType;
        record.views = video.views;
        record.shareUrl = video.shareUrl;
        record.sharePic = video.sharePic;
        record.shareDesp = video.shareDesp;
        record.description = video.description;
        record.title = video.cover;
        // lastOpenTime is stamped with the current time at save, not read from video.
        record.lastOpenTime = TimeUtils.now();

        VideoRepository.persistRecord(record, callback);
    }

    /**
     * Inserts a caller-built record as is, with no field mapping and no new timestamp.
     */
    public static void saveRecord(final VideoRecord record,
                                  final RowIdCallback callback) {
        VideoRepository.persistRecord(record, callback);
    }

    /**
     * Shared by saveVideo and saveRecord; the row id from videoRecordDao().insert is handed to the
     * callback, which may be null.
     */
    private static void persistRecord(final VideoRecord record,
                                      final RowIdCallback callback) {
        final Observable<Long> source = Observable.create(upstream -> insertRecord(record, upstream));
        source.compose(ResponseMapper::apply)
              .subscribe(rowId -> VideoRepository.dispatchSaveResult(callback, rowId),
                 LogUtils::printStackTrace);
    }

    private static void insertRecord(final VideoRecord record,
                                     final ObservableEmitter<Long> upstream)
        throws Exception {
        // The primitive long is boxed for onNext, so the emitted Long is never null.
        final long ids = MyApplication.getDataBase()
                                      .videoRecordDao()
                                      .insert(record);
        upstream.onNext(ids);
    }

    private static void dispatchSaveResult(final RowIdCallback callback,
                                           final Long ids)
        throws Exception {
        if (callback != null) {
            callback.onResult(ids);
        }
    }

    /**
     * Builds the same VideoRecord as saveVideo, including a new lastOpenTime, but writes it with
     * update; a non-numeric video.id throws to the caller.
     */
    public static void updateVideo(final VideoInfo video,
                                   final IdCallback callback) {

        VideoRecord record = new VideoRecord();
        record.id = Integer.parseInt(video.id);
        record.url = video.title;
        record.savePath = video.url;
        // The fields follow the same layout as saveVideo.
        record.coverUrl = video.cover;
        record.shareTitle = video.shareTitle;
        record.status = video.videoType;
        record.views = video.views;
        record.shareUrl = video.shareUrl;
        record.sharePic = video.sharePic;
        record.shareDesp = video.shareDesp;
        record.description = video.description;
        record.title = video.cover;
        record.lastOpenTime = TimeUtils.now();

        // The update matches the row by id and writes every field of the new record.
        VideoRepository.persistUpdate(record, callback);
    }

    /**
     * Passes a caller-built record straight to the update path without mapping or timestamp.
     */
    public static void updateRecord(final VideoRecord record,
                                    final IdCallback callback) {

        VideoRepository.persistUpdate(record, callback);
    }

    private static void persistUpdate(final VideoRecord record,
                                      final IdCallback callback) {
        final Observable<Integer> source = Observable.create(upstream -> emitUpdateRecord(record, upstream));
        source.compose(ResponseMapper::apply)
              .subscribe(id -> VideoRepository.dispatchUpdate(callback, id),
                 LogUtils::printStackTrace);
    }

    private static void emitUpdateRecord(final VideoRecord record,
                                         final ObservableEmitter<Integer> upstream)
        throws Exception {
        // The int from update is boxed for onNext and reaches the callback as a non-null Integer.
        final int ids = MyApplication.getDataBase()
                                     .videoRecordDao()
                                     .update(record);
        upstream.onNext(ids);
    }

    /**
     * No null check here, unlike dispatchSaveResult: a null callback throws NullPointerException
     * inside the subscriber, which is caught and only logged.
     */
    private static void dispatchUpdate(final IdCallback callback,
                                       final Integer ids)
        throws Exception {
        callback.onResult(ids);
    }

    /**
     * 从本地数据库数据加载记录
     */
    public static void loadRecords(final String key,
                                   final FavoriteArrayCallback callback) {
        // key is passed unchanged to getAllByType, and the whole array is emitted as one value; a
        // null array would make onNext throw and only be logged.
        final Observable<VideoRecord[]> source = Observable.create(upstream -> queryRecords(key, upstream));
        source.compose(ResponseMapper::apply)
              .subscribe(records -> VideoRepository.dispatchRecords(callback, records),
                 LogUtils::printStackTrace);
    }

    private static void queryRecords(final String key,
                                     final ObservableEmitter<VideoRecord[]> upstream)
        throws Exception {
        final VideoRecord records[] = MyApplication.getDataBase()
                                                   .videoRecordDao()
                                                   .getAllByType(key);
        upstream.onNext(records);
    }

    private static void dispatchRecords(final FavoriteArrayCallback callback,
                                        final VideoRecord[] records)
        throws Exception {
        // callback must be non-null, or the failure is only logged.
        callback.onResult(records);
    }

    /**
     * 单条记录查询
     */
    public static void loadRecord(final String uniqueId,
                                  final NullableLongStringCallback callback) {
        // uniqueId is passed back with the looked-up value so the caller can pair them; for "7"
        // the callback gets (result, "7"), while a non-numeric id fails inside the emitter, is
        // only logged and never reaches the callback.
        final Observable<Long> source = Observable.create(upstream -> queryRecord(uniqueId, upstream));
        source.compose(ResponseMapper::apply)
              .subscribe(id -> VideoRepository.dispatchRecord(callback, uniqueId, id),
                 LogUtils::printStackTrace);
    }

    private static void queryRecord(final String uniqueId,
                                    final ObservableEmitter<Long> upstream)
        throws Exception {
        final int idKey = Integer.parseInt(uniqueId);
        // Held in a primitive long, so the Long sent on is never null.
        final long id = MyApplication.getDataBase()
                                     .videoRecordDao()
                                     .getVideoRowId(idKey);
        upstream.onNext(id);
    }

    private static void dispatchRecord(final NullableLongStringCallback callback,
                                       final String uniqueId,
                                       final Long id)
        throws Exception {
        callback.onResult(id, uniqueId);
    }

    /**
     * 按 id 查询专题条目
     */
    public static void loadEntry(final String uniqueKey,
                                 final LongStringCallback callback) {
        // Same flow as loadRecord, but queries videoItemDao().findById and pairs the result with
        // uniqueKey for the callback.
        final Observable<Long> source = Observable.create(upstream -> queryEntry(uniqueKey, upstream));
        source.compose(ResponseMapper::apply)
              .subscribe(id -> VideoRepository.dispatchEntry(callback, uniqueKey, id),
                 LogUtils::printStackTrace);
    }

    private static void queryEntry(final String uniqueKey,
                                   final ObservableEmitter<Long> upstream)
        throws Exception {
        // Parsed inside the emitter, so a key like "abc" only produces a logged
        // NumberFormatException.
        final int idKey = Integer.parseInt(uniqueKey);
        final long id = MyApplication.getDataBase()
                                     .videoItemDao()
                                     .findById(idKey);
        upstream.onNext(id);
    }

    private static void dispatchEntry(final LongStringCallback callback,
                                      final String uniqueKey,
                                      final Long id)
        throws Exception {
        callback.onResult(id, uniqueKey);
    }

    /**
     * 更新专题条目
     */
    public static void updateEntry(Object entry, final CountCallback callback) {
        if (entry instanceof SpecialTopicEntity) {
            SpecialTopicEntity topicEntity = (SpecialTopicEntity) entry;
            VideoItem item = new VideoItem();
            // A non-numeric topicEntity.id throws NumberFormatException here, to the caller,
            // before the stream is built.
            item.id = Integer.parseInt(topicEntity.id);
            item.title = topicEntity.title;
            // Field mapping as written: url takes count, author coverPic, cover shareDesp,
            // duration sharePic, category shareTitle and summary shareUrl; insertEntry repeats it,
            // so a change must be made in both places.
            item.url = topicEntity.count;
            item.author = topicEntity.coverPic;
            item.cover = topicEntity.shareDesp;
            item.duration = topicEntity.sharePic;
            item.category = topicEntity.shareTitle;
            item.summary = topicEntity.shareUrl;

            // The item is captured by the lambda and only written once subscribe runs the emitter.
            Observable<Integer> source = Observable.create(upstream -> emitUpdateEntry(item,
                                                                upstream));
            source.compose(ResponseMapper::apply)
                  .subscribe(number -> dispatchUpdateEntry(callback, number),
                     LogUtils::printStackTrace);
        }
    }

    private static void emitUpdateEntry(final VideoItem videoItem,
                                        final ObservableEmitter<Integer> upstream)
        throws Exception {
        int number = MyApplication.getDataBase()
                                  .videoItemDao()
                                  .update(videoItem);
        upstream.onNext(number);
    }

    private static void dispatchUpdateEntry(final CountCallback callback,
                                            final Integer number)
        throws Exception {
        // number is the boxed int from update; a null callback fails here and is only logged.
        callback.onResult(number);
    }

    /**
     * 插入专题条目
     */
    public static void insertEntry(Object entry, final LongCallback callback) {
        VideoItem item;
        if (entry instanceof SpecialTopicEntity) {
            item = new VideoItem();
            SpecialTopicEntity topicEntity = (SpecialTopicEntity) entry;
            item.id = Integer.parseInt(topicEntity.id);
            item.title = topicEntity.title;
            item.url = topicEntity.count;
            item.author = topicEntity.coverPic;
            item.cover = topicEntity.shareDesp;
            item.duration = topicEntity.sharePic;
            item.category = topicEntity.shareTitle;
            item.summary = topicEntity.shareUrl;
            VideoRepository.insertVideoItem(item, callback);
        } else if (entry instanceof VideoItem) {
            item = (VideoItem) entry;
            VideoRepository.insertVideoItem(item, callback);
        }
    }

    /**
     * Shared insert path for both branches; the row id from videoItemDao().insert is boxed from a
     * long and handed to the callback.
     */
    private static void insertVideoItem(final VideoItem item,
                                        final LongCallback callback) {
        final Observable<Long>
            source =
            Observable.create(upstream -> VideoRepository.emitInsertVideoItem(item, upstream));
        source.compose(ResponseMapper::apply)
              .subscribe(id -> VideoRepository.dispatchInsertEntry(callback, id),
                 LogUtils::printStackTrace);
    }

    private static void emitInsertVideoItem(final VideoItem item,
                                            final ObservableEmitter<Long> upstream)
        throws Exception {
        long id = MyApplication.getDataBase()
                               .videoItemDao()
                               .insert(item);
        upstream.onNext(id);
    }

    private static void dispatchInsertEntry(final LongCallback callback,
                                            final Long id)
        throws Exception {
        callback.onResult(id);
    }

    /**
     * 加载全部专题条目
     */
    public static void loadAllEntries(final SpecialItemArrayCallback callback) {
        final Observable<VideoItem[]> source = Observable.create(VideoRepository::queryAllEntries);
        source.compose(ResponseMapper::apply)
              .subscribe(videoItems -> dispatchEntries(callback, videoItems),
                 LogUtils::printStackTrace);
    }

    private static void queryAllEntries(final ObservableEmitter<VideoItem[]> upstream)
        throws Exception {
        final VideoItem videoItems[] = MyApplication.getDataBase()
                                                    .videoItemDao()
                                                    .getAll();
        // A null array from the DAO would make onNext throw; that is only logged.
        upstream.onNext(videoItems);
    }

    private static void dispatchEntries(final SpecialItemArrayCallback callback,
                                        final VideoItem[] videoItems)
        throws Exception {
        callback.onResult(videoItems);
    }
}
