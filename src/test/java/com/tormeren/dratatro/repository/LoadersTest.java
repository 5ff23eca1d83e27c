/*
 * Tests the loader and repository classes against the Room database that
 * MyApplication.getDataBase() opens. Each loader call is given results::add as its callback; await
 * then runs the main looper until the expected number of results has arrived, so results are
 * checked by the order of the calls. Direct row checks go through io, which runs the query on a
 * single background executor, because Room rejects queries on the main thread. eventually polls
 * the same way for calls that take no callback. setUp points MyApplication at Robolectric's
 * application and clears the database singleton, and tearDown closes it, so each test opens its
 * own database.
 */
package com.tormeren.dratatro.repository;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.entity.BabyShowItem;
import com.tormeren.dratatro.dao.entity.DownloadMusic;
import com.tormeren.dratatro.dao.entity.DownloadVideo;
import com.tormeren.dratatro.dao.entity.HistoryEntity;
import com.tormeren.dratatro.dao.entity.Item;
import com.tormeren.dratatro.dao.entity.MusicCache;
import com.tormeren.dratatro.dao.entity.MusicRecord;
import com.tormeren.dratatro.dao.entity.VideoRecord;
import com.tormeren.dratatro.dao.entity.WordRecord;
import com.tormeren.dratatro.data.store.AudioCacheController;
import com.tormeren.dratatro.data.store.CacheRepository;
import com.tormeren.dratatro.persistence.database.AppDataBase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The loaders as the screens use them: each call runs its query on the io thread of
 * MyApplication.getDataBase() (NRDatabase.db) and hands the result to its callback on the main
 * thread.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadersTest {

    /** Everything the callbacks received, in order. */
    private final List<Object> results = new ArrayList<>();

    /** Room refuses queries on the main thread, which the test runs on. */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    /**
     * Same reflective static write as in the preference tests; a renamed field fails at
     * getDeclaredField.
     */
    private static void setStatic(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Before
    public void setUp() throws Exception {
        // getDataBase builds the database from appContext, so the field must be set before any
        // loader runs.
        setStatic(MyApplication.class, "appContext", RuntimeEnvironment.getApplication());
        setStatic(AppDataBase.class, "instance", null);
    }

    @After
    public void tearDown() throws Exception {
        // Closing before clearing instance keeps an open database from the last test alive
        // alongside the one the next test creates.
        MyApplication.getDataBase().close();
        setStatic(AppDataBase.class, "instance", null);
    }

    /** Waits until the callbacks have delivered {@code count} results and returns the last. */
    private Object await(int count) throws Exception {
        // The budget is 500 rounds of 5 ms, about 2.5 s; callbacks are posted to the main looper,
        // so idling it is what delivers them. If a callback is missing, or an extra one arrives,
        // the loop ends and the count assertion fails.
        for (int i = 0; i < 500 && results.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertEquals(count, results.size());
        return results.get(count - 1);
    }

    private static <T> T io(Callable<T> query) throws Exception {
        // get() blocks the test thread until the query finishes on IO; a query that throws
        // surfaces as ExecutionException.
        return IO.submit(query).get();
    }

    /** For the calls that report to no callback: waits until their write shows. */
    private static void eventually(Callable<Boolean> written) throws Exception {
        // Each check is itself run on IO, and the final assertion runs it once more after the
        // loop.
        for (int i = 0; i < 500 && !io(written); i++) {
            Thread.sleep(5);
        }
        assertTrue(io(written));
    }

    private static DownloadVideo video(long videoId, int status, String type) {
        DownloadVideo video = new DownloadVideo();
        video.videoId = videoId;
        video.status = status;
        video.type = type;
        return video;
    }

    @Test
    public void videoDownloadsFromQueueToDoneToDeleted() throws Exception {
        // The constructor argument is null here; the test uses only the callbacks.
        FavoriteLoader loader = new FavoriteLoader(null);
        loader.loadFavorite(video(1, 0, "1"), results::add);
        loader.saveList(Arrays.asList(video(2, 1, "1"), video(3, 1, "4")), results::add);
        // This only waits for both saves; their values are not checked.
        await(2);

        loader.loadUnreadCount(results::add);
        // Of the three rows only video 1 has status 0, and loadUnreadCount reports that single
        // row.
        assertEquals(1, await(3));
        assertEquals(1L, io(() -> CacheRepository.queryAll().blockingFirst()[0].videoId).longValue());
        new CacheRepository(null).observeCount(results::add);
        assertEquals(1, await(4));
        // Type strings "1", "1" and "4" give 2 rows for argument 0 and 1 row for argument 3.
        assertEquals(2, io(() -> FavoriteLoader.observeByType(0).blockingFirst().length).intValue());
        assertEquals(1, io(() -> FavoriteLoader.observeByType(3).blockingFirst().length).intValue());
        FavoriteLoader.loadCountByType(1, results::add);
        assertEquals(1, await(5));

        // Downloaded or not, with the id asked for, so a late answer can be told apart.
        FavoriteLoader.loadByKeyword("2", (count, id) -> results.add(count + "/" + id));
        // The callback gets the count and the asked id: video 2 has status 1, giving "1/2", and
        // video 1 has status 0, giving "0/1".
        assertEquals("1/2", await(6));
        FavoriteLoader.loadByKeyword("1", (count, id) -> results.add(count + "/" + id));
        assertEquals("0/1", await(7));

        new CacheRepository(null).countTasks("2", results::add);
        assertEquals(1, await(8));
        // deleteUnfinished takes no callback, so the test polls until observeAll comes back empty.
        FavoriteLoader.deleteUnfinished();
        eventually(() -> FavoriteLoader.observeAll().blockingFirst().length == 0);
        loader.loadRecordCount(results::add);
        assertEquals(1, await(9));
    }

    /**
     * The type string goes into coverUrl; rows 1 and 2 share "1" and row 3 has another value,
     * which the category calls below tell apart.
     */
    private static DownloadMusic music(long id, int state, String type) {
        DownloadMusic music = new DownloadMusic();
        music.id = id;
        music.state = state;
        music.coverUrl = type;
        return music;
    }

    @Test
    public void audioDownloadsFromQueueToDoneToDeleted() throws Exception {
        CategoryLoader loader = new CategoryLoader(null);
        loader.loadRecord(music(1, 0, "1"), results::add);
        loader.loadRecord(music(2, 1, "1"), results::add);
        // The third row has status 1 and a category text other than "1".
        loader.loadRecord(music(3, 1, "故事"), results::add);
        await(3);

        assertEquals(1L, io(() -> AudioCacheController.queryAll().blockingFirst()[0].id).longValue());
        loader.loadCountOne(results::add);
        // Rows 2 and 3 have state 1, so loadCountOne reports 2.
        assertEquals(2, await(4));
        CategoryLoader.loadCategoryCount(2, results::add);
        assertEquals(1, await(5));
        loader.loadCategoryRecords(results::add, 1);
        // With argument 1, the first row returned is row 2.
        assertEquals(2L, ((DownloadMusic[]) await(6))[0].id);
        CategoryLoader.loadByKeyword("2", (count, id) -> results.add(count + "/" + id));
        assertEquals("1/2", await(7));

        // deleteRecord reports the number of rows removed, here 1 for row 2.
        CategoryLoader.deleteRecord("2", results::add);
        assertEquals(1, await(8));
        CategoryLoader.deleteUnfinished();
        eventually(() -> AudioCacheController.queryAll().blockingFirst().length == 0);
        loader.loadCountDefault(results::add);
        // After both deletes loadCountDefault reports 0, while loadCategoryOne still returns one
        // row, row 3.
        assertEquals(0, await(9));
        loader.loadCategoryOne(results::add);
        assertEquals(1, ((DownloadMusic[]) await(10)).length);
    }

    @Test
    public void favoritesAreSavedFoundCountedAndDeleted() throws Exception {
        RxDatabaseHelper helper = new RxDatabaseHelper(null);
        VideoRecord record = new VideoRecord();
        record.id = 12;
        helper.saveGroup(record, results::add);
        await(1);
        // The callback gets the stored row id and the asked id: 12 exists, giving "12/12"; 13 does
        // not, giving "0/13".
        helper.loadGroupById("12", (rowId, id) -> results.add(rowId + "/" + id));
        assertEquals("12/12", await(2));
        helper.loadGroupById("13", (rowId, id) -> results.add(rowId + "/" + id));
        assertEquals("0/13", await(3));

        MusicRecord music = new MusicRecord();
        music.id = 5;
        helper.saveItem(music, results::add);
        await(4);
        helper.listItems(results::add);
        assertEquals(5, ((MusicRecord[]) await(5))[0].id);
        helper.deleteItem(music, results::add);
        // deleteItem reports one row removed; the MusicRecord count then drops to 0, while the
        // VideoRecord group still counts 1.
        assertEquals(1, await(6));
        helper.countItems(results::add);
        assertEquals(0, await(7));
        helper.countGroups(results::add);
        assertEquals(1, await(8));

        // updateRecord on the saved record reports 1 to its callback.
        VideoRepository.updateRecord(record, id -> results.add(id));
        assertEquals(1, await(9));
    }

    @Test
    public void historyKeepsTheVideosPlayedNewestFirst() throws Exception {
        VideoInfo played = new VideoInfo();
        played.videoId = "21";
        played.title = "played";
        // addHistory takes a VideoInfo, whose string id "21" is stored as 21, and reports to no
        // callback, so the row is polled for.
        RxHistoryHelper.addHistory(played);
        eventually(() -> MyApplication.getDataBase().historyDao().count() == 1);
        HistoryEntity later = new HistoryEntity();
        later.videoId = 22;
        // The test expects this row to sort ahead of the one addHistory stamped, and it does come
        // first.
        later.lastOpenTime = "9999";
        RxHistoryHelper.saveHistory(later, results::add);
        await(1);

        RxHistoryHelper.listRecentHistory(items -> results.add(items));
        HistoryEntity[] items = (HistoryEntity[]) await(2);
        assertEquals(22L, items[0].videoId);
        assertEquals(21L, items[1].videoId);
        // addHistory kept the title and filled in lastOpenTime.
        assertEquals("played", items[1].title);
        assertTrue(items[1].lastOpenTime != null);
        RxHistoryHelper.countHistory(results::add);
        assertEquals(2, await(3));
        RxHistoryHelper.clearAllHistory(results::add);
        // clearAllHistory reports the number of rows removed, 2, and the direct count confirms the
        // table is empty.
        assertEquals(2, await(4));
        assertEquals(0, io(() -> MyApplication.getDataBase().historyDao().count()).intValue());

        MusicCache heard = new MusicCache();
        heard.id = 8;
        heard.createTime = "2020";
        // loadItem writes without a callback, so the row count is polled.
        new ItemLoader(null).loadItem(heard);
        eventually(() -> MyApplication.getDataBase().musicCacheDao().count() == 1);
        new ItemLoader(null).loadItems(results::add);
        assertEquals(8L, ((MusicCache[]) await(5))[0].id);
    }

    @Test
    public void recordingsAndSearchWordsGoThroughTheirRepositories() throws Exception {
        BabyShowItem song = new BabyShowItem();
        song.recordSavePath = "/r/1.mp4";
        RxMediaHelper.saveMedia(song, results::add);
        await(1);
        // The save path is the key for both the lookup and the delete.
        RxMediaHelper.loadMediaByName(null, "/r/1.mp4", results::add);
        assertEquals("/r/1.mp4", ((BabyShowItem) await(2)).recordSavePath);
        RxMediaHelper.deleteMediaByPath(null, "/r/1.mp4", results::add);
        assertEquals(1, await(3));
        RxMediaHelper.countMedia(null, results::add);
        assertEquals(0, await(4));

        Item word = new Item();
        word.id = 1;
        word.word = "小兔子";
        word.updateTime = "300";
        // insertAll has no callback; loadFirstValue then reports "300", the stored row's
        // updateTime, and reports "0" once the table is empty.
        ItemRepository.insertAll(Arrays.asList(word));
        eventually(() -> MyApplication.getDataBase().itemDao().findByKey("1").size() == 1);
        ItemRepository.loadFirstValue(results::add);
        assertEquals("300", await(5));
        // A one-character substring of the stored word is enough to find it.
        ItemRepository.search("兔", results::add);
        assertEquals(1, ((List<?>) await(6)).size());
        ItemRepository.removeOne(word);
        eventually(() -> MyApplication.getDataBase().itemDao().findByKey("1").isEmpty());
        ItemRepository.loadFirstValue(results::add);
        assertEquals("0", await(7));

        WordRecord video = new WordRecord();
        video.id = 2;
        video.letters = "xxx";
        video.updateTime = "400";
        LegacyItemRepository.insertAll(Arrays.asList(video));
        // loadRecent with "1" finds the single stored row, which is how the write is detected.
        eventually(() -> MyApplication.getDataBase().wordDao().loadRecent("1").size() == 1);
        LegacyItemRepository.loadFirstValue(results::add);
        assertEquals("400", await(8));
        // Searching "XX" finds the row whose letters are "xxx".
        new SearchRepository(null).search("XX", results::add);
        assertArrayEquals(new Object[]{"xxx"}, new Object[]{((List<WordRecord>) await(9)).get(0).letters});
    }
}
