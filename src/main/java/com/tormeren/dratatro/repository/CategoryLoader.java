/*
 * Reads and writes the download-music table through RxJava pipelines that all take the same shape.
 * Each public method wraps one DAO call in Observable.create. A private emit helper gets the
 * database from MyApplication, runs that single query and emits its one result. The pipeline then
 * composes ResponseMapper.transform, and a private deliver helper hands the result to the
 * callback. Instance methods also compose lifecycle() from LifecycleSource, which bounds delivery
 * by the source given to the constructor. Static methods have no such bound and finish whenever
 * the query does. Where an error consumer is passed, failures only reach LogUtils.printStackTrace.
 */
package com.tormeren.dratatro.repository;

import android.annotation.SuppressLint;

import com.dratatro.common.callback.data.DataCallback;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.LogUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.persistence.database.AppDataBase;
import com.tormeren.dratatro.dao.Callbacks.IntStringCallback;
import com.tormeren.dratatro.dao.Callbacks.RowIdCallback;
import com.tormeren.dratatro.dao.entity.DownloadMusic;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;

/**
 * 音乐记录数据
 */
public final class CategoryLoader extends LifecycleSource {

    /**
     * The source is kept by LifecycleSource and decides what lifecycle() does to every instance
     * pipeline below; static methods ignore it.
     */
    public CategoryLoader(Object source) {
        super(source);
    }


