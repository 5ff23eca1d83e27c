/*
 * Implements SingingInfoDao over the singing_info table, turning BabyShowItem objects into rows
 * and back. The constructor compiles an insert adapter and a shared delete-by-path statement
 * against one RoomDatabase, and insert and deleteByRecordSavePath each run inside their own
 * transaction. Reads come in two forms: queryAll returns a Flowable that RxRoom re-evaluates after
 * changes to singing_info, while getAllSnapshot, count and findByRecordSavePath run once, closing
 * their cursor and releasing their pooled query before returning. All the row readers look up the
 * same twelve columns by name and copy them field by field, so a column change must be made in the
 * INSERT, in bind and in each reader.
 */
package com.tormeren.dratatro.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.tormeren.dratatro.dao.entity.BabyShowItem;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SingingInfoDao_Impl implements SingingInfoDao {
    /**
     * Shared by the adapter, the delete statement and every query; the Callable in queryAll reads
     * it through SingingInfoDao_Impl.this each time the Flowable re-runs.
     */
    final RoomDatabase db;

    /**
     * A compiled insert statement reused across insert calls; it binds the twelve columns in
     * INSERT order.
     */
    private final EntityInsertionAdapter<BabyShowItem> insertionAdapter;

    private final SharedSQLiteStatement deleteStatement;

    public SingingInfoDao_Impl(RoomDatabase database) {
        this.db = database;
        // @Insert 唱歌 插入
        this.insertionAdapter = new EntityInsertionAdapter<BabyShowItem>(database) {
            @Override
            public final String createQuery() {
                // nullif(?, 0) turns a primId of 0 into NULL, so a new item gets an auto-assigned
                // key while a nonzero primId replaces the existing row with that key.
                return "INSERT OR REPLACE INTO `singing_info`(`primId`,`videoid`,`title`,`description`,`srcUrl`,`imgUrl`,`savePath`,`recordSavePath`,`recordTime`,`recordSize`,`flagExport`,`originalsong`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, BabyShowItem value) {
                // Bind indexes must follow the column order in the INSERT text above; adding a
                // column means renumbering both places together.
                statement.bindLong(1, value.primId);
                // videoId is a primitive long bound directly, so it is never NULL and is written
                // as-is even when it is 0.
                statement.bindLong(2, value.videoId);
                // Each String field binds NULL when absent, because binding a null string directly
                // is not accepted by the statement.
                if (value.title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.title);
                }
                if (value.description == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.description);
                }
                if (value.srcUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.srcUrl);
                }
                if (value.imgUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.imgUrl);
                }
                if (value.savePath == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.savePath);
                }
                if (value.recordSavePath == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.recordSavePath);
                }
                // recordTime and recordSize are bound as text, so comparing or sorting them in SQL
                // works on characters; for example "900" sorts after "1000".
                if (value.recordTime == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.recordTime);
                }
                if (value.recordSize == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.recordSize);
                }
                if (value.flagExport == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.flagExport);
                }
                if (value.originalsong == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.originalsong);
                }
            }
        };
        // The delete statement is shared and reused across calls, so every acquire must be paired
        // with a release.
        deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                String query = "DELETE FROM singing_info WHERE recordSavePath=?";
                return query;
            }
        };
    }

    // @Insert 唱歌 插入
    @Override
    public final long insert(final BabyShowItem info) {
        // Wrapping the insert in a transaction makes the replace and the id lookup one unit;
        // setTransactionSuccessful must come before endTransaction or the write is rolled back.
        this.db.beginTransaction();
        // Declared before try so it stays in scope for the return after finally; it is assigned
        // only when the insert succeeds.
        long result;
        try {
            // Returns the row id from executeInsert; the item passed in is not updated here, so
            // its primId stays 0 after an auto-keyed insert.
            result = insertionAdapter.insertAndReturnId(info);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        return result;
    }

    // Deletes the rows with the given recordSavePath and returns how many were removed
    @Override
    public final int deleteByRecordSavePath(final String recordSavePath) {
        // The statement is acquired before the transaction begins and released in the finally
        // block, after endTransaction, so it is returned even when the delete throws.
        final SupportSQLiteStatement stmt = deleteStatement.acquire();
        this.db.beginTransaction();
        // Assigned only inside try; if binding or executing throws, the exception propagates and
        // the return below is never reached.
        int result;
        try {
            // A null path binds NULL, and "recordSavePath=NULL" matches no row in SQL, so null
            // deletes nothing and returns 0.
            if (recordSavePath == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, recordSavePath);
            }
            // Counts every row whose recordSavePath equals the argument; with three recordings at
            // one path, all three are removed and 3 is returned.
            result = stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            deleteStatement.release(stmt);
        }
        return result;
    }

    @Override
    public final Flowable<List<BabyShowItem>> queryAll() {
        final String query = "SELECT * FROM singing_info";
        // The query is acquired once and reused by every emission of the Flowable, so it is
        // released only when the callable is finalized, not after each call.
        final RoomSQLiteQuery query1 = RoomSQLiteQuery.acquire(query, 0);
        // RxRoom re-runs the callable whenever singing_info is invalidated, so each write to that
        // table pushes a fresh full list downstream.
        return RxRoom.createFlowable(db, new String[]{"singing_info"}, new Callable<List<BabyShowItem>>() {
            // The query is released from finalize because the Flowable may re-run the callable at
            // any time, so no single call can tell which run is the last.
            @Override
            protected final void finalize() {
                query1.release();
            }

            public final List<BabyShowItem> call() throws Exception {
                // Each run opens a new cursor on the same bound query and closes it in finally, so
                // repeated emissions do not leak cursors while the query itself stays acquired.
                Cursor query2 = SingingInfoDao_Impl.this.db.query(query1);
                try {
                    // Indexes are resolved on every run, before the row loop, so each column name
                    // is looked up once per emission.
                    int columnIndexOrThrow = query2.getColumnIndexOrThrow("primId");
                    int columnIndexOrThrow2 = query2.getColumnIndexOrThrow("videoid");
                    int columnIndexOrThrow3 = query2.getColumnIndexOrThrow("title");
                    int columnIndexOrThrow4 = query2.getColumnIndexOrThrow("description");
                    int columnIndexOrThrow5 = query2.getColumnIndexOrThrow("srcUrl");
                    int columnIndexOrThrow6 = query2.getColumnIndexOrThrow("imgUrl");
                    int columnIndexOrThrow7 = query2.getColumnIndexOrThrow("savePath");
                    int columnIndexOrThrow8 = query2.getColumnIndexOrThrow("recordSavePath");
                    int columnIndexOrThrow9 = query2.getColumnIndexOrThrow("recordTime");
                    int columnIndexOrThrow10 = query2.getColumnIndexOrThrow("recordSize");
                    int columnIndexOrThrow11 = query2.getColumnIndexOrThrow("flagExport");
                    int columnIndexOrThrow12 = query2.getColumnIndexOrThrow("originalsong");
                    // The list is presized from the row count; an empty table yields an empty
                    // list, never null.
                    List<BabyShowItem> arrayList = new ArrayList<>(query2.getCount());
                    while (query2.moveToNext()) {
                        BabyShowItem babyShowItem = new BabyShowItem();
                        // primId and videoId use getLong to match their long fields; the string
                        // columns use getString, which yields null for SQL NULL.
                        babyShowItem.primId = query2.getLong(columnIndexOrThrow);
                        babyShowItem.videoId = query2.getLong(columnIndexOrThrow2);
                        babyShowItem.title = query2.getString(columnIndexOrThrow3);
                        babyShowItem.description = query2.getString(columnIndexOrThrow4);
                        babyShowItem.srcUrl = query2.getString(columnIndexOrThrow5);
                        babyShowItem.imgUrl = query2.getString(columnIndexOrThrow6);
                        babyShowItem.savePath = query2.getString(columnIndexOrThrow7);
                        babyShowItem.recordSavePath = query2.getString(columnIndexOrThrow8);
                        babyShowItem.recordTime = query2.getString(columnIndexOrThrow9);
                        babyShowItem.recordSize = query2.getString(columnIndexOrThrow10);
                        babyShowItem.flagExport = query2.getString(columnIndexOrThrow11);
                        babyShowItem.originalsong = query2.getString(columnIndexOrThrow12);
                        // Each row adds a freshly built BabyShowItem, so an emitted list never
                        // shares item objects with earlier emissions.
                        arrayList.add(babyShowItem);
                    }
                    return arrayList;
                } finally {
                    query2.close();
                }
            }
        });
    }

    @Override
    public final BabyShowItem[] getAllSnapshot() {
        BabyShowItem babyShowItem;
        // Rows come out newest-first by primId, unlike queryAll, which has no ORDER BY.
        final String query = "SELECT * FROM singing_info ORDER BY primId DESC";
        // Acquired with zero arguments and released in finally after the cursor closes, so the
        // pooled object is returned even when reading fails.
        final RoomSQLiteQuery query1 = RoomSQLiteQuery.acquire(query, 0);
        Cursor query2 = this.db.query(query1);
        try {
            int columnIndexOrThrow = query2.getColumnIndexOrThrow("primId");
            int columnIndexOrThrow2 = query2.getColumnIndexOrThrow("videoid");
            int columnIndexOrThrow3 = query2.getColumnIndexOrThrow("title");
            int columnIndexOrThrow4 = query2.getColumnIndexOrThrow("description");
            int columnIndexOrThrow5 = query2.getColumnIndexOrThrow("srcUrl");
            int columnIndexOrThrow6 = query2.getColumnIndexOrThrow("imgUrl");
            int columnIndexOrThrow7 = query2.getColumnIndexOrThrow("savePath");
            int columnIndexOrThrow8 = query2.getColumnIndexOrThrow("recordSavePath");
            int columnIndexOrThrow9 = query2.getColumnIndexOrThrow("recordTime");
            int columnIndexOrThrow10 = query2.getColumnIndexOrThrow("recordSize");
            int columnIndexOrThrow11 = query2.getColumnIndexOrThrow("flagExport");
            int columnIndexOrThrow12 = query2.getColumnIndexOrThrow("originalsong");
            // The array is sized from getCount and filled by the cursor loop, so it holds no null
            // slots; an empty table gives a zero-length array.
            BabyShowItem[] babyShowItemArr = new BabyShowItem[query2.getCount()];
            int i = 0;
            // i advances in step with moveToNext, so with 4 rows slots 0 to 3 are filled, and the
            // highest primId sits at slot 0.
            while (query2.moveToNext()) {
                babyShowItem = new BabyShowItem();
                babyShowItem.primId = query2.getLong(columnIndexOrThrow);
                babyShowItem.videoId = query2.getLong(columnIndexOrThrow2);
                babyShowItem.title = query2.getString(columnIndexOrThrow3);
                babyShowItem.description = query2.getString(columnIndexOrThrow4);
                babyShowItem.srcUrl = query2.getString(columnIndexOrThrow5);
                babyShowItem.imgUrl = query2.getString(columnIndexOrThrow6);
                babyShowItem.savePath = query2.getString(columnIndexOrThrow7);
                babyShowItem.recordSavePath = query2.getString(columnIndexOrThrow8);
                babyShowItem.recordTime = query2.getString(columnIndexOrThrow9);
                babyShowItem.recordSize = query2.getString(columnIndexOrThrow10);
                babyShowItem.flagExport = query2.getString(columnIndexOrThrow11);
                babyShowItem.originalsong = query2.getString(columnIndexOrThrow12);
                babyShowItemArr[i] = babyShowItem;
                i++;
            }
            return babyShowItemArr;
        } finally {
            query2.close();
            query1.release();
        }
    }

    @Override
    public final int count() {
        final String query = "SELECT COUNT(*) FROM singing_info";
        final RoomSQLiteQuery query1 = RoomSQLiteQuery.acquire(query, 0);
        Cursor query2 = this.db.query(query1);
        try {
            // COUNT(*) always yields one row; the 0 fallback only guards the cursor contract.
            return query2.moveToFirst() ? query2.getInt(0) : 0;
        } finally {
            query2.close();
            query1.release();
        }
    }

    @Override
    public final BabyShowItem findByRecordSavePath(String recordSavePath) {
        BabyShowItem babyShowItem;
        String query = "Select * FROM singing_info WHERE recordSavePath=?";
        // One argument slot holds the path; it is bound before db.query runs, because the cursor
        // is opened with whatever value is bound at that moment.
        final RoomSQLiteQuery query1 = RoomSQLiteQuery.acquire(query, 1);
        // A null argument binds NULL, which never equals any value in SQL, so null always returns
        // null.
        if (recordSavePath == null) {
            query1.bindNull(1);
        } else {
            query1.bindString(1, recordSavePath);
        }
        Cursor query2 = this.db.query(query1);
        try {
            // Column indexes are resolved even when no row matches, so a missing column throws
            // rather than returning null.
            int columnIndexOrThrow = query2.getColumnIndexOrThrow("primId");
            int columnIndexOrThrow2 = query2.getColumnIndexOrThrow("videoid");
            int columnIndexOrThrow3 = query2.getColumnIndexOrThrow("title");
            int columnIndexOrThrow4 = query2.getColumnIndexOrThrow("description");
            int columnIndexOrThrow5 = query2.getColumnIndexOrThrow("srcUrl");
            int columnIndexOrThrow6 = query2.getColumnIndexOrThrow("imgUrl");
            int columnIndexOrThrow7 = query2.getColumnIndexOrThrow("savePath");
            int columnIndexOrThrow8 = query2.getColumnIndexOrThrow("recordSavePath");
            int columnIndexOrThrow9 = query2.getColumnIndexOrThrow("recordTime");
            int columnIndexOrThrow10 = query2.getColumnIndexOrThrow("recordSize");
            int columnIndexOrThrow11 = query2.getColumnIndexOrThrow("flagExport");
            int columnIndexOrThrow12 = query2.getColumnIndexOrThrow("originalsong");
            // Only the first matching row is read; if several rows share the path, which one is
            // returned is not fixed by the query.
            if (query2.moveToFirst()) {
                babyShowItem = new BabyShowItem();
                babyShowItem.primId = query2.getLong(columnIndexOrThrow);
                babyShowItem.videoId = query2.getLong(columnIndexOrThrow2);
                babyShowItem.title = query2.getString(columnIndexOrThrow3);
                babyShowItem.description = query2.getString(columnIndexOrThrow4);
                babyShowItem.srcUrl = query2.getString(columnIndexOrThrow5);
                babyShowItem.imgUrl = query2.getString(columnIndexOrThrow6);
                babyShowItem.savePath = query2.getString(columnIndexOrThrow7);
                babyShowItem.recordSavePath = query2.getString(columnIndexOrThrow8);
                babyShowItem.recordTime = query2.getString(columnIndexOrThrow9);
                babyShowItem.recordSize = query2.getString(columnIndexOrThrow10);
                babyShowItem.flagExport = query2.getString(columnIndexOrThrow11);
                babyShowItem.originalsong = query2.getString(columnIndexOrThrow12);
            } else
                babyShowItem = null;
            // A new object is built on every call; with no match this is null, so callers must
            // check before using it.
            return babyShowItem;
        } finally {
            query2.close();
            query1.release();
        }
    }
}
