/*
 * Defines the app's twelve-table SQLite schema through Room and hands out one DAO instance per DAO
 * type for it. createOpenHelper builds a RoomOpenHelper with an inner delegate. On open, the
 * helper checks schema version 2 and the identity hash. It then calls the delegate to create, drop
 * or validate tables, and finally onOpen, which records the connection and starts the invalidation
 * tracker over the same twelve table names that createInvalidationTracker lists. clearAllTables
 * empties those tables in one transaction. Each DAO getter builds its implementation on first use,
 * passing this database, and caches it in a volatile field with double-checked locking.
 */
package com.tormeren.dratatro.persistence.database;

import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;

import com.tormeren.dratatro.dao.AudioDaoImpl;
import com.tormeren.dratatro.dao.AudioFavoriteDao;
import com.tormeren.dratatro.dao.AudioFavoriteDao_Impl;
import com.tormeren.dratatro.dao.AudioPlayHistoryDao;
import com.tormeren.dratatro.dao.AudioPlayHistoryDao_Impl;
import com.tormeren.dratatro.dao.AudioSpecialFavoriteDao;
import com.tormeren.dratatro.dao.AudioSpecialFavoriteDaoImpl;
import com.tormeren.dratatro.dao.AudioSynDaoImpl;
import com.tormeren.dratatro.dao.DownloadAudioDao;
import com.tormeren.dratatro.dao.DownloadUpdateDao;
import com.tormeren.dratatro.dao.DownloadUpdateDao_Impl;
import com.tormeren.dratatro.dao.FavoriteDao;
import com.tormeren.dratatro.dao.FavoriteDaoImpl;
import com.tormeren.dratatro.dao.ItemDao;
import com.tormeren.dratatro.dao.PlayHistoryDao;
import com.tormeren.dratatro.dao.PlayHistoryDao_Impl;
import com.tormeren.dratatro.dao.SingingInfoDao;
import com.tormeren.dratatro.dao.SingingInfoDao_Impl;
import com.tormeren.dratatro.dao.SpecialFavoriteDao;
import com.tormeren.dratatro.dao.SpecialFavoriteDaoImpl;
import com.tormeren.dratatro.dao.VideoDao;
import com.tormeren.dratatro.dao.VideoDaoImpl;
import com.tormeren.dratatro.dao.VideoSynDao;
import com.tormeren.dratatro.dao.VideoSynDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Overrides AppDataBase's open-helper, invalidation-tracker, table-clearing and DAO-getter
 * methods; every DAO implementation it creates receives this instance as its database.
 */
public class AppDataBase_Impl extends AppDataBase {
  /**
   * Cache for videoRecordDao, holding a FavoriteDaoImpl once built; null until the first call, and
   * volatile so a thread that reads it non-null without the lock also sees the fully constructed
   * object.
   */
  private volatile FavoriteDao downloadAudioDao;

  /**
   * Cache for videoItemDao; the same null-until-first-call and volatile rules as downloadAudioDao
   * apply to this and every DAO field below.
   */
  private volatile SpecialFavoriteDao vdDao;

  /**
   * Cache for historyDao, filled with a PlayHistoryDao_Impl.
   */
  private volatile PlayHistoryDao vdaoImpl;

  /**
   * Cache for downloadVideoDao, filled with a VideoDaoImpl.
   */
  private volatile VideoDao videoDao;

  /**
   * Cache for downloadMusicDao, filled with an AudioDaoImpl.
   */
  private volatile DownloadAudioDao audioDownloadDao;

  /**
   * Cache for itemDao, which the getter fills with an AudioSynDaoImpl.
   */
  private volatile ItemDao itemDao;

  /**
   * Cache for wordDao, filled with a VideoSynDaoImpl.
   */
  private volatile VideoSynDao videoSynDao;

  /**
   * Cache for appUpdateDao, filled with a DownloadUpdateDao_Impl.
   */
  private volatile DownloadUpdateDao downloadUpdateDao;

  /**
   * Cache for babyShowDao, filled with a SingingInfoDao_Impl.
   */
  private volatile SingingInfoDao singingInfoDao;

  /**
   * Cache for musicRecordDao, filled with an AudioFavoriteDao_Impl.
   */
  private volatile AudioFavoriteDao audioFavoriteDao;

  /**
   * Cache for musicSummaryDao, filled with an AudioSpecialFavoriteDaoImpl.
   */
  private volatile AudioSpecialFavoriteDao audioSpecialFavoriteDao;

  /**
   * Cache for musicCacheDao, filled with an AudioPlayHistoryDao_Impl.
   */
  private volatile AudioPlayHistoryDao audioPlayHistoryDao;

