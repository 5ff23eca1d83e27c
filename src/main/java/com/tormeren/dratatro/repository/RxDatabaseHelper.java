/*
 * Runs single database operations for four tables on RxJava: video records (the "group" methods,
 * videoRecordDao), music records ("item", musicRecordDao), video items ("card", videoItemDao) and
 * music summaries ("setting", musicSummaryDao). Each public method builds an Observable whose
 * create step calls a private emit helper, which makes one DAO call on MyApplication.getDataBase()
 * and emits its result once. The chain composes ResponseMapper.transform, then the inherited
 * lifecycle() in instance methods, and subscribes so the value reaches a notify or dispatch helper
 * and errors reach LogUtils.printStackTrace. listCards and listSettings return the Observable for
 * the caller to subscribe to instead.
 */
package com.tormeren.dratatro.repository;

import android.annotation.SuppressLint;

import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.LogUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.Callbacks;
import com.tormeren.dratatro.dao.entity.MusicRecord;
import com.tormeren.dratatro.dao.entity.MusicSummary;
import com.tormeren.dratatro.dao.entity.VideoItem;
import com.tormeren.dratatro.dao.entity.VideoRecord;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;

/**
 * Only instance methods can compose the inherited lifecycle(); the static deleteCard and
 * deleteSetting do not.
 */
public final class RxDatabaseHelper extends LifecycleSource {
    /**
     * The lifecycle object is passed unchanged to LifecycleSource; this class keeps no fields of
     * its own.
     */
    public RxDatabaseHelper(Object lifecycle) {
        super(lifecycle);
    }

    /**
     * Finds the video record row id for the numeric media id in mediaId and hands it to callback
     * together with the unchanged mediaId string. The suppressed CheckResult warning is about the
     * Disposable from subscribe, which is dropped, so this method gives the caller no handle to
     * cancel the query.
     */
    @SuppressLint("CheckResult")
    public final void loadGroupById(final String mediaId, final Callbacks.NullableLongStringCallback callback) {
        // The chain is subscribed inside this call, so the DAO query runs once per call.
        Observable.create((ObservableOnSubscribe<Long>) emitter -> emitGroupById(mediaId, emitter))
                .compose((ObservableTransformer<Long, Long>) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe(groupId -> notifyGroupLoaded(callback, mediaId, groupId),
                        LogUtils::printStackTrace);
    }

    /**
     * mediaId must be decimal int text: "42" becomes getVideoRowId(42), while "abc", "" or null
     * make Integer.parseInt throw NumberFormatException, which Observable.create delivers as an
     * onError signal instead of a value. A null DAO result is likewise turned into an error by the
     * RxJava 2 emitter.
     */
    private static void emitGroupById(String mediaId, ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().videoRecordDao().getVideoRowId(Integer.parseInt(mediaId)));
    }

    /**
     * No null check, unlike notifySaveGroup: a null callback throws inside onNext, which RxJava
     * routes to the error consumer, so callers must pass one.
     */
    private static void notifyGroupLoaded(Callbacks.NullableLongStringCallback callback, String mediaId, Long groupId)
            throws Exception {
        callback.onResult(groupId, mediaId);
    }

    /**
     * Inserts group through videoRecordDao and passes the Long that insert returns to callback;
     * callback may be null, and the insert still happens.
     */
    public final void saveGroup(VideoRecord group, Callbacks.RowIdCallback callback) {
        Observable.create((ObservableOnSubscribe<Long>) emitter -> emitSaveGroup(group, emitter))
                .compose((ObservableTransformer<Long, Long>) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe(groupId -> notifySaveGroup(callback, groupId),
                        LogUtils::printStackTrace);
    }

    /**
     * Runs once per saveGroup call when the chain is subscribed; calling saveGroup twice with the
     * same record performs two inserts, and what the second one does depends on the DAO's conflict
     * handling.
     */
    private static void emitSaveGroup(VideoRecord group, ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().videoRecordDao().insert(group));
    }

    private static void notifySaveGroup(Callbacks.RowIdCallback callback, Long groupId)
            throws Exception {
        if (callback != null)
            callback.onResult(groupId);
    }

    /**
     * Deletes group through videoRecordDao and passes the Integer that delete returns to callback
     * via Callback.dispatch.
     */
    public final void deleteGroup(VideoRecord group, Callback<Integer> callback) {
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> emitDeleteGroup(group, emitter))
                .compose((ObservableTransformer<Integer, Integer>) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe(count -> dispatchDeleteGroupResult(callback, count), LogUtils::printStackTrace);
    }

