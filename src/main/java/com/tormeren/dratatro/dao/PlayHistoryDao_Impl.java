/*
 * Stores and reads play history rows in the play_history table, mapping each HistoryEntity field
 * to one column. The constructor builds a reusable insert adapter and a shared DELETE statement
 * over one RoomDatabase. insert and clear each wrap their single statement in their own
 * transaction, while getRecent and count run plain queries. The readers acquire a RoomSQLiteQuery
 * and open a cursor, then close the cursor before releasing the query in finally, so the pooled
 * query goes back even when a column lookup throws. Java field names and column names differ: url
 * is stored as srcUrl and coverUrl as imgUrl.
 */
package com.tormeren.dratatro.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import com.tormeren.dratatro.dao.entity.HistoryEntity;

/**
 * Room-style implementation of PlayHistoryDao over the play_history table; insert replaces on a
 * matching key, and reads are ordered by lastOpenTime.
 */
@SuppressWarnings("unchecked")
public final class PlayHistoryDao_Impl implements PlayHistoryDao {
    /**
     * Both adapters are bound to this handle at construction and all four methods run through it,
     * so it stays fixed for the life of the DAO.
     */
    private final RoomDatabase database;

    /**
     * Built once and reused for every insert; insertAndReturnId acquires the compiled statement,
     * binds the entity through bind below and executes it.
     */
    private final EntityInsertionAdapter insertAdapter;

    private final SharedSQLiteStatement clearAdapter;

    public PlayHistoryDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<HistoryEntity>(database) {
            @Override
            public String createQuery() {
                // Thirteen placeholders map in order to bind() indexes 1 to 13; OR REPLACE
                // overwrites an existing row with the same key, so replaying a video refreshes its
                // entry.
                return "INSERT OR REPLACE INTO `play_history`(`videoid`,`title`,`description`,`srcUrl`,`imgUrl`,`views`,`shareTitle`,`sharePic`,`shareUrl`,`shareDesp`,`savePath`,`lastOpenTime`,`videoType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // videoId at index 1 is a primitive long bound directly, so an unset entity writes 0
            // rather than NULL; unlike the other DAOs in this package, this INSERT has no nullif
            // around that placeholder.
            @Override
            public void bind(SupportSQLiteStatement stmt, final HistoryEntity value) {
                // Every nullable string is bound as NULL when absent, because each placeholder
                // must receive a value.
                stmt.bindLong(1, value.videoId);
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.description == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.description);
                }
                // url is written to srcUrl and coverUrl to imgUrl; getRecent reads them back from
                // those same columns.
                if (value.url == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.url);
                }
                if (value.coverUrl == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.coverUrl);
                }
                if (value.views == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.views);
                }
                if (value.shareTitle == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.shareTitle);
                }
                if (value.sharePic == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.sharePic);
                }
                if (value.shareUrl == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.shareUrl);
                }
                if (value.shareDesp == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.shareDesp);
                }
                if (value.savePath == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.savePath);
                }
                // getRecent sorts this column as text, so under DESC the value "9" comes before
                // "10"; times sort chronologically only when they are written in a fixed-width
                // format.
                if (value.lastOpenTime == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.lastOpenTime);
                }
                if (value.videoType == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.videoType);
                }
            }
        };
        // A SharedSQLiteStatement compiles the DELETE once and reuses it across calls through
        // acquire and release.
        this.clearAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM play_history";
            }
        };
    }

    @Override
    public long insert(final HistoryEntity videoBean) {
        // Declared outside try so the value survives the finally block; the return runs only after
        // endTransaction has committed.
        long _result;
        this.database.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped, endTransaction rolls
            // back, and the exception leaves the method with no result.
            _result = this.insertAdapter.insertAndReturnId(videoBean);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _result;
    }

    @Override
    public int clear() {
        // The statement is acquired before the transaction begins and released in finally, after
        // endTransaction, so it returns to the shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = this.clearAdapter.acquire();
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed; an empty table gives 0.
            final int _result = _stmt.executeUpdateDelete();
            // Without this mark, endTransaction would roll back every removed row while the method
            // still returned the count.
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.clearAdapter.release(_stmt);
        }
    }

    @Override
    public HistoryEntity[] getRecent(final int limit) {
        // lastOpenTime is text, so the order is lexical. A negative limit means no limit in
        // SQLite, and 0 gives an empty array.
        final String _sql = "SELECT * FROM play_history ORDER BY lastOpenTime DESC LIMIT ?";
        // A pooled query with one argument slot; it is released in finally, after the cursor is
        // closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // For example, getRecent(20) on a table of 3 rows yields a 3-element array, largest
        // lastOpenTime text first.
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Column indexes are looked up by name once, before the loop; a missing column throws
            // IllegalArgumentException, and finally still closes the cursor.
            final int _cursorIndexOfJId = _cursor.getColumnIndexOrThrow("videoid");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("srcUrl");
            final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("imgUrl");
            final int _cursorIndexOfViews = _cursor.getColumnIndexOrThrow("views");
            final int _cursorIndexOfShareTitle = _cursor.getColumnIndexOrThrow("shareTitle");
            final int _cursorIndexOfSharePic = _cursor.getColumnIndexOrThrow("sharePic");
            final int _cursorIndexOfShareUrl = _cursor.getColumnIndexOrThrow("shareUrl");
            final int _cursorIndexOfShareDesp = _cursor.getColumnIndexOrThrow("shareDesp");
            final int _cursorIndexOfSavePath = _cursor.getColumnIndexOrThrow("savePath");
            final int _cursorIndexOfLastOpenTime = _cursor.getColumnIndexOrThrow("lastOpenTime");
            final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
            // The array is sized from the cursor count, which is at most limit, before rows are
            // read.
            final HistoryEntity[] _result = new HistoryEntity[_cursor.getCount()];
            int _index = 0;
            // _index advances in step with moveToNext, so the array fills from slot 0 with no
            // gaps.
            while (_cursor.moveToNext()) {
                final HistoryEntity _item;
                _item = new HistoryEntity();
                // Here videoid is read as long, unlike the int read in the favorite table.
                _item.videoId = _cursor.getLong(_cursorIndexOfJId);
                // getString returns null for SQL NULL, so fields that insert wrote as NULL come
                // back as null.
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.description = _cursor.getString(_cursorIndexOfDescription);
                _item.url = _cursor.getString(_cursorIndexOfUrl);
                _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
                _item.views = _cursor.getString(_cursorIndexOfViews);
                _item.shareTitle = _cursor.getString(_cursorIndexOfShareTitle);
                _item.sharePic = _cursor.getString(_cursorIndexOfSharePic);
                _item.shareUrl = _cursor.getString(_cursorIndexOfShareUrl);
                _item.shareDesp = _cursor.getString(_cursorIndexOfShareDesp);
                _item.savePath = _cursor.getString(_cursorIndexOfSavePath);
                _item.lastOpenTime = _cursor.getString(_cursorIndexOfLastOpenTime);
                _item.videoType = _cursor.getString(_cursorIndexOfVideoType);
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM play_history";
        // No arguments are bound, so the pooled query is acquired with zero slots and released in
        // finally after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