    /**
     * Inserts one DownloadMusic row and passes the new row id to callback. A null callback is
     * accepted: the insert still runs and deliverRecordId skips delivery.
     */
    @SuppressLint("CheckResult")
    public final void loadRecord(final DownloadMusic record, final RowIdCallback callback) {
        Observable.create((ObservableOnSubscribe<Object>) emitter ->
                emitRecord(record, emitter))
                .compose((ObservableTransformer) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe((Consumer<Long>) rowId -> deliverRecordId(callback, rowId)
                        , (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    /**
     * Emits the single row id and does not call onComplete itself, so the stream ends through
     * lifecycle() or disposal, not through the emitter.
     */
    private static void emitRecord(final DownloadMusic record, final ObservableEmitter emitter)
            throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final long rowId = database.downloadMusicDao().insert(record);

        emitter.onNext(rowId);
    }

    private static void deliverRecordId(final RowIdCallback callback, final Long rowId)
            throws Exception {
        if (callback != null) {
            callback.onResult(rowId);
        }
    }

    /**
     * Counts downloaded rows for keyword and returns the count together with the same keyword. A
     * caller that starts several lookups can then tell which answer belongs to which query. The
     * method is static, so the answer arrives even after the calling screen is gone.
     */
    @SuppressLint("CheckResult")
    public static void loadByKeyword(final String keyword, final IntStringCallback callback) {
        Observable.create((ObservableOnSubscribe<Object>) emitter ->
                emitByKeyword(keyword, emitter))
                .compose((ObservableTransformer) ResponseMapper::transform)
                .subscribe((Consumer<Integer>) count -> deliverKeyword(callback, keyword, count)
                        , (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitByKeyword(final String keyword, final ObservableEmitter emitter)
            throws Exception {
        final AppDataBase db = MyApplication.getDataBase();
        final int count = db.downloadMusicDao().countDownloaded(keyword);

        emitter.onNext(count);
    }

    private static void deliverKeyword(
            final IntStringCallback callback,
            final String keyword,
            final Integer count) throws Exception {
        if (callback != null) {
            callback.onResult(count, keyword);
        }
    }

    /**
     * Loads every row that getByStatus returns for status 1. deliverRecords calls callback.accept
     * without a null check, unlike deliverRecordId, so callback must not be null.
     */
    @SuppressLint("CheckResult")
    public final void loadCategoryOne(final DataCallback<DownloadMusic[]> callback) {
        Observable.create((ObservableOnSubscribe<Object>) CategoryLoader::emitCategoryOne)
                .compose((ObservableTransformer) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe((Consumer<DownloadMusic[]>) records -> deliverRecords(callback, records)
                        , (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitCategoryOne(final ObservableEmitter emitter) throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final DownloadMusic[] record = database.downloadMusicDao().getByStatus(1);

        emitter.onNext(record);
    }

    private static void deliverRecords(
            final DataCallback<DownloadMusic[]> callback,
            final DownloadMusic[] records) throws Exception {
        callback.accept(records);
    }

    /**
     * Counterpart of loadCategoryOne for status 0. The callback must again be non-null, because
     * deliverCategoryZero calls accept directly.
     */
    @SuppressLint("CheckResult")
    public final void loadCategoryZero(final DataCallback<DownloadMusic[]> callback) {
        Observable.create((ObservableOnSubscribe<Object>) CategoryLoader::emitCategoryZero)
                .compose((ObservableTransformer) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe((Consumer<DownloadMusic[]>) records -> deliverCategoryZero(callback, records)
                        , (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitCategoryZero(final ObservableEmitter emitter) throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final DownloadMusic[] records = database.downloadMusicDao().getByStatus(0);

        emitter.onNext(records);
    }

    private static void deliverCategoryZero(
            final DataCallback<DownloadMusic[]> callback,
            final DownloadMusic[] records) throws Exception {
        callback.accept(records);
    }

    /**
     * Deletes rows whose audio id equals keyword and passes the number removed to
     * DataCallback.deliver, for example 0 when nothing matched.
     */
    @SuppressLint("CheckResult")
    public static void deleteRecord(final String keyword, final DataCallback<Integer> callback) {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> emitDeleteRecord(keyword, emitter))
                .compose((ObservableTransformer) ResponseMapper::transform)
                .subscribe((Consumer<Integer>) count -> deliverCount(callback, count));
    }

    private static void emitDeleteRecord(final String keyword, final ObservableEmitter emitter)
            throws Exception {
        final AppDataBase db = MyApplication.getDataBase();
        final int count = db.downloadMusicDao().deleteByAudioId(keyword);

        emitter.onNext(count);
    }

    private static void deliverCount(final DataCallback<Integer> callback, final Integer count)
            throws Exception {
        DataCallback.deliver(callback, count);
    }

    /**
     * Returns the delete as a cold Observable with no ResponseMapper, lifecycle or subscription
     * added. Nothing is deleted until a caller subscribes, and each further subscription runs
     * deleteByAudioId again.
     */
    @SuppressLint("CheckResult")
    public static Observable deleteRecordObservable(final String keyword) {
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> emitDeleteRecordObservable(keyword, emitter));
    }

    private static void emitDeleteRecordObservable(final String keyword, final ObservableEmitter emitter)
            throws Exception {
        final int count = MyApplication.getDataBase().downloadMusicDao().deleteByAudioId(keyword);
        emitter.onNext(count);
    }

    /**
     * Used by deleteUnfinished. It emits how many rows of the given status the DAO removed.
     */
    private static void emitDeleteByStatus(final int status, ObservableEmitter emitter) throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final int count = database.downloadMusicDao().deleteByStatus(status);

        emitter.onNext(count);
    }

    /**
     * Deletes the rows of status 0, the unfinished downloads, and drops the count through a null
     * callback.
     */
    @SuppressLint("CheckResult")
    public static void deleteUnfinished() {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> emitDeleteByStatus(0, emitter))
                .compose((ObservableTransformer) ResponseMapper::transform)
                .subscribe((Consumer<Integer>) count -> deliverPreload(null, count));
    }

    /**
     * deleteUnfinished always passes null here, so the count is not handed on to any caller.
     */
    private static void deliverPreload(final DataCallback<Integer> callback, final Integer count)
            throws Exception {
        DataCallback.deliver(callback, count);
    }

    private static void emitCountOne(final ObservableEmitter emitter) throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final int count = database.downloadMusicDao().countByStatus(1);

        emitter.onNext(count);
    }

    /**
     * Counts rows of status 1. It reuses deliverCount, the same helper deleteRecord uses to hand
     * over its count.
     */
    public final void loadCountOne(final DataCallback<Integer> callback) {
        Observable.create((ObservableOnSubscribe<Object>) CategoryLoader::emitCountOne)
                .compose((ObservableTransformer) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe((Consumer<Integer>) count -> deliverCount(callback, count)
                        , (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitCountZero(final ObservableEmitter emitter) throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final int count = database.downloadMusicDao().countByStatus(0);

        emitter.onNext(count);
    }

    /**
     * Counts rows of status 0 through emitCountZero and delivers the result through
     * DataCallback.deliver. The pipeline is bound by lifecycle().
     */
    public final void loadCountDefault(final DataCallback<Integer> callback) {
        Observable.create((ObservableOnSubscribe<Object>) CategoryLoader::emitCountZero)
                .compose((ObservableTransformer) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe((Consumer<Integer>) count -> deliverCountDefault(callback, count)
                        , (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    private static void deliverCountDefault(
            final DataCallback<Integer> callback,
            final Integer count) throws Exception {
        DataCallback.deliver(callback, count);
    }

    /**
     * Maps category 1, 2 or 3 to its fixed type name, then counts completed rows that match both
     * the number and that name. Any other value keeps the initial name, for example 7 queries with
     * (7, ""). The method is static, and deliverCategory calls callback.accept without a null
     * check, so callback must not be null.
     */
    public static void loadCategoryCount(final int category, final DataCallback<Integer> callback) {
        String name = "";
        // 1：儿歌，2：故事，3：古诗等
        switch (category) {
            case 1:
                name = "\u513f\u6b4c";
                break;
            case 2:
                name = "\u6545\u4e8b";
                break;
            case 3:
                name = "\u53e4\u8bd7\u7b49";
                break;
            default:
                break;
        }
        // The switch reassigns name, and a lambda may only capture effectively final locals, so
        // the value is copied into type before Observable.create captures it.
        final String type = name;
        Observable.create((ObservableOnSubscribe<Object>) emitter ->
                emitCategory(category, type, emitter))
                .compose((ObservableTransformer) ResponseMapper::transform)
                .subscribe((Consumer<Integer>) count -> deliverCategory(callback, count)
                        , (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitCategory(
            final int category,
            final String type,
            final ObservableEmitter emitter) throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        // The category is passed as an int here. emitCategoryByName passes it as text to
        // getCompletedByTypes.
        final int count = database.downloadMusicDao().countCompletedByTypes(category, type);

        emitter.onNext(count);
    }

    private static void deliverCategory(final DataCallback<Integer> callback, final Integer count)
            throws Exception {
        callback.accept(count);
    }

    private static void emitCategoryByName(
            final int category,
            final String type,
            ObservableEmitter emitter) throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        // The category goes in as a string here, while countCompletedByTypes takes the int.
        final DownloadMusic[] records = database.downloadMusicDao().getCompletedByTypes(String.valueOf(category), type);

        emitter.onNext(records);
    }

    /**
     * Uses the same category-to-name switch as loadCategoryCount, copied by hand. If one switch
     * changes without the other, the count and the list for a category are asked with different
     * names and can disagree. This pipeline is lifecycle bound, unlike the count.
     */
    public final void loadCategoryRecords(final DataCallback<DownloadMusic[]> callback
            , final int category) {
        String name = "";
        // 1：儿歌，2：故事，3：古诗等
        switch (category) {
            case 1:
                name = "\u513f\u6b4c";
                break;
            case 2:
                name = "\u6545\u4e8b";
                break;
            case 3:
                name = "\u53e4\u8bd7\u7b49";
                break;
            default:
                break;
        }
        final String type = name;
        Observable.create((ObservableOnSubscribe<Object>) emitter ->
                emitCategoryByName(category, type, emitter))
                .compose((ObservableTransformer) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe((Consumer<DownloadMusic[]>) records -> deliverCategoryRecords(callback, records)
                        , (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    /**
     * Calls accept directly, so a null callback throws inside the subscriber and is only logged
     * through LogUtils.
     */
    private static void deliverCategoryRecords(
            final DataCallback<DownloadMusic[]> callback,
            final DownloadMusic[] records) throws Exception {
        callback.accept(records);
    }

}
