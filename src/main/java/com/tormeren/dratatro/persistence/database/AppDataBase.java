/*
 * Defines the app's Room database file "NRDatabase.db" and exposes one accessor per DAO, which
 * Room's generated subclass implements. getInstance builds it once under double-checked locking
 * and registers the version 1 to 2 migration that adds the audio tables. If an older "xm4399.db"
 * file exists and the "updata_key" setting is still false, it copies that file's data across with
 * LegacyTableMigrator before publishing the instance. The flag written afterwards keeps that copy
 * from running again on later launches.
 */
package com.tormeren.dratatro.persistence.database;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.AudioFavoriteDao;
import com.tormeren.dratatro.dao.AudioPlayHistoryDao;
import com.tormeren.dratatro.dao.AudioSpecialFavoriteDao;
import com.tormeren.dratatro.dao.DownloadAudioDao;
import com.tormeren.dratatro.dao.DownloadUpdateDao;
import com.tormeren.dratatro.dao.FavoriteDao;
import com.tormeren.dratatro.dao.ItemDao;
import com.tormeren.dratatro.dao.LegacyTableMigrator;
import com.tormeren.dratatro.dao.PlayHistoryDao;
import com.tormeren.dratatro.dao.SingingInfoDao;
import com.tormeren.dratatro.dao.SpecialFavoriteDao;
import com.tormeren.dratatro.dao.VideoDao;
import com.tormeren.dratatro.dao.VideoSynDao;
import com.tormeren.dratatro.persistence.preferences.SettingsStore;

public abstract class AppDataBase extends RoomDatabase {

    public abstract FavoriteDao videoRecordDao();

    public abstract SpecialFavoriteDao videoItemDao();

    public abstract PlayHistoryDao historyDao();

    public abstract VideoDao downloadVideoDao();

    public abstract DownloadAudioDao downloadMusicDao();

    public abstract ItemDao itemDao();

    public abstract VideoSynDao wordDao();

    public abstract DownloadUpdateDao appUpdateDao();

    public abstract SingingInfoDao babyShowDao();

    public abstract AudioFavoriteDao musicRecordDao();

    public abstract AudioSpecialFavoriteDao musicSummaryDao();

    public abstract AudioPlayHistoryDao musicCacheDao();

    /**
     * Volatile so that a thread reading it outside the lock sees either null or a fully built
     * database, never a half-constructed one.
     */
    private static volatile  AppDataBase instance;
    /**
     * Holds the built database while the legacy copy runs; it is assigned to instance only
     * afterwards.
     */
    private static AppDataBase database;

    // 数据库单例
    public static AppDataBase getInstance(final Context context)
    {
        // Fast path: once the database is built, callers return without taking the lock.
        if (instance == null)
        {
            synchronized (AppDataBase.class)
            {
                // Checked again inside the lock because another thread may have finished building
                // while this one was waiting.
                if (instance == null)
                {
                    RoomDatabase.Builder<AppDataBase> builder = Room.databaseBuilder(context,
                            AppDataBase.class, "NRDatabase.db");

                    // 注册迁移
                    android.arch.persistence.room.migration.Migration[] migrations = {createTablesMigration};
                    // Room will not open a database created at version 1 unless a migration covers
                    // the step from 1 to 2.
                    builder.addMigrations(migrations);
                    database = (AppDataBase) builder.build();

                    // 从旧数据库 xm4399.db 一次性迁移数据
                    if (MyApplication.getAppContext().getDatabasePath("xm4399.db").exists() &&
                            !(Boolean) SettingsStore.Holder.getInstance().getValue(MyApplication.getAppContext(), "updata_key", Boolean.FALSE)) {
                        // The six copies run in this order inside the lock. If any of them throws,
                        // the flag below stays false and instance stays null, so the copy is tried
                        // again on the next call.
                        LegacyTableMigrator.migrateFavorites();
                        LegacyTableMigrator.migrateDownloadVideos();
                        LegacyTableMigrator.migrateHistory();
                        LegacyTableMigrator.migrateDownloadAudio();
                        LegacyTableMigrator.migrateAudioPlayHistory();
                        LegacyTableMigrator.migrateSinging();
                        SettingsStore.Holder.getInstance().putValue(MyApplication.getAppContext(), "updata_key", Boolean.TRUE);
                    }

                    instance = database;
                    return instance;
                }
            }
        }
        return instance;
    }

    // Schema versions of the migration below: 1 lacks the audio tables, 2 matches AppDataBase_Impl.
    static final int LEGACY_VERSION = 1;
    static final int SCHEMA_VERSION = 2;

    // 创建音频收藏、音频播放历史和专辑收藏表
    static final android.arch.persistence.room.migration.Migration createTablesMigration = new android.arch.persistence.room.migration.Migration(LEGACY_VERSION, SCHEMA_VERSION) {
        @Override
        public final void migrate(android.arch.persistence.db.SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `audio_favorite` (`audioid` INTEGER  PRIMARY KEY  NOT NULL, `pic` TEXT, `isFavorite` INTEGER NOT NULL, `isrecomm` TEXT, `title` TEXT, `description` TEXT, `srcUrl` TEXT, `imgUrl` TEXT, `videotype` TEXT, `lastFavorite` TEXT, `views` TEXT, `shareTitle` TEXT, `sharePic` TEXT, `shareUrl` TEXT, `shareDesp` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `audio_play_history` (`audioId` INTEGER  PRIMARY KEY  NOT NULL, `title` TEXT, `description` TEXT, `srcUrl` TEXT, `pic` TEXT, `views` TEXT, `share_title` TEXT, `share_pic` TEXT, `share_url` TEXT, `share_desp` TEXT, `savePath` TEXT, `lastOpenTime` TEXT, `audioType` TEXT)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_audio_play_history_lastOpenTime` ON `audio_play_history` (`lastOpenTime`)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `audiospecialfavorite` (`id` INTEGER  PRIMARY KEY  NOT NULL, `title` TEXT, `count` TEXT, `coverPic` TEXT, `shareDesp` TEXT, `sharePic` TEXT, `shareTitle` TEXT, `shareUrl` TEXT)");
        }
    };
}
