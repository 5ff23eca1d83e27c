/*
 * Stores and reads MusicCache play-history entries in the audio_play_history table through Room.
 * insert writes one entry with INSERT OR REPLACE inside a transaction, and deleteAll empties the
 * table with a reusable shared statement. getRecent returns up to limit rows ordered by
 * lastOpenTime, and count returns the row total. Reads acquire a pooled RoomSQLiteQuery, look
 * columns up by name, and always close the cursor and release the query in finally.
 */
package com.tormeren.dratatro.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import com.tormeren.dratatro.dao.entity.MusicCache;

/**
 * Column names differ from the MusicCache field names, so the insert slots and the getRecent
 * reads must stay paired.
 */
@SuppressWarnings("unchecked")
public final class AudioPlayHistoryDao_Impl implements AudioPlayHistoryDao {
    /**
     * Shared by the insertion adapter, the delete statement and every query here.
     */
    private final RoomDatabase database;

    /**
     * Used only by insert; binds thirteen slots from one MusicCache.
     */
    private final EntityInsertionAdapter insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only builds the adapter and the shared statement; no SQL runs until a method is called.
     */
    public AudioPlayHistoryDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MusicCache>(database) {
            @Override
            public final String createQuery() {
                // The 13 columns here must match the slot numbers used in bind, in the same order.
                return "INSERT OR REPLACE INTO `audio_play_history`(`audioId`,`title`,`description`,`srcUrl`,`pic`,`views`,`share_title`,`share_pic`,`share_url`,`share_desp`,`savePath`,`lastOpenTime`,`audioType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(final SupportSQLiteStatement stmt, final MusicCache value) {
                // Slot 2 onward pair fields with columns by position, for example album with
                // `description` and filePath with `audioType`.
                stmt.bindLong(1, value.id);
                // bindNull is used for null strings because Android's bindString rejects null; a
                // null field is stored as SQL NULL.
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                // Slots 3 to 13 pair by position: remark to description, subtitle to srcUrl,
                // thumbnail to pic, author to views, pinyin to share_title, letters to share_pic,
                // word to share_url, path to share_desp, duration to savePath, createTime to
                // lastOpenTime and note to audioType.
                if (value.remark == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.remark);
                }
                if (value.subtitle == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.subtitle);
                }
                if (value.thumbnail == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.thumbnail);
                }
                if (value.author == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.author);
                }
                if (value.pinyin == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.pinyin);
                }
                if (value.letters == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.letters);
                }
                if (value.word == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.word);
                }
                if (value.path == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.path);
                }
                if (value.duration == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.duration);
                }
                // createTime is stored in lastOpenTime, the column getRecent orders by, so it
                // alone decides how recent an entry counts as.
                if (value.createTime == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.createTime);
                }
                if (value.note == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.note);
                }
            }
        };
        // A shared statement is compiled once and reused; acquire and release must always be
        // paired.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // No WHERE clause, so every history row is removed in one statement.
                return "DELETE FROM audio_play_history";
            }
        };
    }

    @Override
    public final long insert(final MusicCache audioTask) {
        // beginTransaction sits before the try so endTransaction only runs once a transaction is
        // open; reaching setTransactionSuccessful is what commits.
        this.database.beginTransaction();
        try {
            // With OR REPLACE, a row that clashes with a uniqueness constraint is removed before
            // the new one is written. The returned value is the SQLite row id of the new row.
            final long _result = this.insertionAdapter.insertAndReturnId(audioTask);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the number of rows removed.
     */
    @Override
    public final int deleteAll() {
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // executeUpdateDelete reports rows affected. Example: with five stored entries it
            // returns 5, and a second call returns 0.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            // The statement goes back to the pool only after the transaction ends, including when
            // the delete throws.
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * lastOpenTime is text, so "newest" means the largest string. If limit is negative, SQLite
     * returns every row.
     */
    @Override
    public final MusicCache[] getRecent(final int limit) {
        // The only argument is the limit, so acquire gets 1.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM audio_play_history ORDER BY lastOpenTime DESC LIMIT ?", 1);
        int _argIndex = 1;
        // Example: getRecent(20) on a table of 3 rows returns all 3; getRecent(0) returns an empty
        // array.
        _sql.bindLong(_argIndex, limit);
        final Cursor _cursor = this.database.query(_sql);
        try {
            // Columns are found by name, so their order in the table does not matter; a missing
            // one throws IllegalArgumentException before any row is read.
            final int _cursorIndexOfAudioId = _cursor.getColumnIndexOrThrow("audioId");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAlbum = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("srcUrl");
            final int _cursorIndexOfArtist = _cursor.getColumnIndexOrThrow("pic");
            final int _cursorIndexOfOpenTime = _cursor.getColumnIndexOrThrow("views");
            final int _cursorIndexOfTrack = _cursor.getColumnIndexOrThrow("share_title");
            final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("share_pic");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("share_url");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("share_desp");
            final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("savePath");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("lastOpenTime");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("audioType");
            // Sized from the cursor's row count, already capped by LIMIT, so each slot is filled
            // once the loop ends.
            final MusicCache[] _result = new MusicCache[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final MusicCache _item;
                _item = new MusicCache();
                // audioId is read as a long here, while the favorites table reads it as an int.
                _item.id = _cursor.getLong(_cursorIndexOfAudioId);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.remark = _cursor.getString(_cursorIndexOfAlbum);
                _item.subtitle = _cursor.getString(_cursorIndexOfUrl);
                _item.thumbnail = _cursor.getString(_cursorIndexOfArtist);
                // Reads mirror the insert slots; for example, author comes back from views and
                // duration from savePath.
                _item.author = _cursor.getString(_cursorIndexOfOpenTime);
                _item.pinyin = _cursor.getString(_cursorIndexOfTrack);
                _item.letters = _cursor.getString(_cursorIndexOfGenre);
                _item.word = _cursor.getString(_cursorIndexOfDuration);
                _item.path = _cursor.getString(_cursorIndexOfCategory);
                _item.duration = _cursor.getString(_cursorIndexOfCover);
                _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                _item.note = _cursor.getString(_cursorIndexOfFilePath);
                // _index advances once per row read, ending at the array length.
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    @Override
    public final int count() {
        // COUNT(*) gives a single row even on an empty table, where it holds 0.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM audio_play_history", 0);
        final Cursor _cursor = this.database.query(_sql);
        try {
            int _result = 0;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }
}