    private static void emitDeleteGroup(VideoRecord group, ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().videoRecordDao().delete(group));
    }

    /**
     * Null handling for callback is left to Callback.dispatch; this helper checks nothing itself.
     */
    private static void dispatchDeleteGroupResult(Callback<Integer> callback, Integer count) throws Exception {
        Callback.dispatch(callback, count);
    }


    /**
     * Counts video record rows and delivers the Integer to callback.
     */
    public final void countGroups(Callback<Integer> callback) {
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> emitCountGroups(emitter))
                .compose((ObservableTransformer<Integer, Integer>) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe(count -> dispatchGroupCount(callback, count), LogUtils::printStackTrace);
    }

    private static void emitCountGroups(ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().videoRecordDao().count());
    }

    private static void dispatchGroupCount(Callback<Integer> callback, Integer count) throws Exception {
        Callback.dispatch(callback, count);
    }

    /**
     * Reads the whole video record table in one getAll call and delivers it as a single array in
     * one emission, not one emission per row.
     */
    public final void listGroups(Callback<VideoRecord[]> callback) {
        Observable.create((ObservableOnSubscribe<VideoRecord[]>) emitter -> emitListGroups(emitter))
                .compose((ObservableTransformer<VideoRecord[], VideoRecord[]>) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe(groups -> dispatchGroupList(callback, groups), LogUtils::printStackTrace);
    }

    private static void emitListGroups(ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().videoRecordDao().getAll());
    }

    private static void dispatchGroupList(Callback<VideoRecord[]> callback, VideoRecord[] groups) throws Exception {
        Callback.dispatch(callback, groups);
    }


    /**
     * Counts music record rows; "items" in this class means musicRecordDao, not videoItemDao,
     * which the card methods use.
     */
    public final void countItems(Callback<Integer> callback) {
        Observable
                .create((ObservableOnSubscribe<Integer>) emitter -> emitCountItems(emitter))
                .compose((ObservableTransformer<Integer, Integer>) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe(count -> dispatchItemCount(callback, count), LogUtils::printStackTrace);
    }

    private static void emitCountItems(ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().musicRecordDao().count());
    }

    private static void dispatchItemCount(Callback<Integer> callback, Integer count) throws Exception {
        Callback.dispatch(callback, count);
    }

    /**
     * Same flow as loadGroupById but against musicRecordDao.findIdByAudioId, so mediaId here is
     * read as an audio id.
     */
    @SuppressLint("CheckResult")
    public final void loadItemById(final String mediaId, final Callbacks.NullableLongStringCallback callback) {
        Observable.create((ObservableOnSubscribe<Long>) emitter -> emitLoadItemById(mediaId, emitter))
                .compose((ObservableTransformer<Long, Long>) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe(itemId -> notifyItemLoaded(callback, mediaId, itemId),
                        LogUtils::printStackTrace);
    }

    /**
     * Same parsing rule as emitGroupById: "7" queries findIdByAudioId(7), and non-numeric or null
     * text becomes an onError signal.
     */
    private static void emitLoadItemById(String mediaId, ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().musicRecordDao().findIdByAudioId(Integer.parseInt(mediaId)));
    }

    /**
     * callback must be non-null; a NullPointerException thrown here goes to the error consumer and
     * the result is lost.
     */
    private static void notifyItemLoaded(Callbacks.NullableLongStringCallback callback, String mediaId, Long itemId)
            throws Exception {
        callback.onResult(itemId, mediaId);
    }

    /**
     * Deletes item through musicRecordDao and reports the Integer that delete returns.
     */
    public final void deleteItem(MusicRecord item, Callback<Integer> callback) {
        Observable
                .create((ObservableOnSubscribe<Integer>) emitter -> emitDeleteItem(item, emitter))
                .compose((ObservableTransformer<Integer, Integer>) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe(count -> dispatchDeleteItemResult(callback, count), LogUtils::printStackTrace);
    }

    private static void emitDeleteItem(MusicRecord item, ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().musicRecordDao().delete(item));
    }

    private static void dispatchDeleteItemResult(Callback<Integer> callback, Integer count) throws Exception {
        Callback.dispatch(callback, count);
    }

    /**
     * Inserts item through musicRecordDao; as with saveGroup, callback may be null.
     */
    public final void saveItem(MusicRecord item, Callbacks.RowIdCallback callback) {
        Observable.create((ObservableOnSubscribe<Long>) emitter -> emitSaveItem(item, emitter))
                .compose((ObservableTransformer<Long, Long>) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe(itemId -> notifySaveItem(callback, itemId),
                        LogUtils::printStackTrace);
    }

    private static void emitSaveItem(MusicRecord item, ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().musicRecordDao().insert(item));
    }

    /**
     * A null callback only skips notification; the insert has already run by the time this is
     * reached.
     */
    private static void notifySaveItem(Callbacks.RowIdCallback callback, Long itemId)
            throws Exception {
        if (callback != null) {
            callback.onResult(itemId);
        }
    }

    /**
     * Delivers all music records as one array in a single emission.
     */
    @SuppressLint("CheckResult")
    public final void listItems(Callback<MusicRecord[]> callback) {
        Observable
                .create((ObservableOnSubscribe<MusicRecord[]>) emitter -> emitListItems(emitter))
                .compose((ObservableTransformer<MusicRecord[], MusicRecord[]>) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe(items -> dispatchItemList(callback, items), LogUtils::printStackTrace);
    }

    private static void emitListItems(ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().musicRecordDao().getAll());
    }

    private static void dispatchItemList(Callback<MusicRecord[]> callback, MusicRecord[] items) throws Exception {
        Callback.dispatch(callback, items);
    }


    /**
     * Counts rows in videoItemDao and delivers the Integer via Callback.dispatch.
     */
    public final void countCards(Callback<Integer> callback) {
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> emitCountCards(emitter))
                .compose((ObservableTransformer<Integer, Integer>) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe(count -> dispatchCardCount(callback, count), LogUtils::printStackTrace);
    }

    private static void emitCountCards(ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().videoItemDao().count());
    }

    private static void dispatchCardCount(Callback<Integer> callback, Integer count) throws Exception {
        Callback.dispatch(callback, count);
    }

    /**
     * Looks up a video item by numeric media id via findById and returns the Long with the
     * original mediaId; it takes LongStringCallback rather than the nullable variant used by
     * loadGroupById and loadItemById.
     */
    public final void loadCardById(String mediaId, Callbacks.LongStringCallback callback) {
        Observable.create((ObservableOnSubscribe<Long>) emitter -> emitLoadCardById(mediaId, emitter))
                .compose((ObservableTransformer<Long, Long>) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe(itemId -> notifyCardLoaded(callback, mediaId, itemId),
                        LogUtils::printStackTrace);
    }

    /**
     * "12" becomes findById(12); text that does not parse as an int, or null, becomes an onError
     * signal.
     */
    private static void emitLoadCardById(String mediaId, ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().videoItemDao().findById(Integer.parseInt(mediaId)));
    }

    /**
     * No null check; callback is required.
     */
    private static void notifyCardLoaded(Callbacks.LongStringCallback callback, String mediaId, Long itemId)
            throws Exception {
        callback.onResult(itemId, mediaId);
    }

    /**
     * Inserts card through videoItemDao; unlike saveGroup and saveItem, callback is required
     * because notifySaveCard calls it unchecked.
     */
    public final void saveCard(VideoItem card, Callbacks.LongCallback callback) {
        Observable.create((ObservableOnSubscribe<Long>) emitter -> emitSaveCard(card, emitter))
                .compose((ObservableTransformer<Long, Long>) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe(itemId -> notifySaveCard(callback, itemId),
                        LogUtils::printStackTrace);
    }

    private static void emitSaveCard(VideoItem card, ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().videoItemDao().insert(card));
    }

    private static void notifySaveCard(Callbacks.LongCallback callback, Long itemId)
            throws Exception {
        callback.onResult(itemId);
    }

    /**
     * Static, so it cannot compose the inherited lifecycle(); the chain has only
     * ResponseMapper.transform before subscribing.
     */
    public static void deleteCard(VideoItem card, Callback<Integer> callback) {
        Observable
                .create((ObservableOnSubscribe<Integer>) emitter -> emitDeleteCard(card, emitter))
                .compose((ObservableTransformer<Integer, Integer>) ResponseMapper::transform)
                .subscribe(count -> dispatchDeleteCardResult(callback, count), LogUtils::printStackTrace);
    }

    private static void emitDeleteCard(VideoItem card, ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().videoItemDao().delete(card));
    }

    private static void dispatchDeleteCardResult(Callback<Integer> callback, Integer count) throws Exception {
        Callback.dispatch(callback, count);
    }

    /**
     * Returns a cold Observable: getAll runs only when the caller subscribes, again for every
     * further subscription, and the caller owns disposal.
     */
    @SuppressLint("CheckResult")
    public final Observable<VideoItem[]> listCards() {
        Observable<VideoItem[]> observable = Observable.create((ObservableOnSubscribe<VideoItem[]>) emitter -> emitListCards(emitter));
        // The composed results are discarded; the uncomposed source is returned.
        observable.compose((ObservableTransformer<VideoItem[], VideoItem[]>) ResponseMapper::transform);
        observable.compose(lifecycle());
        return observable;
    }

    /**
     * Emits the whole video item table as one array.
     */
    private static void emitListCards(ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().videoItemDao().getAll());
    }


    /**
     * Inserts setting through musicSummaryDao and passes the returned Long to callback, which must
     * be non-null.
     */
    public final void saveSetting(MusicSummary setting, Callbacks.LongCallback callback) {
        Observable.create((ObservableOnSubscribe<Long>) emitter -> emitSaveSetting(setting, emitter))
                .compose((ObservableTransformer<Long, Long>) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe(rowId -> notifySaveSetting(callback, rowId),
                        LogUtils::printStackTrace);
    }

    private static void emitSaveSetting(MusicSummary setting, ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().musicSummaryDao().insert(setting));
    }

    private static void notifySaveSetting(Callbacks.LongCallback callback, Long rowId)
            throws Exception {
        callback.onResult(rowId);
    }

    /**
     * Looks up a music summary by numeric media id through findIdById and echoes mediaId with the
     * Long result.
     */
    public final void loadSettingById(String mediaId, Callbacks.LongStringCallback callback) {
        Observable
                .create((ObservableOnSubscribe<Long>) emitter -> emitLoadSettingById(mediaId, emitter))
                .compose((ObservableTransformer<Long, Long>) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe(rowId -> notifySettingLoaded(callback, mediaId, rowId),
                        LogUtils::printStackTrace);
    }

    /**
     * Same rule: "5" becomes findIdById(5); non-numeric text or null becomes an onError signal
     * rather than a callback.
     */
    private static void emitLoadSettingById(String mediaId, ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().musicSummaryDao().findIdById(Integer.parseInt(mediaId)));
    }

    /**
     * callback is required here as well; there is no null check.
     */
    private static void notifySettingLoaded(Callbacks.LongStringCallback callback, String mediaId, Long rowId)
            throws Exception {
        callback.onResult(rowId, mediaId);
    }

    /**
     * Static like deleteCard, so no lifecycle() step is composed.
     */
    public static void deleteSetting(MusicSummary setting, Callback<Integer> callback) {
        Observable
                .create((ObservableOnSubscribe<Integer>) emitter -> emitDeleteSetting(setting, emitter))
                .compose((ObservableTransformer<Integer, Integer>) ResponseMapper::transform)
                .subscribe(count -> dispatchDeleteSettingResult(callback, count), LogUtils::printStackTrace);
    }

    private static void emitDeleteSetting(MusicSummary setting, ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().musicSummaryDao().delete(setting));
    }

    private static void dispatchDeleteSettingResult(Callback<Integer> callback, Integer count) throws Exception {
        Callback.dispatch(callback, count);
    }

    /**
     * Cold Observable like listCards: each subscription runs musicSummaryDao.getAll afresh.
     */
    @SuppressLint("CheckResult")
    public final Observable<MusicSummary[]> listSettings() {
        Observable<MusicSummary[]> observable = Observable.create((ObservableOnSubscribe<MusicSummary[]>) emitter -> emitListSettings(emitter));
        // The composed results are discarded; the uncomposed source is returned.
        observable.compose((ObservableTransformer<MusicSummary[], MusicSummary[]>) ResponseMapper::transform);
        observable.compose(lifecycle());
        return observable;
    }

    private static void emitListSettings(ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().musicSummaryDao().getAll());
    }

    /**
     * Counts music summary rows and delivers the Integer via Callback.dispatch.
     */
    public final void countSettings(Callback<Integer> callback) {
        Observable
                .create((ObservableOnSubscribe<Integer>) emitter -> emitCountSettings(emitter))
                .compose((ObservableTransformer<Integer, Integer>) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe(count -> dispatchSettingCount(callback, count), LogUtils::printStackTrace);
    }

    private static void emitCountSettings(ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().musicSummaryDao().count());
    }

    private static void dispatchSettingCount(Callback<Integer> callback, Integer count) throws Exception {
        Callback.dispatch(callback, count);
    }
}
