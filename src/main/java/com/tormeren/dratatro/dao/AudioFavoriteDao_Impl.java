/*
 * Stores and reads MusicRecord objects in the audio_favorite table through Room. The constructor
 * builds three statement adapters with fixed SQL: insert-or-replace, delete by audioid, and
 * update-or-abort by audioid. insert and delete run their adapter inside a transaction on the
 * shared RoomDatabase. The read methods acquire a pooled RoomSQLiteQuery, run it, and close the
 * cursor and release the query in finally. One field-to-column pairing is written out three times,
 * in the insert bind, the update bind and the getAll reads, so a column added or moved must be
 * changed in all three.
 */
package com.tormeren.dratatro.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import com.tormeren.dratatro.dao.entity.MusicRecord;

/**
 * Field names on MusicRecord differ from the column names, so the positional bindings and the
 * cursor reads must be changed together.
 */
@SuppressWarnings("unchecked")
public final class AudioFavoriteDao_Impl implements AudioFavoriteDao {
    /**
     * Shared by every adapter and query here; each adapter is given it at construction and runs
     * its statements on it.
     */
    private final RoomDatabase database;

    /**
     * Used by insert to run the INSERT OR REPLACE statement with the fifteen slots bound from one
     * MusicRecord.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Used by delete; the transaction around it is opened and closed by delete, not by the
     * adapter.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Only builds the adapters; no SQL runs here, so the table must exist by the time insert,
     * delete or a query is first called.
     */
    public AudioFavoriteDao_Impl(final RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE means saving an audioid that already exists overwrites that row
        // instead of failing.
        this.insertionAdapter = new EntityInsertionAdapter<MusicRecord>(database) {
            @Override
            public final String createQuery() {
                // The fifteen ? marks are filled by bind below by number, 1 for audioid through 15
                // for shareDesp.
                return "INSERT OR REPLACE INTO `audio_favorite`(`audioid`,`pic`,`isFavorite`,`isrecomm`,`title`,`description`,`srcUrl`,`imgUrl`,`videotype`,`lastFavorite`,`views`,`shareTitle`,`sharePic`,`shareUrl`,`shareDesp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Slot order must follow the column list in the query: slot 2 is `pic` but takes
            // md5, and slot 4 is `isrecomm` but takes coverUrl.
            @Override
            public final void bind(final SupportSQLiteStatement stmt, final MusicRecord value) {
                // The id is bound into slot 1 as a long; it is the same value delete, update and
                // findIdByAudioId match on.
                stmt.bindLong(1, value.id);
                // Each nullable string goes through bindNull because Android's bindString rejects
                // a null value. A null field is stored as SQL NULL and read back as null by
                // getAll.
                if (value.md5 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.md5);
                }
                // The boolean is stored as 1 or 0, and getAll reads any nonzero value back as
                // true.
                stmt.bindLong(3, value.favorite ? 1 : 0);
                if (value.coverUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.coverUrl);
                }
                // From slot 5 on, fields pair with columns by position: name to title, description
                // to description, url to srcUrl, savePath to imgUrl, status to videotype,
                // lastOpenTime to lastFavorite, filePath to views, pinyin to shareTitle, letters
                // to sharePic, word to shareUrl and lyric to shareDesp.
                if (value.name == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.name);
                }
                if (value.description == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.description);
                }
                if (value.url == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.url);
                }
                if (value.savePath == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.savePath);
                }
                if (value.status == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.status);
                }
                // lastOpenTime lands in lastFavorite, the column getAll sorts by, so this value
                // alone decides where the record appears in the favorites list.
                if (value.lastOpenTime == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.lastOpenTime);
                }
                if (value.filePath == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.filePath);
                }
                if (value.pinyin == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.pinyin);
                }
                if (value.letters == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.letters);
                }
                if (value.word == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.word);
                }
                if (value.lyric == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.lyric);
                }
            }
        };
        // Deletion matches only on audioid, so an entity with just id set is enough to remove
        // its row.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MusicRecord>(database) {
            @Override
            public final String createQuery() {
                // Only one ? is used, so the other fields of the passed record have no effect on
                // which row goes.
                return "DELETE FROM `audio_favorite` WHERE `audioid` = ?";
            }

            @Override
            public final void bind(final SupportSQLiteStatement stmt, final MusicRecord value) {
                stmt.bindLong(1, value.id);
            }
        };
        // OR ABORT makes a constraint clash fail the statement instead of replacing the row.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MusicRecord>(database) {
            @Override
            public final String createQuery() {
                // The SET list names all fifteen columns, audioid included, in the same order as
                // the insert, so slots 1 to 15 mean the same in both binds.
                return "UPDATE OR ABORT `audio_favorite` SET `audioid` = ?,`pic` = ?,`isFavorite` = ?,`isrecomm` = ?,`title` = ?,`description` = ?,`srcUrl` = ?,`imgUrl` = ?,`videotype` = ?,`lastFavorite` = ?,`views` = ?,`shareTitle` = ?,`sharePic` = ?,`shareUrl` = ?,`shareDesp` = ? WHERE `audioid` = ?";
            }

            // Uses the same slot order as the insert binding, plus the key again in slot 16 for
            // the WHERE clause.
            @Override
            public final void bind(final SupportSQLiteStatement stmt, final MusicRecord value) {
                stmt.bindLong(1, value.id);
                if (value.md5 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.md5);
                }
                // Same 1-or-0 encoding as the insert, so an updated row reads back the same way in
                // getAll.
                stmt.bindLong(3, value.favorite ? 1 : 0);
                if (value.coverUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.coverUrl);
                }
                if (value.name == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.name);
                }
                if (value.description == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.description);
                }
                if (value.url == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.url);
                }
                if (value.savePath == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.savePath);
                }
                if (value.status == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.status);
                }
                if (value.lastOpenTime == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.lastOpenTime);
                }
                if (value.filePath == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.filePath);
                }
                if (value.pinyin == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.pinyin);
                }
                if (value.letters == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.letters);
                }
                if (value.word == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.word);
                }
                if (value.lyric == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.lyric);
                }
                // Slot 16 is the WHERE key, so the row is found by the id the entity holds now; a
                // changed id updates the row that has the new id, not the old one.
                stmt.bindLong(16, value.id);
            }
        };
    }

    /**
     * Runs inside a transaction that commits only if setTransactionSuccessful is reached; an
     * exception rolls it back in finally.
     */
    @Override
    public final long insert(final MusicRecord player) {
        // The transaction begins before the try, so endTransaction in finally is only reached once
        // one is open.
        this.database.beginTransaction();
        try {
            // insertAndReturnId gives back the SQLite row id of the row written; with OR REPLACE
            // that is the new row that took the place of any old one.
            final long _result = this.insertionAdapter.insertAndReturnId(player);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction must run on every path; leaving it out would keep the transaction
            // open for every later call on this database.
            this.database.endTransaction();
        }
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has that audioid.
     */
    @Override
    public final int delete(final MusicRecord player) {
        this.database.beginTransaction();
        try {
            int _total = 0;
            // handle returns how many rows the DELETE touched. Example: deleting a record with
            // audioid 42 returns 1 the first time and 0 the second.
            _total += this.deletionAdapter.handle(player);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            // Runs even when handle throws, so a failed delete is rolled back rather than left
            // pending.
            this.database.endTransaction();
        }
    }

    /**
     * Newest first by lastFavorite, which is stored as text, so rows sort by string order, not by
     * number. Returns an empty array when the table is empty.
     */
    @Override
    public final MusicRecord[] getAll() {
        // The query takes no arguments, hence the 0 passed to acquire. The RoomSQLiteQuery comes
        // from a shared pool and must be released after use.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM audio_favorite ORDER BY lastFavorite DESC", 0);
        final Cursor _cursor = this.database.query(_sql);
        try {
            // Columns are looked up by name here, so their position in the table does not matter
            // for this read, unlike in findIdByAudioId.
            final int _cursorIndexOfAudioId = _cursor.getColumnIndexOrThrow("audioid");
            // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException, so a
            // renamed column fails here before any row is read.
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("pic");
            final int _cursorIndexOfChecked = _cursor.getColumnIndexOrThrow("isFavorite");
            final int _cursorIndexOfSourceUrl = _cursor.getColumnIndexOrThrow("isrecomm");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("srcUrl");
            final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("imgUrl");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("videotype");
            final int _cursorIndexOfLastOpenTime = _cursor.getColumnIndexOrThrow("lastFavorite");
            final int _cursorIndexOfLyrics = _cursor.getColumnIndexOrThrow("views");
            final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("shareTitle");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("sharePic");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("shareUrl");
            final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("shareDesp");
            // The array is sized from the row count before reading, so every slot is filled once
            // the loop ends.
            final MusicRecord[] _result = new MusicRecord[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final MusicRecord _item;
                _item = new MusicRecord();
                _item.id = _cursor.getInt(_cursorIndexOfAudioId);
                // The reads mirror the bind slots: md5 comes from pic and coverUrl from isrecomm,
                // as they were written.
                _item.md5 = _cursor.getString(_cursorIndexOfAuthor);
                final boolean _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfChecked) != 0;
                _item.favorite = _tmp;
                _item.coverUrl = _cursor.getString(_cursorIndexOfSourceUrl);
                _item.name = _cursor.getString(_cursorIndexOfTitle);
                _item.description = _cursor.getString(_cursorIndexOfRemark);
                _item.url = _cursor.getString(_cursorIndexOfFilePath);
                _item.savePath = _cursor.getString(_cursorIndexOfSubtitle);
                _item.status = _cursor.getString(_cursorIndexOfCategory);
                _item.lastOpenTime = _cursor.getString(_cursorIndexOfLastOpenTime);
                _item.filePath = _cursor.getString(_cursorIndexOfLyrics);
                _item.pinyin = _cursor.getString(_cursorIndexOfGenre);
                _item.letters = _cursor.getString(_cursorIndexOfDuration);
                _item.word = _cursor.getString(_cursorIndexOfDescription);
                _item.lyric = _cursor.getString(_cursorIndexOfCover);
                // _index counts only rows that moveToNext reached, so it ends equal to the array
                // length.
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released back to the pool; both always run,
            // even on an exception.
            _cursor.close();
            _sql.release();
        }
    }

    @Override
    public final long findIdByAudioId(final int id) {
        // Selects every column but reads only the first one.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM audio_favorite WHERE audioid = ?", 1);
        // Placeholders are numbered from 1; the id is bound as a long into the single ? of the
        // WHERE clause.
        int _argIndex = 1;
        _sql.bindLong(_argIndex, id);
        final Cursor _cursor = this.database.query(_sql);
        try {
            // audioid is the first column; 0 when no row matches
            long _result = 0;
            // moveToFirst is false when nothing matches. Example: with audioid 42 stored,
            // findIdByAudioId(42) returns 42 and findIdByAudioId(7) returns 0, so a stored audioid
            // of 0 also yields 0.
            if (_cursor.moveToFirst()) {
                // This relies on audioid being column 0 of audio_favorite.
                _result = _cursor.getLong(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    @Override
    public final int count() {
        // COUNT(*) always yields one row; the 0 default only matters if the cursor is empty.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM audio_favorite ", 0);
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
