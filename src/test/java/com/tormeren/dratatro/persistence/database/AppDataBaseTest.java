/*
 * Most tests build a fresh in-memory AppDataBase with main-thread queries allowed and exercise one
 * DAO's insert, query, update and delete rules through small builder helpers. The migration test
 * writes a real file, cuts it back to the older schema with raw SQLite, and reopens it with the
 * migration. The import test clears the singleton by reflection, writes a legacy database file
 * with the old table names, and opens AppDataBase.getInstance. It then polls on a worker thread
 * until the imported rows appear and checks the preferences and settings it sets, and that opening
 * again imports nothing more.
 */
package com.tormeren.dratatro.persistence.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.arch.persistence.room.Room;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.entity.BabyShowItem;
import com.tormeren.dratatro.dao.entity.DownloadMusic;
import com.tormeren.dratatro.dao.entity.DownloadVideo;
import com.tormeren.dratatro.dao.entity.HistoryEntity;
import com.tormeren.dratatro.dao.entity.Item;
import com.tormeren.dratatro.dao.entity.MusicCache;
import com.tormeren.dratatro.dao.entity.MusicRecord;
import com.tormeren.dratatro.dao.entity.MusicSummary;
import com.tormeren.dratatro.dao.entity.VideoItem;
import com.tormeren.dratatro.dao.entity.VideoRecord;
import com.tormeren.dratatro.dao.entity.WordRecord;
import com.tormeren.dratatro.persistence.preferences.PreferenceStore;
import com.tormeren.dratatro.persistence.preferences.SettingsStore;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Room database NRDatabase.db: the rules of each DAO on an in-memory database, the schema
 * migration from version 1 and the one-time import of the legacy xm4399.db.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDataBaseTest {

    /**
     * The Robolectric application, used by the builders and for database file paths.
     */
    private Context context;
    /**
     * Rebuilt before each test and closed after it, so no rows carry over between tests.
     */
    private AppDataBase db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // In-memory, so nothing touches disk; allowMainThreadQueries is needed because the DAO
        // calls run on the test's main thread.
        db = Room.inMemoryDatabaseBuilder(context, AppDataBase.class).allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        // Closing drops the in-memory database and its contents.
        db.close();
    }

    /**
     * Puts title into url, type into status and time into lastOpenTime; only id is the key.
     */
    private static VideoRecord favorite(int id, String title, String type, String time) {
        VideoRecord record = new VideoRecord();
        record.id = id;
        record.url = title;
        record.status = type;
        record.lastOpenTime = time;
        return record;
    }

    @Test
    public void videoFavoritesAreKeyedByVideoIdAndListedNewestFirst() {
        // Id 1 is inserted twice, and the second insert replaces the first row, so the count stays
        // at 2 and row 1 reads "again" with favorite set.
        db.videoRecordDao().insert(favorite(1, "old", "1", "2020"));
        db.videoRecordDao().insert(favorite(2, "b", "2", "2021"));
        VideoRecord again = favorite(1, "again", "1", "2019");
        again.favorite = true;
        db.videoRecordDao().insert(again);

        VideoRecord[] all = db.videoRecordDao().getAll();
        assertEquals(2, db.videoRecordDao().count());
        // Id 2 comes first because its time "2021" is later than the replacement's "2019", even
        // though the replacement was written last.
        assertEquals(2, all[0].id);
        assertEquals("again", all[1].url);
        assertTrue(all[1].favorite);
        assertEquals(1, db.videoRecordDao().getAllByType("1").length);
        // getVideoRowId gives the id of a present row and 0 for an id with no row.
        assertEquals(1L, db.videoRecordDao().getVideoRowId(1));
        assertEquals(0L, db.videoRecordDao().getVideoRowId(9));

        // update and delete return the number of rows they changed: 1 when the key matches and 0
        // otherwise; delete needs only the key.
        assertEquals(1, db.videoRecordDao().update(favorite(2, "renamed", "2", "2021")));
        assertEquals("renamed", db.videoRecordDao().getAllByType("2")[0].url);
        assertEquals(0, db.videoRecordDao().update(favorite(9, "none", "2", "2021")));
        assertEquals(1, db.videoRecordDao().delete(favorite(2, null, null, null)));
        assertEquals(0, db.videoRecordDao().delete(favorite(2, null, null, null)));
    }

    @Test
    public void albumFavoritesKeepEveryField() {
        // Each of the seven string fields gets a distinct value, so two swapped columns would show
        // up in the comparison below.
        VideoItem item = new VideoItem();
        item.id = 7;
        item.title = "t";
        item.url = "12";
        item.author = "cover.png";
        item.cover = "desp";
        item.duration = "share.png";
        item.category = "share title";
        item.summary = "http://share";
        db.videoItemDao().insert(item);

        VideoItem read = db.videoItemDao().getAll()[0];
        assertArrayEquals(new String[]{"t", "12", "cover.png", "desp", "share.png", "share title", "http://share"},
                new String[]{read.title, read.url, read.author, read.cover, read.duration, read.category, read.summary});
        // findById returns the id while the row exists and 0 after it is deleted.
        assertEquals(7L, db.videoItemDao().findById(7));
        item.title = "new";
        assertEquals(1, db.videoItemDao().update(item));
        assertEquals("new", db.videoItemDao().getAll()[0].title);
        assertEquals(1, db.videoItemDao().delete(item));
        assertEquals(0L, db.videoItemDao().findById(7));

        MusicSummary summary = new MusicSummary();
        summary.id = 3;
        summary.title = "album";
        summary.artist = "9";
        summary.path = "p";
        summary.coverUrl = "c";
        summary.pinyin = "py";
        summary.letters = "l";
        summary.word = "w";
        // The same summary inserted twice still leaves a single row.
        db.musicSummaryDao().insert(summary);
        db.musicSummaryDao().insert(summary);
        MusicSummary back = db.musicSummaryDao().getAll()[0];
        assertEquals(1, db.musicSummaryDao().count());
        assertArrayEquals(new String[]{"album", "9", "p", "c", "py", "l", "w"},
                new String[]{back.title, back.artist, back.path, back.coverUrl, back.pinyin, back.letters, back.word});
        assertEquals(3L, db.musicSummaryDao().findIdById(3));
        assertEquals(1, db.musicSummaryDao().delete(summary));
    }

    @Test
    public void audioFavoritesKeepEveryFieldAndListNewestFirst() {
        MusicRecord record = new MusicRecord();
        record.id = 5;
        record.name = "song";
        record.status = "1";
        record.description = "d";
        record.url = "http://a.mp3";
        record.savePath = "/s";
        record.favorite = true;
        record.md5 = "pic";
        record.filePath = "/f";
        record.lastOpenTime = "2020";
        record.coverUrl = "rec";
        record.pinyin = "py";
        record.letters = "l";
        record.word = "w";
        record.lyric = "ly";
        db.musicRecordDao().insert(record);
        // Only id and time are set; every other field is left at its default.
        MusicRecord newer = new MusicRecord();
        newer.id = 6;
        newer.lastOpenTime = "2021";
        db.musicRecordDao().insert(newer);

        MusicRecord[] all = db.musicRecordDao().getAll();
        // Id 6 comes first because "2021" sorts after "2020".
        assertEquals(6, all[0].id);
        MusicRecord back = all[1];
        assertArrayEquals(new String[]{"song", "1", "d", "http://a.mp3", "/s", "pic", "/f", "2020", "rec", "py", "l", "w", "ly"},
                new String[]{back.name, back.status, back.description, back.url, back.savePath, back.md5, back.filePath,
                        back.lastOpenTime, back.coverUrl, back.pinyin, back.letters, back.word, back.lyric});
        assertTrue(back.favorite);
        assertEquals(5L, db.musicRecordDao().findIdByAudioId(5));
        assertEquals(1, db.musicRecordDao().delete(record));
        assertEquals(1, db.musicRecordDao().count());
    }

    /**
     * The title is derived from the id, e.g. "v1" for video 1.
     */
    private static HistoryEntity history(long videoId, String time) {
        HistoryEntity entity = new HistoryEntity();
        entity.videoId = videoId;
        entity.title = "v" + videoId;
        entity.lastOpenTime = time;
        return entity;
    }

    @Test
    public void playHistoryKeepsOneRowPerVideoAndReturnsTheNewest() {
        db.historyDao().insert(history(1, "2020-01-01"));
        db.historyDao().insert(history(2, "2020-01-02"));
        db.historyDao().insert(history(3, "2020-01-03"));
        // Video 1 again replaces its earlier row, so the count is 3. Newest first, "2020-01-04"
        // (video 1) comes before "2020-01-03" (video 3), and getRecent(2) stops after those two.
        db.historyDao().insert(history(1, "2020-01-04"));

        HistoryEntity[] recent = db.historyDao().getRecent(2);
        assertEquals(3, db.historyDao().count());
        assertEquals(2, recent.length);
        assertEquals(1L, recent[0].videoId);
        assertEquals(3L, recent[1].videoId);
        // clear returns the number of rows removed.
        assertEquals(3, db.historyDao().clear());
        assertEquals(0, db.historyDao().getRecent(50).length);

        MusicCache cache = new MusicCache();
        cache.id = 4;
        cache.title = "a";
        cache.createTime = "2020";
        cache.note = "1";
        db.musicCacheDao().insert(cache);
        // Reusing the object with a new id inserts a second row; note "1" carries over to it.
        cache.id = 5;
        cache.createTime = "2021";
        db.musicCacheDao().insert(cache);
        MusicCache[] audios = db.musicCacheDao().getRecent(50);
        assertEquals(5L, audios[0].id);
        assertEquals("1", audios[1].note);
        assertEquals(2, db.musicCacheDao().count());
        assertEquals(2, db.musicCacheDao().deleteAll());
    }

    /**
     * The completed argument goes into lastPlayTime, which orders the completed list checked
     * below; savePath is derived from the id.
     */
    private static DownloadVideo video(long videoId, int status, String type, long completed) {
        DownloadVideo video = new DownloadVideo();
        video.videoId = videoId;
        video.status = status;
        video.type = type;
        video.lastPlayTime = completed;
        video.savePath = "/v/" + videoId;
        return video;
    }

    @Test
    public void videoDownloadsAreOnePerVideoAndCountedByStatusAndType() {
        // insert returns the new row id.
        long first = db.downloadVideoDao().insert(video(10, 0, "1", 0));
        db.downloadVideoDao().insertAll(Arrays.asList(video(11, 1, "1", 100), video(12, 1, "儿歌", 300),
                video(13, 1, "2", 200)));
        // The same video again replaces its row (unique videoid) under a new row id.
        long again = db.downloadVideoDao().insert(video(10, 0, "1", 0));

        // Replacing deletes the old row and inserts a new one, so the row id grows.
        assertTrue(again > first);
        assertEquals(1, db.downloadVideoDao().countByStatus(0));
        assertEquals(10L, db.downloadVideoDao().findByStatus(0)[0].videoId);
        // The row's updateTime holds the row id that insert returned.
        assertEquals(again, db.downloadVideoDao().findByStatus(0)[0].updateTime);
        // Completed rows come out newest first by completion time: 12 (300), 13 (200), 11 (100).
        DownloadVideo[] done = db.downloadVideoDao().findByStatus(1);
        assertEquals(12L, done[0].videoId);
        assertEquals(11L, done[2].videoId);
        // Types "1" and "儿歌" match videos 11 and 12 but not 13 of type "2"; this list puts 11
        // before 12, unlike findByStatus.
        DownloadVideo[] rhymes = db.downloadVideoDao().getCompletedByTypes("1", "儿歌");
        assertEquals(2, rhymes.length);
        assertEquals(11L, rhymes[0].videoId);
        // The count matches the two videos listed above.
        assertEquals(2, db.downloadVideoDao().countCompletedByTypes(1, "儿歌"));
        // Only completed rows count: video 10 has status 0 and gives 0, video 11 gives 1; the id
        // is passed as text.
        assertEquals(0, db.downloadVideoDao().countDownloaded("10"));
        assertEquals(1, db.downloadVideoDao().countDownloaded("11"));

        assertEquals(1, db.downloadVideoDao().deleteByVideoId("11"));
        assertEquals(1, db.downloadVideoDao().deleteByStatus(0));
        // After video 11 and every status-0 row are deleted, videos 12 and 13 remain completed.
        assertEquals(2, db.downloadVideoDao().countByStatus(1));
    }

    /**
     * The type argument is stored in coverUrl and the time in createTime.
     */
    private static DownloadMusic music(long id, int state, String type, long time) {
        DownloadMusic music = new DownloadMusic();
        music.id = id;
        music.state = state;
        music.coverUrl = type;
        music.createTime = time;
        return music;
    }

    @Test
    public void audioDownloadsKeepEveryFieldAndAreCountedByStatusAndType() {
        DownloadMusic music = music(20, 1, "1", 100);
        music.title = "t";
        music.url = "http://a.mp3";
        music.path = "img";
        music.message = "d";
        music.md5 = "/save";
        music.lyric = "儿歌";
        music.letters = "3";
        db.downloadMusicDao().insert(music);
        db.downloadMusicDao().insert(music(21, 1, "儿歌", 300));
        db.downloadMusicDao().insert(music(22, 0, "1", 0));

        // Index 1 is id 20, because id 21 (time 300) is listed before id 20 (time 100).
        DownloadMusic back = db.downloadMusicDao().getByStatus(1)[1];
        // Compared as objects, so the long id and int state must box to Long and Integer to be
        // equal.
        assertArrayEquals(new Object[]{20L, "t", "http://a.mp3", "img", "d", "/save", 1, "1", "儿歌", "3", 100L},
                new Object[]{back.id, back.title, back.url, back.path, back.message, back.md5, back.state,
                        back.coverUrl, back.lyric, back.letters, back.createTime});
        assertEquals(21L, db.downloadMusicDao().getByStatus(1)[0].id);
        assertEquals(2, db.downloadMusicDao().getCompletedByTypes("1", "儿歌").length);
        // This DAO's count returns a boxed Integer, hence the boxed expected value.
        assertEquals(Integer.valueOf(2), db.downloadMusicDao().countCompletedByTypes(1, "儿歌"));
        assertEquals(1, db.downloadMusicDao().countDownloaded("20"));
        // Audio 22 has state 0 and is not counted.
        assertEquals(0, db.downloadMusicDao().countDownloaded("22"));
        assertEquals(2, db.downloadMusicDao().countByStatus(1));

        assertEquals(1, db.downloadMusicDao().deleteByAudioId("20"));
        assertEquals(1, db.downloadMusicDao().deleteByStatus(0));
        assertEquals(0, db.downloadMusicDao().getByStatus(0).length);
    }

    @Test
    public void searchWordsGiveTheLatestUpdateAndMatchWordLettersOrPinyin() {
        Item a = new Item();
        a.id = 1;
        a.word = "小星星";
        a.letters = "xxx";
        a.pinyin = "xiaoxingxing";
        a.updateTime = "100";
        Item b = new Item();
        b.id = 2;
        b.word = "两只老虎";
        b.letters = "lzlh";
        b.pinyin = "liangzhilaohu";
        b.updateTime = "200";
        db.itemDao().insertAll(Arrays.asList(a, b));

        // findByKey puts the latest update first: "200" while both rows exist, "100" after b is
        // removed.
        assertEquals("200", db.itemDao().findByKey("1").get(0).updateTime);
        // SQLite LIKE ignores ASCII case, so "%LZ%" matches b's letters "lzlh"; "%星%" matches a's
        // word only.
        assertEquals(1, db.itemDao().findByTag("%LZ%").size());
        assertEquals(1, db.itemDao().findByTag("%星%").size());
        assertEquals(1, db.itemDao().remove(b));
        assertEquals("100", db.itemDao().findByKey("1").get(0).updateTime);

        WordRecord word = new WordRecord();
        word.id = 3;
        word.word = "word";
        word.pinyin = "pin";
        word.updateTime = "300";
        db.wordDao().insertAll(Arrays.asList(word));
        // loadRecent returns the single row with update "300".
        assertEquals("300", db.wordDao().loadRecent("1").get(0).updateTime);
        // "pi%" matches the pinyin "pin"; after the delete nothing matches.
        assertEquals(1, db.wordDao().search("pi%").size());
        assertEquals(1, db.wordDao().delete(word));
        assertEquals(0, db.wordDao().search("pi%").size());
    }

    /**
     * originalsong is set to "1" so that a lookup can be told apart from an empty row.
     */
    private static BabyShowItem song(long videoId, String path) {
        BabyShowItem item = new BabyShowItem();
        item.videoId = videoId;
        item.title = "song";
        item.recordSavePath = path;
        item.originalsong = "1";
        return item;
    }

    @Test
    public void recordingsGetTheirOwnKeysAndAreListedNewestFirst() {
        // Recordings get generated keys, so the same video recorded twice gives two rows with
        // consecutive ids.
        long first = db.babyShowDao().insert(song(1, "/r/1.mp4"));
        long second = db.babyShowDao().insert(song(1, "/r/2.mp4"));

        assertEquals(first + 1, second);
        assertEquals(2, db.babyShowDao().count());
        // Newest first: the second recording is listed before the first.
        assertEquals("/r/2.mp4", db.babyShowDao().getAllSnapshot()[0].recordSavePath);
        // queryAll is an Rx stream; blockingFirst takes the list as it stands now.
        assertEquals(2, db.babyShowDao().queryAll().blockingFirst().size());
        assertEquals("1", db.babyShowDao().findByRecordSavePath("/r/1.mp4").originalsong);
        // A path with no row gives null.
        assertNull(db.babyShowDao().findByRecordSavePath("/r/none.mp4"));
        assertEquals(1, db.babyShowDao().deleteByRecordSavePath("/r/1.mp4"));
        assertEquals(1, db.babyShowDao().count());
    }

    @Test
    public void appUpdateIsKeyedByVersionCodeAndClearAllTablesEmptiesEverything() {
        com.tormeren.dratatro.dao.entity.AppUpdateEntity update = new com.tormeren.dratatro.dao.entity.AppUpdateEntity();
        update.versionCode = 400;
        update.url = "http://apk";
        update.title = "4.0.0";
        // The version code is the key, and insert returns it as the row id.
        assertEquals(400L, db.appUpdateDao().insert(update));
        update.title = "4.0.1";
        // The same version code replaces the row, so only one row remains, holding the new title.
        db.appUpdateDao().insert(update);
        // Raw SQL reads the title from the version column of download_update, where it is stored.
        Cursor cursor = db.query("SELECT version FROM download_update", null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("4.0.1", cursor.getString(0));
        cursor.close();

        db.historyDao().insert(history(1, "1"));
        // clearAllTables empties every table, the history and the update table alike.
        db.clearAllTables();
        assertEquals(0, db.historyDao().count());
        Cursor left = db.query("SELECT COUNT(*) FROM download_update", null);
        left.moveToFirst();
        assertEquals(0, left.getInt(0));
        left.close();
    }

    @Test
    public void versionOneFileGetsTheAudioTablesAndKeepsItsRows() {
        // A file-backed database, because a migration needs a file that outlives the connection;
        // it is first created at the current schema.
        String name = "migrate.db";
        AppDataBase current = Room.databaseBuilder(context, AppDataBase.class, name).allowMainThreadQueries().build();
        current.videoRecordDao().insert(favorite(1, "kept", "1", "2020"));
        current.close();
        // What version 1 had: the same file without the three audio tables.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        // Dropping the three audio tables and setting LEGACY_VERSION gives the file its older
        // shape while keeping the favourite row.
        raw.execSQL("DROP TABLE audio_favorite");
        raw.execSQL("DROP TABLE audio_play_history");
        raw.execSQL("DROP TABLE audiospecialfavorite");
        raw.setVersion(AppDataBase.LEGACY_VERSION);
        raw.close();

        // Reopening with createTablesMigration upgrades LEGACY_VERSION to SCHEMA_VERSION; without
        // a migration for that step, Room refuses to open the file.
        AppDataBase migrated = Room.databaseBuilder(context, AppDataBase.class, name)
                .addMigrations(AppDataBase.createTablesMigration).allowMainThreadQueries().build();
        MusicRecord record = new MusicRecord();
        record.id = 2;
        // An insert into the audio favourites shows that the table exists again.
        migrated.musicRecordDao().insert(record);

        assertEquals("kept", migrated.videoRecordDao().getAll()[0].url);
        assertEquals(1, migrated.musicRecordDao().count());
        // The file's stored version is raised to the current schema version.
        assertEquals(AppDataBase.SCHEMA_VERSION, migrated.getOpenHelper().getReadableDatabase().getVersion());
        migrated.close();
    }

    /**
     * Sets a static field by reflection; the null target is what makes it static.
     */
    private static void set(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Room refuses queries on the main thread, which the test runs on. */
    private static <T> T io(Callable<T> query) throws Exception {
        // A new single-thread executor per call; get waits for the query and rethrows its failure
        // wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    /** Waits for the inserts the importer hands to the io threads. */
    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of about 10 ms; each check runs off the main thread while the main
        // looper is idled for work posted back to it.
        for (int i = 0; i < 500 && !io(done); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A final check, so that a timeout fails instead of passing silently.
        assertTrue(io(done));
    }

    /**
     * Creates the table with untyped columns and inserts each row as text, in the order of
     * columns.
     */
    private static void table(SQLiteDatabase legacy, String name, String[] columns, String[]... rows) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + name + " (");
        for (int i = 0; i < columns.length; i++) {
            // A comma before every column but the first.
            sql.append(i == 0 ? "" : ",").append(columns[i]);
        }
        legacy.execSQL(sql.append(")").toString());
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < columns.length; i++) {
                values.put(columns[i], row[i]);
            }
            legacy.insert(name, null, values);
        }
    }

    @Test
    public void legacyDatabaseIsImportedOnceWhenTheDatabaseFirstOpens() throws Exception {
        set(AppDataBase.class, "instance", null);
        // The prefix shared by all legacy table names.
        String prefix = "com_xmyj_4399_nursery_rhyme_";
        SQLiteDatabase legacy = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("xm4399.db"), null);
        // An album row of type "5" and a single row of type "1"; they end up one in each favourite
        // table, and the single is the one the video record DAO returns.
        table(legacy, prefix + "common_entity_favoriteinfo",
                new String[]{"videoid", "type", "title", "imgUrl", "description", "srcUrl", "views", "shareTitle", "sharePic", "shareUrl", "shareDesp"},
                new String[]{"1", "5", "album", "a.png", "", "", "3", "", "", "", ""},
                new String[]{"2", "1", "single", "s.png", "", "http://v", "", "", "", "", ""});
        // Legacy status 2 becomes completed status 1 and legacy status 1 becomes status 0, as the
        // counts and the id 3 lookup below require.
        table(legacy, prefix + "common_entity_downloadinfo",
                new String[]{"videoid", "status", "title", "description", "imgUrl", "savePath", "srcUrl", "type", "views", "shareTitle", "sharePic", "shareUrl", "shareDesp"},
                new String[]{"3", "2", "done", "", "", "/v/3", "http://v3", "1", "", "", "", "", ""},
                new String[]{"4", "1", "partly", "", "", "/v/4", "http://v4", "1", "", "", "", "", ""});
        table(legacy, prefix + "common_entity_history",
                new String[]{"videoid", "title", "description", "imgUrl", "srcUrl", "lastOpenTime", "views", "shareTitle", "sharePic", "shareUrl", "shareDesp"},
                new String[]{"5", "seen", "", "h.png", "http://v5", "2019", "", "", "", "", ""});
        // Only the status-2 audio appears as a completed download, and its savePath is read back
        // from md5.
        table(legacy, prefix + "mp3_entity_downloadaudioinfo",
                new String[]{"audioid", "status", "title", "count", "description", "imgUrl", "savePath", "srcUrl", "type", "typename"},
                new String[]{"6", "2", "song", "", "", "", "/a/6", "http://a6", "1", "儿歌"},
                new String[]{"7", "1", "partly", "", "", "", "/a/7", "http://a7", "1", "儿歌"});
        // Play history of audio lands in the preference store, not in a table.
        table(legacy, prefix + "mp3_entity_audioplayhistory",
                new String[]{"audioid", "title", "imgUrl", "savePath", "srcUrl", "typeName", "views"},
                new String[]{"8", "heard", "", "", "http://a8", "儿歌", ""});
        // The singing row with an empty recordSavePath is not imported, so one recording remains.
        table(legacy, prefix + "common_entity_singinginfo",
                new String[]{"videoid", "title", "description", "imgUrl", "srcUrl", "savePath", "recordSavePath", "recordTime", "recordSize", "flagExport", "originalsong"},
                new String[]{"9", "sung", "", "", "", "", "/r/9.mp4", "", "", "0", ""},
                new String[]{"10", "never", "", "", "", "", "", "", "", "0", ""});
        legacy.close();

        // The first getInstance opens the file and starts the import; it also becomes the database
        // that MyApplication returns.
        AppDataBase database = AppDataBase.getInstance(context);
        // Waits for every expected count at once, since the inserts finish on io threads in no
        // fixed order.
        await(() -> database.videoItemDao().count() == 1 && database.videoRecordDao().count() == 1
                && database.downloadVideoDao().countByStatus(1) == 1 && database.downloadVideoDao().countByStatus(0) == 1
                && database.historyDao().count() == 1 && database.downloadMusicDao().getByStatus(1).length == 1
                && database.babyShowDao().count() == 1);

        assertEquals("single", io(() -> database.videoRecordDao().getAll()[0].url));
        assertEquals(3L, io(() -> database.downloadVideoDao().findByStatus(1)[0].videoId).longValue());
        assertEquals("seen", io(() -> database.historyDao().getRecent(1)[0].title));
        assertEquals("/a/6", io(() -> database.downloadMusicDao().getByStatus(1)[0].md5));
        assertEquals("/r/9.mp4", io(() -> database.babyShowDao().getAllSnapshot()[0].recordSavePath));
        assertEquals("8", PreferenceStore.getInstance().getHistory().items.get(0).audioId);
        // After the import, the "updata_key" setting is true.
        assertEquals(Boolean.TRUE, SettingsStore.Holder.getInstance().getValue(context, "updata_key", Boolean.FALSE));
        assertSame(database, MyApplication.getDataBase());

        // A later start opens the same file and finds the import done.
        set(AppDataBase.class, "instance", null);
        AppDataBase reopened = AppDataBase.getInstance(context);
        // A fixed pause with the looper idled gives a second import the chance to run; counts
        // still at 1 show that none did.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(1, io(() -> reopened.historyDao().count()).intValue());
        assertEquals(1, io(() -> reopened.babyShowDao().count()).intValue());
        reopened.close();
        set(AppDataBase.class, "instance", null);
    }
}