  /**
   * Room calls this while initialising the database and keeps the returned helper; no file is
   * opened here, only when a readable or writable database is first requested.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version compared with the file's stored version to choose between create
    // and upgrade. The hash passed at the end must equal the one written into room_master_table
    // below; otherwise opening an existing file throws IllegalStateException instead of silently
    // using a mismatched schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs when the file has no schema yet, and again after dropAllTables when a destructive
      // fallback is taken. It builds the twelve tables and two plain indexes and adds one unique
      // index, then stamps the identity row that later opens check.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // videoid is the primary key, so there is at most one favorite row per video id. Only the
        // INTEGER NOT NULL columns (videoid, isFavorite) reject null; every TEXT column accepts
        // it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`videoid` INTEGER NOT NULL, `pic` TEXT, `isFavorite` INTEGER NOT NULL, `isrecomm` TEXT, `title` TEXT, `description` TEXT, `srcUrl` TEXT, `imgUrl` TEXT, `videotype` TEXT, `lastFavorite` TEXT, `views` TEXT, `shareTitle` TEXT, `sharePic` TEXT, `shareUrl` TEXT, `shareDesp` TEXT, PRIMARY KEY(`videoid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `specialfavorite` (`id` INTEGER NOT NULL, `title` TEXT, `count` TEXT, `coverPic` TEXT, `shareDesp` TEXT, `sharePic` TEXT, `shareTitle` TEXT, `shareUrl` TEXT, PRIMARY KEY(`id`))");
        // One history row per videoid. lastOpenTime has TEXT affinity, so numbers written to it
        // are stored as text and sort as strings; for example, "9" sorts after "10".
        _db.execSQL("CREATE TABLE IF NOT EXISTS `play_history` (`videoid` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `srcUrl` TEXT, `imgUrl` TEXT, `views` TEXT, `shareTitle` TEXT, `sharePic` TEXT, `shareUrl` TEXT, `shareDesp` TEXT, `savePath` TEXT, `lastOpenTime` TEXT, `videoType` TEXT, PRIMARY KEY(`videoid`))");
        // Non-unique index on lastOpenTime, checked by name and columns in validateMigration. It
        // has no IF NOT EXISTS, so it only succeeds on a schema that lacks it, as on first
        // creation.
        _db.execSQL("CREATE  INDEX `index_play_history_lastOpenTime` ON `play_history` (`lastOpenTime`)");
        // The row key is the autoincrementing id, which SQLite assigns when an insert leaves it
        // unset. videoid is a separate NOT NULL column, and completedTime is an INTEGER NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoid` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `srcUrl` TEXT, `imgUrl` TEXT, `savePath` TEXT, `status` INTEGER NOT NULL, `type` TEXT, `views` TEXT, `shareTitle` TEXT, `sharePic` TEXT, `shareUrl` TEXT, `shareDesp` TEXT, `completedTime` INTEGER NOT NULL)");
        // The UNIQUE index makes videoid a second key: a download row inserted with a videoid that
        // is already present breaks the constraint, even though its id would differ.
        _db.execSQL("CREATE UNIQUE INDEX `index_download_video_videoid` ON `download_video` (`videoid`)");
        // Unlike download_video, audio downloads are keyed directly by audioid, with no surrogate
        // id and no index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_audio` (`audioid` INTEGER NOT NULL, `title` TEXT, `srcUrl` TEXT, `imgUrl` TEXT, `description` TEXT, `savePath` TEXT, `status` INTEGER NOT NULL, `type` TEXT, `typename` TEXT, `count` TEXT, `completedTime` INTEGER NOT NULL, PRIMARY KEY(`audioid`))");
        // syn_audio_info and the next table have identical columns keyed by id but are separate
        // tables, each read through its own DAO.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `syn_audio_info` (`id` INTEGER NOT NULL, `word` TEXT, `letters` TEXT, `pinyin` TEXT, `updateTime` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `syn_video_info` (`id` INTEGER NOT NULL, `word` TEXT, `letters` TEXT, `pinyin` TEXT, `updateTime` TEXT, PRIMARY KEY(`id`))");
        // Autoincrementing id, so each inserted update record gets a new row rather than replacing
        // an earlier one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_update` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `version` TEXT, `force` TEXT, `intro` TEXT, `savePath` TEXT, `status` INTEGER NOT NULL)");
        // primId is the autoincrementing key, and videoid is NOT NULL but neither a key nor
        // indexed, so many rows may share one videoid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `singing_info` (`primId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoid` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `srcUrl` TEXT, `imgUrl` TEXT, `savePath` TEXT, `recordSavePath` TEXT, `recordTime` TEXT, `recordSize` TEXT, `flagExport` TEXT, `originalsong` TEXT)");
        // Same columns as favorite except for the key, audioid; the column name videotype is kept
        // as is.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audio_favorite` (`audioid` INTEGER NOT NULL, `pic` TEXT, `isFavorite` INTEGER NOT NULL, `isrecomm` TEXT, `title` TEXT, `description` TEXT, `srcUrl` TEXT, `imgUrl` TEXT, `videotype` TEXT, `lastFavorite` TEXT, `views` TEXT, `shareTitle` TEXT, `sharePic` TEXT, `shareUrl` TEXT, `shareDesp` TEXT, PRIMARY KEY(`audioid`))");
        // Same column layout as specialfavorite, in its own table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audiospecialfavorite` (`id` INTEGER NOT NULL, `title` TEXT, `count` TEXT, `coverPic` TEXT, `shareDesp` TEXT, `sharePic` TEXT, `shareTitle` TEXT, `shareUrl` TEXT, PRIMARY KEY(`id`))");
        // Share columns here are snake_case (share_title, share_pic and so on), unlike the
        // camelCase names in play_history; validateMigration expects exactly these names.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audio_play_history` (`audioId` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `srcUrl` TEXT, `pic` TEXT, `views` TEXT, `share_title` TEXT, `share_pic` TEXT, `share_url` TEXT, `share_desp` TEXT, `savePath` TEXT, `lastOpenTime` TEXT, `audioType` TEXT, PRIMARY KEY(`audioId`))");
        // Non-unique index on lastOpenTime, mirroring the one on play_history.
        _db.execSQL("CREATE  INDEX `index_audio_play_history_lastOpenTime` ON `audio_play_history` (`lastOpenTime`)");
        // Room's bookkeeping table; it is not an entity table, so dropAllTables, clearAllTables
        // and the invalidation tracker leave it out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the single slot Room reads the identity hash from. INSERT OR REPLACE means
        // that running this again after a drop-and-create overwrites the row instead of adding a
        // second.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7a4ca811eef22dc440f1ebc98c7cb9ec\")");
      }

      // Used on destructive fallback before createAllTables runs again. Dropping each table also
      // drops its indexes, so the later plain CREATE INDEX statements succeed. room_master_table
      // is kept and its row is replaced on recreation.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `specialfavorite`");
        _db.execSQL("DROP TABLE IF EXISTS `play_history`");
        _db.execSQL("DROP TABLE IF EXISTS `download_video`");
        _db.execSQL("DROP TABLE IF EXISTS `download_audio`");
        _db.execSQL("DROP TABLE IF EXISTS `syn_audio_info`");
        _db.execSQL("DROP TABLE IF EXISTS `syn_video_info`");
        _db.execSQL("DROP TABLE IF EXISTS `download_update`");
        _db.execSQL("DROP TABLE IF EXISTS `singing_info`");
        _db.execSQL("DROP TABLE IF EXISTS `audio_favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `audiospecialfavorite`");
        _db.execSQL("DROP TABLE IF EXISTS `audio_play_history`");
      }

      // Runs only for a newly created file, after the tables exist, so registered callbacks can
      // rely on the full schema being present.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the loop is skipped rather than
        // dereferencing null.
        if (mCallbacks != null) {
          // each registered callback's create hook is invoked in order
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or upgrade work, so callbacks see the final schema.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored on the RoomDatabase before the tracker is prepared and
        // callbacks run, so work they start through this database has an open connection to use.
        mDatabase = _db;
        // Prepares invalidation tracking on this connection; without it, writes to the twelve
        // watched tables are not reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          // each registered callback's open hook is invoked in order
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // RoomOpenHelper calls this after running migrations up to version 2. Tables are checked in
      // creation order; for each one the expected TableInfo is built and compared with what
      // TableInfo.read finds in the file, and the first mismatch throws with both shapes in the
      // message, stopping the open.
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity matches favorite's 15 columns. Each Column takes the name, declared
        // type, notNull flag and primary key position: 1 marks the first (here the only) key
        // column, and 0 means not part of the key. For example, if a migration declared isFavorite
        // without NOT NULL, its Column would have notNull false against the expected true, and the
        // check below throws.
        final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(15);
        _columnsFavorite.put("videoid", new TableInfo.Column("videoid", "INTEGER", true, 1));
        _columnsFavorite.put("pic", new TableInfo.Column("pic", "TEXT", false, 0));
        _columnsFavorite.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0));
        _columnsFavorite.put("isrecomm", new TableInfo.Column("isrecomm", "TEXT", false, 0));
        _columnsFavorite.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsFavorite.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsFavorite.put("srcUrl", new TableInfo.Column("srcUrl", "TEXT", false, 0));
        _columnsFavorite.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        _columnsFavorite.put("videotype", new TableInfo.Column("videotype", "TEXT", false, 0));
        _columnsFavorite.put("lastFavorite", new TableInfo.Column("lastFavorite", "TEXT", false, 0));
        _columnsFavorite.put("views", new TableInfo.Column("views", "TEXT", false, 0));
        _columnsFavorite.put("shareTitle", new TableInfo.Column("shareTitle", "TEXT", false, 0));
        _columnsFavorite.put("sharePic", new TableInfo.Column("sharePic", "TEXT", false, 0));
        _columnsFavorite.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", false, 0));
        _columnsFavorite.put("shareDesp", new TableInfo.Column("shareDesp", "TEXT", false, 0));
        // favorite declares no foreign keys or indexes, so both expected sets are empty; an extra
        // index left by a migration would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorite = new TableInfo("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        // Reads the live table's columns, foreign keys and indexes from the file by name; for a
        // missing table the result has no columns and cannot match.
        final TableInfo _existingFavorite = TableInfo.read(_db, "favorite");
        // TableInfo equality compares the table name, all columns, foreign keys and indexes, so a
        // missing, extra, retyped or re-keyed column fails here.
        if (! _infoFavorite.equals(_existingFavorite)) {
          throw new IllegalStateException("Migration didn't properly handle favorite(com.tormeren.dratatro.dao.entity.FavoriteEntity).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        // specialfavorite has 8 columns with id as the sole key, and no foreign keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsSpecialfavorite = new HashMap<String, TableInfo.Column>(8);
        _columnsSpecialfavorite.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSpecialfavorite.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsSpecialfavorite.put("count", new TableInfo.Column("count", "TEXT", false, 0));
        _columnsSpecialfavorite.put("coverPic", new TableInfo.Column("coverPic", "TEXT", false, 0));
        _columnsSpecialfavorite.put("shareDesp", new TableInfo.Column("shareDesp", "TEXT", false, 0));
        _columnsSpecialfavorite.put("sharePic", new TableInfo.Column("sharePic", "TEXT", false, 0));
        _columnsSpecialfavorite.put("shareTitle", new TableInfo.Column("shareTitle", "TEXT", false, 0));
        _columnsSpecialfavorite.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpecialfavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpecialfavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpecialfavorite = new TableInfo("specialfavorite", _columnsSpecialfavorite, _foreignKeysSpecialfavorite, _indicesSpecialfavorite);
        final TableInfo _existingSpecialfavorite = TableInfo.read(_db, "specialfavorite");
        if (! _infoSpecialfavorite.equals(_existingSpecialfavorite)) {
          throw new IllegalStateException("Migration didn't properly handle specialfavorite(com.tormeren.dratatro.dao.entity.SpecialFavoriteEntity).\n"
                  + " Expected:\n" + _infoSpecialfavorite + "\n"
                  + " Found:\n" + _existingSpecialfavorite);
        }
        // 13 columns matching play_history as created above, keyed by videoid.
        final HashMap<String, TableInfo.Column> _columnsPlayHistory = new HashMap<String, TableInfo.Column>(13);
        _columnsPlayHistory.put("videoid", new TableInfo.Column("videoid", "INTEGER", true, 1));
        _columnsPlayHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsPlayHistory.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsPlayHistory.put("srcUrl", new TableInfo.Column("srcUrl", "TEXT", false, 0));
        _columnsPlayHistory.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        _columnsPlayHistory.put("views", new TableInfo.Column("views", "TEXT", false, 0));
        _columnsPlayHistory.put("shareTitle", new TableInfo.Column("shareTitle", "TEXT", false, 0));
        _columnsPlayHistory.put("sharePic", new TableInfo.Column("sharePic", "TEXT", false, 0));
        _columnsPlayHistory.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", false, 0));
        _columnsPlayHistory.put("shareDesp", new TableInfo.Column("shareDesp", "TEXT", false, 0));
        _columnsPlayHistory.put("savePath", new TableInfo.Column("savePath", "TEXT", false, 0));
        _columnsPlayHistory.put("lastOpenTime", new TableInfo.Column("lastOpenTime", "TEXT", false, 0));
        _columnsPlayHistory.put("videoType", new TableInfo.Column("videoType", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayHistory = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1, for the single index expected on play_history.
        final HashSet<TableInfo.Index> _indicesPlayHistory = new HashSet<TableInfo.Index>(1);
        // The expected index has name index_play_history_lastOpenTime, is not unique and covers
        // only lastOpenTime. A migration that skipped this index, gave it another name or made it
        // unique fails validation.
        _indicesPlayHistory.add(new TableInfo.Index("index_play_history_lastOpenTime", false, Arrays.asList("lastOpenTime")));
        final TableInfo _infoPlayHistory = new TableInfo("play_history", _columnsPlayHistory, _foreignKeysPlayHistory, _indicesPlayHistory);
        final TableInfo _existingPlayHistory = TableInfo.read(_db, "play_history");
        if (! _infoPlayHistory.equals(_existingPlayHistory)) {
          throw new IllegalStateException("Migration didn't properly handle play_history(com.tormeren.dratatro.dao.entity.PlayHistoryEntity).\n"
                  + " Expected:\n" + _infoPlayHistory + "\n"
                  + " Found:\n" + _existingPlayHistory);
        }
        // 15 columns. id holds key position 1, while videoid is NOT NULL but at position 0, since
        // its uniqueness comes from the index and not the primary key.
        final HashMap<String, TableInfo.Column> _columnsDownloadVideo = new HashMap<String, TableInfo.Column>(15);
        _columnsDownloadVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDownloadVideo.put("videoid", new TableInfo.Column("videoid", "INTEGER", true, 0));
        _columnsDownloadVideo.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsDownloadVideo.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsDownloadVideo.put("srcUrl", new TableInfo.Column("srcUrl", "TEXT", false, 0));
        _columnsDownloadVideo.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        _columnsDownloadVideo.put("savePath", new TableInfo.Column("savePath", "TEXT", false, 0));
        _columnsDownloadVideo.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsDownloadVideo.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsDownloadVideo.put("views", new TableInfo.Column("views", "TEXT", false, 0));
        _columnsDownloadVideo.put("shareTitle", new TableInfo.Column("shareTitle", "TEXT", false, 0));
        _columnsDownloadVideo.put("sharePic", new TableInfo.Column("sharePic", "TEXT", false, 0));
        _columnsDownloadVideo.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", false, 0));
        _columnsDownloadVideo.put("shareDesp", new TableInfo.Column("shareDesp", "TEXT", false, 0));
        _columnsDownloadVideo.put("completedTime", new TableInfo.Column("completedTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadVideo = new HashSet<TableInfo.Index>(1);
        // unique is true here to match the CREATE UNIQUE INDEX on videoid; a plain index with the
        // same name would not compare equal.
        _indicesDownloadVideo.add(new TableInfo.Index("index_download_video_videoid", true, Arrays.asList("videoid")));
        final TableInfo _infoDownloadVideo = new TableInfo("download_video", _columnsDownloadVideo, _foreignKeysDownloadVideo, _indicesDownloadVideo);
        final TableInfo _existingDownloadVideo = TableInfo.read(_db, "download_video");
        if (! _infoDownloadVideo.equals(_existingDownloadVideo)) {
          throw new IllegalStateException("Migration didn't properly handle download_video(com.tormeren.dratatro.dao.entity.DownloadVideoEntity).\n"
                  + " Expected:\n" + _infoDownloadVideo + "\n"
                  + " Found:\n" + _existingDownloadVideo);
        }
        // 11 columns keyed by audioid; status and completedTime are the only NOT NULL columns
        // besides the key.
        final HashMap<String, TableInfo.Column> _columnsDownloadAudio = new HashMap<String, TableInfo.Column>(11);
        _columnsDownloadAudio.put("audioid", new TableInfo.Column("audioid", "INTEGER", true, 1));
        _columnsDownloadAudio.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsDownloadAudio.put("srcUrl", new TableInfo.Column("srcUrl", "TEXT", false, 0));
        _columnsDownloadAudio.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        _columnsDownloadAudio.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsDownloadAudio.put("savePath", new TableInfo.Column("savePath", "TEXT", false, 0));
        _columnsDownloadAudio.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsDownloadAudio.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsDownloadAudio.put("typename", new TableInfo.Column("typename", "TEXT", false, 0));
        _columnsDownloadAudio.put("count", new TableInfo.Column("count", "TEXT", false, 0));
        _columnsDownloadAudio.put("completedTime", new TableInfo.Column("completedTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadAudio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadAudio = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadAudio = new TableInfo("download_audio", _columnsDownloadAudio, _foreignKeysDownloadAudio, _indicesDownloadAudio);
        final TableInfo _existingDownloadAudio = TableInfo.read(_db, "download_audio");
        if (! _infoDownloadAudio.equals(_existingDownloadAudio)) {
          throw new IllegalStateException("Migration didn't properly handle download_audio(com.tormeren.dratatro.dao.entity.DownloadAudioEntity).\n"
                  + " Expected:\n" + _infoDownloadAudio + "\n"
                  + " Found:\n" + _existingDownloadAudio);
        }
        // syn_audio_info: 5 columns keyed by id, with no indexes.
        final HashMap<String, TableInfo.Column> _columnsSynAudioInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsSynAudioInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSynAudioInfo.put("word", new TableInfo.Column("word", "TEXT", false, 0));
        _columnsSynAudioInfo.put("letters", new TableInfo.Column("letters", "TEXT", false, 0));
        _columnsSynAudioInfo.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0));
        _columnsSynAudioInfo.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSynAudioInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSynAudioInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSynAudioInfo = new TableInfo("syn_audio_info", _columnsSynAudioInfo, _foreignKeysSynAudioInfo, _indicesSynAudioInfo);
        final TableInfo _existingSynAudioInfo = TableInfo.read(_db, "syn_audio_info");
        if (! _infoSynAudioInfo.equals(_existingSynAudioInfo)) {
          throw new IllegalStateException("Migration didn't properly handle syn_audio_info(com.tormeren.dratatro.dao.entity.SynAudioInfoEntity).\n"
                  + " Expected:\n" + _infoSynAudioInfo + "\n"
                  + " Found:\n" + _existingSynAudioInfo);
        }
        // syn_video_info has the same shape as syn_audio_info but is read and compared on its own,
        // so a migration must bring both tables into line.
        final HashMap<String, TableInfo.Column> _columnsSynVideoInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsSynVideoInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSynVideoInfo.put("word", new TableInfo.Column("word", "TEXT", false, 0));
        _columnsSynVideoInfo.put("letters", new TableInfo.Column("letters", "TEXT", false, 0));
        _columnsSynVideoInfo.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0));
        _columnsSynVideoInfo.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSynVideoInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSynVideoInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSynVideoInfo = new TableInfo("syn_video_info", _columnsSynVideoInfo, _foreignKeysSynVideoInfo, _indicesSynVideoInfo);
        final TableInfo _existingSynVideoInfo = TableInfo.read(_db, "syn_video_info");
        if (! _infoSynVideoInfo.equals(_existingSynVideoInfo)) {
          throw new IllegalStateException("Migration didn't properly handle syn_video_info(com.tormeren.dratatro.dao.entity.SynVideoInfoEntity).\n"
                  + " Expected:\n" + _infoSynVideoInfo + "\n"
                  + " Found:\n" + _existingSynVideoInfo);
        }
        // 7 columns. The expected key is id at position 1; the AUTOINCREMENT keyword does not
        // appear in the expected Column.
        final HashMap<String, TableInfo.Column> _columnsDownloadUpdate = new HashMap<String, TableInfo.Column>(7);
        _columnsDownloadUpdate.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDownloadUpdate.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsDownloadUpdate.put("version", new TableInfo.Column("version", "TEXT", false, 0));
        _columnsDownloadUpdate.put("force", new TableInfo.Column("force", "TEXT", false, 0));
        _columnsDownloadUpdate.put("intro", new TableInfo.Column("intro", "TEXT", false, 0));
        _columnsDownloadUpdate.put("savePath", new TableInfo.Column("savePath", "TEXT", false, 0));
        _columnsDownloadUpdate.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadUpdate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadUpdate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadUpdate = new TableInfo("download_update", _columnsDownloadUpdate, _foreignKeysDownloadUpdate, _indicesDownloadUpdate);
        final TableInfo _existingDownloadUpdate = TableInfo.read(_db, "download_update");
        if (! _infoDownloadUpdate.equals(_existingDownloadUpdate)) {
          throw new IllegalStateException("Migration didn't properly handle download_update(com.tormeren.dratatro.dao.entity.DownloadUpdateEntity).\n"
                  + " Expected:\n" + _infoDownloadUpdate + "\n"
                  + " Found:\n" + _existingDownloadUpdate);
        }
        // 12 columns keyed by primId. videoid is expected NOT NULL with no index, so a migration
        // that added a unique index on videoid would fail.
        final HashMap<String, TableInfo.Column> _columnsSingingInfo = new HashMap<String, TableInfo.Column>(12);
        _columnsSingingInfo.put("primId", new TableInfo.Column("primId", "INTEGER", true, 1));
        _columnsSingingInfo.put("videoid", new TableInfo.Column("videoid", "INTEGER", true, 0));
        _columnsSingingInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsSingingInfo.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsSingingInfo.put("srcUrl", new TableInfo.Column("srcUrl", "TEXT", false, 0));
        _columnsSingingInfo.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        _columnsSingingInfo.put("savePath", new TableInfo.Column("savePath", "TEXT", false, 0));
        _columnsSingingInfo.put("recordSavePath", new TableInfo.Column("recordSavePath", "TEXT", false, 0));
        _columnsSingingInfo.put("recordTime", new TableInfo.Column("recordTime", "TEXT", false, 0));
        _columnsSingingInfo.put("recordSize", new TableInfo.Column("recordSize", "TEXT", false, 0));
        _columnsSingingInfo.put("flagExport", new TableInfo.Column("flagExport", "TEXT", false, 0));
        _columnsSingingInfo.put("originalsong", new TableInfo.Column("originalsong", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSingingInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSingingInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSingingInfo = new TableInfo("singing_info", _columnsSingingInfo, _foreignKeysSingingInfo, _indicesSingingInfo);
        final TableInfo _existingSingingInfo = TableInfo.read(_db, "singing_info");
        if (! _infoSingingInfo.equals(_existingSingingInfo)) {
          throw new IllegalStateException("Migration didn't properly handle singing_info(com.tormeren.dratatro.dao.entity.SingingInfoEntity).\n"
                  + " Expected:\n" + _infoSingingInfo + "\n"
                  + " Found:\n" + _existingSingingInfo);
        }
        // audio_favorite: 15 columns keyed by audioid, laid out like favorite.
        final HashMap<String, TableInfo.Column> _columnsAudioFavorite = new HashMap<String, TableInfo.Column>(15);
        _columnsAudioFavorite.put("audioid", new TableInfo.Column("audioid", "INTEGER", true, 1));
        _columnsAudioFavorite.put("pic", new TableInfo.Column("pic", "TEXT", false, 0));
        _columnsAudioFavorite.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0));
        _columnsAudioFavorite.put("isrecomm", new TableInfo.Column("isrecomm", "TEXT", false, 0));
        _columnsAudioFavorite.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsAudioFavorite.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsAudioFavorite.put("srcUrl", new TableInfo.Column("srcUrl", "TEXT", false, 0));
        _columnsAudioFavorite.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        _columnsAudioFavorite.put("videotype", new TableInfo.Column("videotype", "TEXT", false, 0));
        _columnsAudioFavorite.put("lastFavorite", new TableInfo.Column("lastFavorite", "TEXT", false, 0));
        _columnsAudioFavorite.put("views", new TableInfo.Column("views", "TEXT", false, 0));
        _columnsAudioFavorite.put("shareTitle", new TableInfo.Column("shareTitle", "TEXT", false, 0));
        _columnsAudioFavorite.put("sharePic", new TableInfo.Column("sharePic", "TEXT", false, 0));
        _columnsAudioFavorite.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", false, 0));
        _columnsAudioFavorite.put("shareDesp", new TableInfo.Column("shareDesp", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioFavorite = new TableInfo("audio_favorite", _columnsAudioFavorite, _foreignKeysAudioFavorite, _indicesAudioFavorite);
        final TableInfo _existingAudioFavorite = TableInfo.read(_db, "audio_favorite");
        if (! _infoAudioFavorite.equals(_existingAudioFavorite)) {
          throw new IllegalStateException("Migration didn't properly handle audio_favorite(com.tormeren.dratatro.dao.entity.AudioFavoriteEntity).\n"
                  + " Expected:\n" + _infoAudioFavorite + "\n"
                  + " Found:\n" + _existingAudioFavorite);
        }
        // audiospecialfavorite: 8 columns keyed by id, laid out like specialfavorite.
        final HashMap<String, TableInfo.Column> _columnsAudiospecialfavorite = new HashMap<String, TableInfo.Column>(8);
        _columnsAudiospecialfavorite.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAudiospecialfavorite.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsAudiospecialfavorite.put("count", new TableInfo.Column("count", "TEXT", false, 0));
        _columnsAudiospecialfavorite.put("coverPic", new TableInfo.Column("coverPic", "TEXT", false, 0));
        _columnsAudiospecialfavorite.put("shareDesp", new TableInfo.Column("shareDesp", "TEXT", false, 0));
        _columnsAudiospecialfavorite.put("sharePic", new TableInfo.Column("sharePic", "TEXT", false, 0));
        _columnsAudiospecialfavorite.put("shareTitle", new TableInfo.Column("shareTitle", "TEXT", false, 0));
        _columnsAudiospecialfavorite.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudiospecialfavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudiospecialfavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudiospecialfavorite = new TableInfo("audiospecialfavorite", _columnsAudiospecialfavorite, _foreignKeysAudiospecialfavorite, _indicesAudiospecialfavorite);
        final TableInfo _existingAudiospecialfavorite = TableInfo.read(_db, "audiospecialfavorite");
        if (! _infoAudiospecialfavorite.equals(_existingAudiospecialfavorite)) {
          throw new IllegalStateException("Migration didn't properly handle audiospecialfavorite(com.tormeren.dratatro.dao.entity.AudioSpecialFavoriteEntity).\n"
                  + " Expected:\n" + _infoAudiospecialfavorite + "\n"
                  + " Found:\n" + _existingAudiospecialfavorite);
        }
        final HashMap<String, TableInfo.Column> _columnsAudioPlayHistory = new HashMap<String, TableInfo.Column>(13);
        _columnsAudioPlayHistory.put("audioId", new TableInfo.Column("audioId", "INTEGER", true, 1));
        _columnsAudioPlayHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsAudioPlayHistory.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsAudioPlayHistory.put("srcUrl", new TableInfo.Column("srcUrl", "TEXT", false, 0));
        _columnsAudioPlayHistory.put("pic", new TableInfo.Column("pic", "TEXT", false, 0));
        _columnsAudioPlayHistory.put("views", new TableInfo.Column("views", "TEXT", false, 0));
        // For example, a migration that gave audio_play_history a shareTitle column, as
        // play_history has, would not match this share_title entry, and the exception would show
        // both column lists.
        _columnsAudioPlayHistory.put("share_title", new TableInfo.Column("share_title", "TEXT", false, 0));
        _columnsAudioPlayHistory.put("share_pic", new TableInfo.Column("share_pic", "TEXT", false, 0));
        _columnsAudioPlayHistory.put("share_url", new TableInfo.Column("share_url", "TEXT", false, 0));
        _columnsAudioPlayHistory.put("share_desp", new TableInfo.Column("share_desp", "TEXT", false, 0));
        _columnsAudioPlayHistory.put("savePath", new TableInfo.Column("savePath", "TEXT", false, 0));
        _columnsAudioPlayHistory.put("lastOpenTime", new TableInfo.Column("lastOpenTime", "TEXT", false, 0));
        _columnsAudioPlayHistory.put("audioType", new TableInfo.Column("audioType", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioPlayHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioPlayHistory = new HashSet<TableInfo.Index>(1);
        // The expected index on audio_play_history mirrors the play_history one: non-unique, on
        // lastOpenTime only.
        _indicesAudioPlayHistory.add(new TableInfo.Index("index_audio_play_history_lastOpenTime", false, Arrays.asList("lastOpenTime")));
        final TableInfo _infoAudioPlayHistory = new TableInfo("audio_play_history", _columnsAudioPlayHistory, _foreignKeysAudioPlayHistory, _indicesAudioPlayHistory);
        final TableInfo _existingAudioPlayHistory = TableInfo.read(_db, "audio_play_history");
        if (! _infoAudioPlayHistory.equals(_existingAudioPlayHistory)) {
          throw new IllegalStateException("Migration didn't properly handle audio_play_history(com.tormeren.dratatro.dao.entity.AudioPlayHistoryEntity).\n"
                  + " Expected:\n" + _infoAudioPlayHistory + "\n"
                  + " Found:\n" + _existingAudioPlayHistory);
        }
      }
    }, "7a4ca811eef22dc440f1ebc98c7cb9ec");
    // Passes the app context, the database name from Room's configuration (a null name gives an
    // in-memory database) and the RoomOpenHelper callback, so the helper's create, upgrade and
    // open events reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The helper comes from the factory in Room's configuration, so a factory supplied when the
    // database was built replaces the default SQLite helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Empties every entity table in one transaction, then checkpoints the WAL and vacuums outside
   * it, as Room generates it.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, which can trigger the create or
    // migration paths first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through RoomDatabase instead of directly on _db, so its
      // invalidation bookkeeping covers these deletes.
      super.beginTransaction();
      // No table declares a foreign key, so the order of the twelve deletes does not matter.
      _db.execSQL("DELETE FROM `favorite`");
      _db.execSQL("DELETE FROM `specialfavorite`");
      _db.execSQL("DELETE FROM `play_history`");
      _db.execSQL("DELETE FROM `download_video`");
      _db.execSQL("DELETE FROM `download_audio`");
      _db.execSQL("DELETE FROM `syn_audio_info`");
      _db.execSQL("DELETE FROM `syn_video_info`");
      _db.execSQL("DELETE FROM `download_update`");
      _db.execSQL("DELETE FROM `singing_info`");
      _db.execSQL("DELETE FROM `audio_favorite`");
      _db.execSQL("DELETE FROM `audiospecialfavorite`");
      _db.execSQL("DELETE FROM `audio_play_history`");
      // Unless this runs, endTransaction rolls back; an exception in any DELETE skips it, so
      // either every table is emptied or none is.
      super.setTransactionSuccessful();
    } finally {
      // In the finally block the transaction is always closed, and the checkpoint and vacuum are
      // attempted even after a failed delete.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction. If the caller already held an outer transaction,
      // endTransaction leaves it open, so the vacuum is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file to reclaim the pages freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The invalidation tracker only watches tables named here, so this list has to match the twelve
   * entity tables that createAllTables builds.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "favorite", "specialfavorite", "play_history", "download_video", "download_audio", "syn_audio_info", "syn_video_info", "download_update", "singing_info", "audio_favorite", "audiospecialfavorite", "audio_play_history");
  }

  /**
   * Returns the cached FavoriteDao, building a FavoriteDaoImpl on the first call.
   */
  @Override
  public FavoriteDao videoRecordDao() {
    // Lock-free fast path: once the field is set, callers never synchronize.
    if (downloadAudioDao != null) {
      return downloadAudioDao;
    } else {
      // Locks on the database instance, the same monitor every DAO getter uses.
      synchronized(this) {
        // Re-checked under the lock, so two threads that both saw null still create only one
        // instance.
        if(downloadAudioDao == null) {
          downloadAudioDao = new FavoriteDaoImpl(this);
        }
        return downloadAudioDao;
      }
    }
  }

