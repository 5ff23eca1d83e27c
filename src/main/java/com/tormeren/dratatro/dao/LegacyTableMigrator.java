/*
 * Copies rows from the old xm4399.db database into the app's current storage, one legacy table per
 * public migrate method. Each method opens the database read-write and checks the table through
 * tableExists. It then walks the rows with a cursor, copies columns into a new entity, and passes
 * the entity to a repository or loader along with a callback that logs the returned row id. Cursor
 * and database are closed after the loop. Audio play history is the exception: its rows are
 * gathered into one list and written as JSON to shared preferences. Each migrate call opens its
 * own connection, and the only state the methods share is the database path.
 */
package com.tormeren.dratatro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.dratatro.common.AppContext;
import com.dratatro.common.util.CloseUtil;
import com.dratatro.common.util.EmptyUtils;
import com.dratatro.music.model.Audio;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.entity.BabyShowItem;
import com.tormeren.dratatro.dao.entity.DownloadMusic;
import com.tormeren.dratatro.dao.entity.DownloadVideo;
import com.tormeren.dratatro.dao.entity.HistoryEntity;
import com.tormeren.dratatro.dao.entity.VideoItem;
import com.tormeren.dratatro.dao.entity.VideoRecord;
import com.tormeren.dratatro.repository.CategoryLoader;
import com.tormeren.dratatro.repository.FavoriteLoader;
import com.tormeren.dratatro.repository.RxHistoryHelper;
import com.tormeren.dratatro.repository.RxMediaHelper;
import com.tormeren.dratatro.repository.VideoRepository;
import com.tormeren.dratatro.footer.history.AudioPlayHistoryList;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.persistence.preferences.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧表迁移工具类
 */
public final class LegacyTableMigrator {

    /**
     * Holder class: Java class initialization computes path only on the first use of DatabasePath,
     * so MyApplication must already have its context by the first migrate call; the value then
     * stays fixed for the process.
     */
    public static final class DatabasePath {

        public static final String path =
                MyApplication.getAppContext().getDatabasePath("xm4399.db").getPath();
    }