  /**
   * Returns the SpecialFavoriteDao under the name videoItemDao; callers get a
   * SpecialFavoriteDaoImpl, created once.
   */
  @Override
  public SpecialFavoriteDao videoItemDao() {
    if (vdDao != null) {
      return vdDao;
    } else {
      synchronized(this) {
        // Same double-checked pattern as videoRecordDao, building the SpecialFavoriteDaoImpl only
        // if no other thread has done so.
        if(vdDao == null) {
          vdDao = new SpecialFavoriteDaoImpl(this);
        }
        return vdDao;
      }
    }
  }

  /**
   * Returns the cached PlayHistoryDao, creating a PlayHistoryDao_Impl on the first call with the
   * same locking as videoRecordDao.
   */
  @Override
  public PlayHistoryDao historyDao() {
    if (vdaoImpl != null) {
      return vdaoImpl;
    } else {
      synchronized(this) {
        // Null check under the lock, so racing first callers get the same PlayHistoryDao_Impl.
        if(vdaoImpl == null) {
          vdaoImpl = new PlayHistoryDao_Impl(this);
        }
        return vdaoImpl;
      }
    }
  }

  /**
   * Returns the cached VideoDao, building a VideoDaoImpl once.
   */
  @Override
  public VideoDao downloadVideoDao() {
    if (videoDao != null) {
      return videoDao;
    } else {
      synchronized(this) {
        // Second check inside the lock, so only one VideoDaoImpl is ever assigned.
        if(videoDao == null) {
          videoDao = new VideoDaoImpl(this);
        }
        return videoDao;
      }
    }
  }

  /**
   * Returns the cached DownloadAudioDao, building an AudioDaoImpl once.
   */
  @Override
  public DownloadAudioDao downloadMusicDao() {
    if (audioDownloadDao != null) {
      return audioDownloadDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so concurrent first calls share one AudioDaoImpl.
        if(audioDownloadDao == null) {
          audioDownloadDao = new AudioDaoImpl(this);
        }
        return audioDownloadDao;
      }
    }
  }

  /**
   * Returns the cached ItemDao; the implementation it builds is an AudioSynDaoImpl.
   */
  @Override
  public ItemDao itemDao() {
    if (itemDao != null) {
      return itemDao;
    } else {
      synchronized(this) {
        // Null check inside the lock, so only one AudioSynDaoImpl is assigned to itemDao.
        if(itemDao == null) {
          itemDao = new AudioSynDaoImpl(this);
        }
        return itemDao;
      }
    }
  }

  /**
   * Returns the cached VideoSynDao, building a VideoSynDaoImpl once.
   */
  @Override
  public VideoSynDao wordDao() {
    if (videoSynDao != null) {
      return videoSynDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock, so only the first caller creates the VideoSynDaoImpl.
        if(videoSynDao == null) {
          videoSynDao = new VideoSynDaoImpl(this);
        }
        return videoSynDao;
      }
    }
  }

  /**
   * Returns the cached DownloadUpdateDao, building a DownloadUpdateDao_Impl once.
   */
  @Override
  public DownloadUpdateDao appUpdateDao() {
    if (downloadUpdateDao != null) {
      return downloadUpdateDao;
    } else {
      synchronized(this) {
        // Second null check under the lock, so racing callers do not create two instances.
        if(downloadUpdateDao == null) {
          downloadUpdateDao = new DownloadUpdateDao_Impl(this);
        }
        return downloadUpdateDao;
      }
    }
  }

  /**
   * Returns the cached SingingInfoDao, building a SingingInfoDao_Impl once.
   */
  @Override
  public SingingInfoDao babyShowDao() {
    if (singingInfoDao != null) {
      return singingInfoDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock, so concurrent first calls share one SingingInfoDao_Impl.
        if(singingInfoDao == null) {
          singingInfoDao = new SingingInfoDao_Impl(this);
        }
        return singingInfoDao;
      }
    }
  }

  /**
   * Returns the cached AudioFavoriteDao, building an AudioFavoriteDao_Impl once.
   */
  @Override
  public AudioFavoriteDao musicRecordDao() {
    if (audioFavoriteDao != null) {
      return audioFavoriteDao;
    } else {
      synchronized(this) {
        // Null check under the lock, so only one AudioFavoriteDao_Impl is assigned.
        if(audioFavoriteDao == null) {
          audioFavoriteDao = new AudioFavoriteDao_Impl(this);
        }
        return audioFavoriteDao;
      }
    }
  }

  /**
   * Returns the cached AudioSpecialFavoriteDao, building an AudioSpecialFavoriteDaoImpl once.
   */
  @Override
  public AudioSpecialFavoriteDao musicSummaryDao() {
    if (audioSpecialFavoriteDao != null) {
      return audioSpecialFavoriteDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock, so concurrent first calls create a single instance.
        if(audioSpecialFavoriteDao == null) {
          audioSpecialFavoriteDao = new AudioSpecialFavoriteDaoImpl(this);
        }
        return audioSpecialFavoriteDao;
      }
    }
  }

  /**
   * Returns the AudioPlayHistoryDao under the name musicCacheDao; callers get an
   * AudioPlayHistoryDao_Impl, created once.
   */
  @Override
  public AudioPlayHistoryDao musicCacheDao() {
    if (audioPlayHistoryDao != null) {
      return audioPlayHistoryDao;
    } else {
      synchronized(this) {
        // Same double-checked creation as the other getters; later calls return at the unlocked
        // check above.
        if(audioPlayHistoryDao == null) {
          audioPlayHistoryDao = new AudioPlayHistoryDao_Impl(this);
        }
        return audioPlayHistoryDao;
      }
    }
  }
}