    /**
     * Favourites with legacy type "5" become VideoItem entries through
     * VideoRepository.insertEntry, and every other type becomes a VideoRecord through
     * VideoRepository.saveRecord, one call per row.
     */
    public static void migrateFavorites() {
        SQLiteDatabase db = SQLiteDatabase
                .openDatabase(DatabasePath.path, null, SQLiteDatabase.OPEN_READWRITE);
        String tableName = "com_xmyj_4399_nursery_rhyme_common_entity_favoriteinfo";

        if (tableExists(db, tableName)) {

            Cursor cursor = db.query(tableName, null, null, null, null, null, null, null);

            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                // "5".equals keeps a null type from throwing; such rows take the else branch.
                if ("5".equals(cursor.getString(cursor.getColumnIndex("type")))) {
                    // Each field takes the column named on its line, which is often not the column
                    // of the same name: author comes from imgUrl and cover from shareDesp. Keep
                    // these pairs when editing.
                    VideoItem VideoItem = new VideoItem();

                    VideoItem.author = (cursor.getString(cursor.getColumnIndex("imgUrl")));
                    VideoItem.cover = (cursor.getString(cursor.getColumnIndex("shareDesp")));
                    VideoItem.duration = (cursor.getString(cursor.getColumnIndex("sharePic")));
                    VideoItem.category = (cursor.getString(cursor.getColumnIndex("shareTitle")));
                    VideoItem.summary = (cursor.getString(cursor.getColumnIndex("shareUrl")));
                    VideoItem.title = (cursor.getString(cursor.getColumnIndex("title")));
                    // Integer.valueOf throws NumberFormatException on a null or non-numeric
                    // videoid, which stops the loop at that row.
                    VideoItem.id = Integer.valueOf(cursor.getString(cursor.getColumnIndex("videoid")));
                    VideoItem.url = (cursor.getString(cursor.getColumnIndex("views")));

                    VideoRepository.insertEntry(VideoItem, LegacyTableMigrator::logAlbumFavoriteInserted);
                } else {
                    // The same pairing rule applies here: title and coverUrl both come from
                    // imgUrl, and status holds the legacy type string.
                    VideoRecord record = new VideoRecord();


                    record.path = cursor.getString(cursor.getColumnIndex("description"));
                    record.title = cursor.getString(cursor.getColumnIndex("imgUrl"));
                    record.coverUrl = cursor.getString(cursor.getColumnIndex("imgUrl"));
                    record.views = cursor.getString(cursor.getColumnIndex("shareDesp"));
                    record.shareUrl = cursor.getString(cursor.getColumnIndex("sharePic"));
                    record.sharePic = cursor.getString(cursor.getColumnIndex("shareTitle"));
                    record.shareDesp = cursor.getString(cursor.getColumnIndex("shareUrl"));
                    record.savePath = cursor.getString(cursor.getColumnIndex("srcUrl"));
                    record.url = cursor.getString(cursor.getColumnIndex("title"));
                    record.status = cursor.getString(cursor.getColumnIndex("type"));
                    record.id = Integer.valueOf(cursor.getString(cursor.getColumnIndex("videoid")));
                    record.shareTitle = cursor.getString(cursor.getColumnIndex("views"));

                    VideoRepository.saveRecord(record, LegacyTableMigrator::logSingleFavoriteInserted);
                }

            }
            cursor.close();
            db.close();
        } else {
            Log.i("UpdataDaoUtil5566", "没有这张表");
        }
    }

    /**
     * Callback for insertEntry; it only logs the row id it receives.
     */
    private static void logAlbumFavoriteInserted(long rowId) {
        Log.i("UpdataDaoUtil5566", rowId + "专题收藏列表插入成功");
    }

    private static void logSingleFavoriteInserted(long rowId) {
        Log.i("UpdataDaoUtil5566", rowId + "单个收藏列表插入成功");
    }


    /**
     * 获取迁移下载表数据
     */
    public static void migrateDownloadVideos() {
        SQLiteDatabase db = SQLiteDatabase
                .openDatabase(DatabasePath.path, null, SQLiteDatabase.OPEN_READWRITE);
        String tableName = "com_xmyj_4399_nursery_rhyme_common_entity_downloadinfo";

        if (tableExists(db, tableName)) {

            Cursor cursor = db.query(tableName, null, null, null, null, null, null, null);

            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                DownloadVideo downloadDB = new DownloadVideo();

                // Every row is migrated whatever its status. Legacy status 2 becomes status 1 with
                // lastPlayTime set to now, and any other value becomes 0. For example, a legacy
                // status of 1 gives 0.
                if (2 != cursor.getInt(cursor
                        .getColumnIndex("status"))) {
                    downloadDB.status = 0;
                } else {
                    downloadDB.status = 1;
                    downloadDB.lastPlayTime = System.currentTimeMillis();
                }

                downloadDB.description = (cursor.getString(cursor.getColumnIndex("description")));
                downloadDB.imgUrl = (cursor.getString(cursor.getColumnIndex("imgUrl")));
                downloadDB.savePath = (cursor.getString(cursor.getColumnIndex("savePath")));
                downloadDB.shareDesp = (cursor.getString(cursor.getColumnIndex("shareDesp")));
                downloadDB.sharePic = (cursor.getString(cursor.getColumnIndex("sharePic")));
                downloadDB.shareTitle = (cursor.getString(cursor.getColumnIndex("shareTitle")));
                downloadDB.shareUrl = (cursor.getString(cursor.getColumnIndex("shareUrl")));
                downloadDB.srcUrl = (cursor.getString(cursor.getColumnIndex("srcUrl")));
                downloadDB.title = (cursor.getString(cursor.getColumnIndex("title")));
                downloadDB.type = (cursor.getString(cursor.getColumnIndex("type")));
                downloadDB.videoId =
                        Integer.valueOf(cursor.getString(cursor.getColumnIndex("videoid")));
                downloadDB.views = (cursor.getString(cursor.getColumnIndex("views")));

                // A new FavoriteLoader is built for every row and handed the DownloadVideo
                // together with the logging callback.
                new FavoriteLoader(AppContext.getContext())
                        .loadFavorite(downloadDB, LegacyTableMigrator::logFavoriteInserted);
            }
            cursor.close();
            db.close();
        } else {
            Log.i("UpdataDaoUtil5566", "没有这张表");
        }
    }

    private static void logFavoriteInserted(long rowId) {
        Log.i("UpdataDaoUtil5566", rowId + "下载视频表插入成功");
    }


    /**
     * 获取迁移播放历史表数据
     */
    public static void migrateHistory() {
        SQLiteDatabase db = SQLiteDatabase
                .openDatabase(DatabasePath.path, null, SQLiteDatabase.OPEN_READWRITE);
        String tableName = "com_xmyj_4399_nursery_rhyme_common_entity_history";

        if (tableExists(db, tableName)) {

            // Rows are read newest first by lastOpenTime, so saveHistory is called in descending
            // time order; lastOpenTime is copied as text.
            Cursor cursor = db.query(tableName, null, null, null, null, null, "lastOpenTime " +
                    "Desc", null);

            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                HistoryEntity historyEntity = new HistoryEntity();

                historyEntity.description = (cursor.getString(cursor.getColumnIndex
                        ("description")));
                historyEntity.coverUrl = (cursor.getString(cursor.getColumnIndex("imgUrl")));
                historyEntity.lastOpenTime =
                        (cursor.getString(cursor.getColumnIndex("lastOpenTime")));
                historyEntity.shareDesp = (cursor.getString(cursor.getColumnIndex("shareDesp")));
                historyEntity.sharePic = (cursor.getString(cursor.getColumnIndex("sharePic")));
                historyEntity.shareTitle = (cursor.getString(cursor.getColumnIndex("shareTitle")));
                historyEntity.shareUrl = (cursor.getString(cursor.getColumnIndex("shareUrl")));
                historyEntity.url = (cursor.getString(cursor.getColumnIndex("srcUrl")));
                historyEntity.title = (cursor.getString(cursor.getColumnIndex("title")));
                historyEntity.videoId =
                        Integer.valueOf(cursor.getString(cursor.getColumnIndex("videoid")));
                historyEntity.views = (cursor.getString(cursor.getColumnIndex("views")));

                // A helper object is constructed on every row and not kept; the save itself is the
                // static saveHistory call that follows.
                new RxHistoryHelper(AppContext.getContext());

                RxHistoryHelper.saveHistory(historyEntity,
                        LegacyTableMigrator::logDownloadVideoInserted);
            }
            cursor.close();
            db.close();
        } else {
            Log.i("UpdataDaoUtil5566", "没有这张表");
        }
    }

    private static void logDownloadVideoInserted(long rowId) {
        Log.i("UpdataDaoUtil5566", rowId + "视频播放历史表插入成功");
    }


    /**
     * 获取迁移播放历史表数据
     */
    public static void migrateAudioPlayHistory() {

        SQLiteDatabase db = SQLiteDatabase
                .openDatabase(DatabasePath.path, null, SQLiteDatabase.OPEN_READWRITE);
        String tableName = "com_xmyj_4399_nursery_rhyme_mp3_entity_audioplayhistory";

        if (tableExists(db, tableName)) {

            Cursor cursor = db.query(tableName, null, null, null, null, null, null, null);
            // items is attached to headerList before the loop, so each add below fills the list
            // that is later serialized.
            AudioPlayHistoryList headerList = new AudioPlayHistoryList();
            List<Audio> items = new ArrayList<>();
            headerList.items = items;
            if (cursor == null) {
                return;
            }
            // All rows are kept regardless of status, and imgUrl feeds both imgUrl and picUrl.
            while (cursor.moveToNext()) {
                Audio Audio = new Audio();

                Audio.audioId = (cursor.getString(cursor.getColumnIndex("audioid")));
                Audio.imgUrl = (cursor.getString(cursor.getColumnIndex("imgUrl")));
                Audio.picUrl = (cursor.getString(cursor.getColumnIndex("imgUrl")));
                Audio.localPath = (cursor.getString(cursor.getColumnIndex("savePath")));
                Audio.audioUrl = (cursor.getString(cursor.getColumnIndex("srcUrl")));
                Audio.title = (cursor.getString(cursor.getColumnIndex("title")));
                Audio.typeName = (cursor.getString(cursor.getColumnIndex("typeName")));
                Audio.views = (cursor.getString(cursor.getColumnIndex("views")));

                items.add(Audio);

            }
            // The Gson instance comes from the store returned by getSplashManager, while the write
            // goes to the static getPreferences.
            PreferenceStore preferenceStore = AppPreferences.getSplashManager();

            // Only a non-empty list is written, so an empty legacy table leaves any stored
            // history_audio_play value untouched, while a non-empty one replaces it entirely;
            // apply writes the value to disk asynchronously.
            if (!EmptyUtils.isEmpty(headerList.items)) {

                PreferenceStore.getPreferences()
                        .edit()
                        .putString("history_audio_play",
                                preferenceStore.gson.toJson(headerList))
                        .apply();
            }

            cursor.close();
            db.close();
        } else {
            Log.i("UpdataDaoUtil5566", "没有这张表");
        }
    }

    /**
     * 获取迁移数据
     */
    public static void migrateDownloadAudio() {
        SQLiteDatabase db = SQLiteDatabase
                .openDatabase(DatabasePath.path, null, SQLiteDatabase.OPEN_READWRITE);
        String tableName = "com_xmyj_4399_nursery_rhyme_mp3_entity_downloadaudioinfo";

        if (tableExists(db, tableName)) {

            Cursor cursor = db.query(tableName, null, null, null, null, null, null, null);

            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                // 只迁移已下载完成的记录
                if (2 != cursor.getInt(cursor
                        .getColumnIndex("status"))) {
                    continue;
                }

                // Only rows with legacy status 2 get here. Each is stored with state 1 and
                // createTime set to now, so its creation time is the migration time.
                DownloadMusic downloadMusic = new DownloadMusic();

                // Integer.valueOf throws NumberFormatException on a null or non-numeric audioid.
                // Fields again pair with columns line by line: md5 from savePath, coverUrl from
                // type, lyric from typename.
                downloadMusic.id =
                        Integer.valueOf(cursor.getString(cursor.getColumnIndex("audioid")));
                downloadMusic.letters = (cursor.getString(cursor.getColumnIndex("count")));
                downloadMusic.message = (cursor.getString(cursor.getColumnIndex("description")));
                downloadMusic.path = (cursor.getString(cursor.getColumnIndex("imgUrl")));
                downloadMusic.md5 = (cursor.getString(cursor.getColumnIndex("savePath")));
                downloadMusic.url = (cursor.getString(cursor.getColumnIndex("srcUrl")));
                downloadMusic.state = 1;
                downloadMusic.createTime = System.currentTimeMillis();
                downloadMusic.title = (cursor.getString(cursor.getColumnIndex("title")));
                downloadMusic.coverUrl = (cursor.getString(cursor.getColumnIndex("type")));
                downloadMusic.lyric = (cursor.getString(cursor.getColumnIndex("typename")));

                new CategoryLoader(AppContext.getContext())
                        .loadRecord(downloadMusic, LegacyTableMigrator::logDownloadAudioInserted);
            }
            cursor.close();
            db.close();
        } else {
            Log.i("UpdataDaoUtil5566", "没有这张表");
        }
    }

    private static void logDownloadAudioInserted(long rowId) {
        Log.i("UpdataDaoUtil5566", rowId + "下载音频表插入成功");
    }


    /**
     * 表是否存在
     */
    private static boolean tableExists(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        // result starts false and is set only for a positive count, so any exception, which the
        // catch below ignores, reads as the table being absent.
        boolean result = false;
        try {
            // The trimmed name is placed inside quotes in the query text and matched only against
            // sqlite_master entries of type table. For example, "foo " looks up 'foo', and a count
            // of 1 makes result true.
            String sql =
                    "select count(*) as c from Sqlite_master  where type ='table' and name ='" + tableName
                            .trim() + "' ";
            cursor = db.rawQuery(sql, null);
            // count(*) returns one row even when nothing matches; moveToNext only guards an empty
            // cursor.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }

        } catch (Exception e) {
        } finally {
            CloseUtil.close(cursor);
        }
        return result;
    }

    public static void migrateSinging() {
        SQLiteDatabase db = SQLiteDatabase
                .openDatabase(DatabasePath.path, null, SQLiteDatabase.OPEN_READWRITE);
        String tableName = "com_xmyj_4399_nursery_rhyme_common_entity_singinginfo";
        if (tableExists(db, tableName)) {
            Cursor cursor = db.query(tableName, null, null, null, null, null, null, null);

            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                // TextUtils.isEmpty treats null and "" alike, so only songs that have a saved
                // recording path are migrated.
                if (!TextUtils.isEmpty(cursor.getString(cursor
                        .getColumnIndex("recordSavePath")))) {

                    BabyShowItem babyShowItem = new BabyShowItem();

                    babyShowItem.description = (cursor.getString(cursor.getColumnIndex
                            ("description")));
                    babyShowItem.flagExport = (cursor.getString(cursor.getColumnIndex
                            ("flagExport")));
                    babyShowItem.imgUrl = (cursor.getString(cursor.getColumnIndex("imgUrl")));
                    babyShowItem.originalsong = (cursor.getString(cursor.getColumnIndex
                            ("originalsong")));
                    babyShowItem.recordSavePath = (cursor.getString(cursor.getColumnIndex
                            ("recordSavePath")));
                    babyShowItem.recordSize = (cursor.getString(cursor.getColumnIndex
                            ("recordSize")));
                    babyShowItem.recordTime = (cursor.getString(cursor.getColumnIndex
                            ("recordTime")));
                    babyShowItem.savePath = (cursor.getString(cursor.getColumnIndex
                            ("savePath")));
                    babyShowItem.srcUrl = (cursor.getString(cursor.getColumnIndex("srcUrl")));
                    babyShowItem.title = (cursor.getString(cursor.getColumnIndex("title")));
                    // Unlike the other methods, videoid is read with getLong directly, with no
                    // string parse.
                    babyShowItem.videoId = (cursor.getLong(cursor.getColumnIndex
                            ("videoid")));

                    // As with history, a helper is built per row and not kept, and saveMedia is
                    // called statically.
                    new RxMediaHelper(AppContext.getContext());
                    RxMediaHelper.saveMedia(babyShowItem, LegacyTableMigrator::logSingingInserted);
                }

            }
            cursor.close();
            db.close();
        } else {
            Log.i("UpdataDaoUtil5566", "没有K歌这张表");
        }
    }

    /**
     * Takes a boxed Long, unlike the other logging callbacks, which take a primitive long.
     */
    private static void logSingingInserted(Long rowId) {
        Log.i("UpdataDaoUtil5566", rowId + "K哥表表插入成功");
    }
}
