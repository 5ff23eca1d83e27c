/*
 * Stores and loads DownloadMusic records in the download_audio SQLite table through Room. The
 * constructor compiles the insert adapter and the shared delete statements once and keeps them in
 * final fields. Each write method runs one statement inside its own transaction. Each read binds
 * arguments into a pooled RoomSQLiteQuery, copies cursor rows into objects and releases both in
 * finally. The insert binding and the column reads in the two list queries pair every entity field
 * with the same column, so a change on one side must be made on the other too.
 */
package com.tormeren.dratatro.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.tormeren.dratatro.dao.entity.DownloadMusic;

/**
 * Every statement and query here runs against the single RoomDatabase given to the constructor.
 */
public final class AudioDaoImpl implements DownloadAudioDao {


    private final RoomDatabase __db;

    /**
     * Compiled once and reused by insert; it binds eleven placeholders in the order of its INSERT
     * column list.
     */
    private final EntityInsertionAdapter<DownloadMusic> __insertionAdapterOfDownloadMusic;
    private final EntityDeletionOrUpdateAdapter<DownloadMusic> __deletionAdapterOfDownloadMusic;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllAudio;
    /**
     * Used by deleteByAudioId: acquire hands out the compiled statement and release returns it, so
     * each acquire must be paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAudioById;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAudioByStatus;

    public AudioDaoImpl(RoomDatabase _db) {
        this.__db = _db;
        this.__insertionAdapterOfDownloadMusic = new EntityInsertionAdapter<DownloadMusic>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes on a unique or primary key is deleted and
                // this one inserted, so saving an existing record overwrites it instead of
                // failing.
                return "INSERT OR REPLACE INTO `download_audio`(`audioid`,`title`,`srcUrl`,`imgUrl`,`description`,`savePath`,`status`,`type`,`typename`,`count`,`completedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadMusic value) {
                // Placeholder 1 is audioid and 11 is completedTime; each nullable field is checked
                // so that a null goes through bindNull rather than bindString.
                stmt.bindLong(1, value.id);
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.url == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.url);
                }
                // The field path is stored in imgUrl, md5 in savePath, coverUrl in type, lyric in
                // typename and letters in count; the list queries read them back from the same
                // columns, so values round-trip unchanged.
                if (value.path == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.path);
                }
                if (value.message == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.message);
                }
                if (value.md5 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.md5);
                }
                stmt.bindLong(7, value.state);
                if (value.coverUrl == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.coverUrl);
                }
                if (value.lyric == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.lyric);
                }
                if (value.letters == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.letters);
                }
                // createTime fills completedTime, the column both list queries sort on.
                stmt.bindLong(11, value.createTime);
            }
        };
        this.__deletionAdapterOfDownloadMusic = new EntityDeletionOrUpdateAdapter<DownloadMusic>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `download_audio` WHERE `audioid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadMusic value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__preparedStmtOfDeleteAllAudio = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM download_audio";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAudioById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM download_audio WHERE audioid=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAudioByStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM download_audio WHERE status=?";
                return _query;
            }
        };
    }

    @Override
    public long insert(DownloadMusic audio) {
        // endTransaction in finally commits only when setTransactionSuccessful was reached, so an
        // exception from the insert rolls it back and propagates to the caller.
        __db.beginTransaction();
        try {
            // The returned value is the SQLite row id of the inserted row.
            long _result = __insertionAdapterOfDownloadMusic.insertAndReturnId(audio);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteByAudioId(String audioId) {
        // The statement is taken before the transaction and released after endTransaction in
        // finally, so it goes back for reuse even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAudioById.acquire();
        __db.beginTransaction();
        try {
            // A null id binds NULL, and audioid = NULL is never true in SQL, so nothing is deleted
            // and 0 is returned.
            if (audioId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, audioId);
            }
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAudioById.release(_stmt);
        }
    }

    @Override
    public int deleteByStatus(int status) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAudioByStatus.acquire();
        __db.beginTransaction();
        try {
            // Removes every row with this status and returns how many were removed; for example,
            // status 1 clears all rows that the completed queries select.
            _stmt.bindLong(1, status);
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAudioByStatus.release(_stmt);
        }
    }

    @Override
    public DownloadMusic[] getByStatus(int st) {
        final String _sql = "SELECT * FROM download_audio WHERE status=? ORDER BY completedTime DESC";
        // The second argument is the number of placeholders in the SQL; release in finally gives
        // the pooled query back, and it must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, st);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once before the loop; getColumnIndexOrThrow
            // throws if the result lacks one of them.
            final int _cursorIndexOfAudioid = _cursor.getColumnIndexOrThrow("audioid");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfSrcUrl = _cursor.getColumnIndexOrThrow("srcUrl");
            final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfSavePath = _cursor.getColumnIndexOrThrow("savePath");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfTypename = _cursor.getColumnIndexOrThrow("typename");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            final int _cursorIndexOfCompletedTime = _cursor.getColumnIndexOrThrow("completedTime");
            // getCount sizes the array before reading, so the array is filled in cursor order,
            // newest completedTime first, and no matching rows give an empty array rather than
            // null.
            final DownloadMusic[] _result = new DownloadMusic[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final DownloadMusic _item;
                _item = new DownloadMusic();
                // Reads mirror the insert binding column for column, for example imgUrl back into
                // path and completedTime into createTime.
                _item.id = _cursor.getLong(_cursorIndexOfAudioid);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.url = _cursor.getString(_cursorIndexOfSrcUrl);
                _item.path = _cursor.getString(_cursorIndexOfImgUrl);
                _item.message = _cursor.getString(_cursorIndexOfDescription);
                _item.md5 = _cursor.getString(_cursorIndexOfSavePath);
                _item.state = _cursor.getInt(_cursorIndexOfStatus);
                _item.coverUrl = _cursor.getString(_cursorIndexOfType);
                _item.lyric = _cursor.getString(_cursorIndexOfTypename);
                _item.letters = _cursor.getString(_cursorIndexOfCount);
                _item.createTime = _cursor.getLong(_cursorIndexOfCompletedTime);
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            // Both steps run even when reading throws, so neither the cursor nor the pooled query
            // is left open.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByStatus(int status) {
        // COUNT(*) without GROUP BY yields one row even when nothing matches, so a status with no
        // rows reads 0 from that row.
        final String _sql = "SELECT COUNT(*) FROM download_audio WHERE status=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, status);
        final Cursor _cursor = __db.query(_statement);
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

    @Override
    public int countDownloaded(String audioId) {
        // LIMIT 1 caps output rows, and COUNT(*) produces just one row, so the value is the full
        // number of matching completed rows; for example, it is 2 when two such rows share the id.
        final String _sql = "SELECT COUNT(*) FROM download_audio where audioId=? AND status=1 LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, which never equals a column value, so the count is 0.
        if (audioId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, audioId);
        }
        final Cursor _cursor = __db.query(_statement);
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

    @Override
    public Integer countCompletedByTypes(int typeId, String typeName) {
        // A row counts when its type equals either the numeric typeId or the string typeName and
        // its status is 1; for example, typeId 3 and typeName "x" count rows typed 3 or "x".
        final String _sql = "SELECT COUNT(*) FROM download_audio WHERE (type=? OR type=?) AND status=1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, typeId);
        _argIndex = 2;
        if (typeName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, typeName);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final Integer _result;
            // Unlike countByStatus, a missing row or a NULL count gives null here instead of 0, so
            // unboxing the result without a check would throw in that case.
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getInt(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DownloadMusic[] getCompletedByTypes(String typeId, String typeName) {
        // Status is bound to the literal 1 rather than taken from the caller, both type arguments
        // are strings matched against the type column, and rows come newest completedTime first.
        final String _sql = "SELECT * FROM download_audio WHERE status=? AND ( type=? OR type=? ) ORDER BY completedTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, 1);
        _argIndex = 2;
        // A null typeId or typeName binds NULL and so matches no row; the other argument still
        // can.
        if (typeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, typeId);
        }
        _argIndex = 3;
        if (typeName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, typeName);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfAudioid = _cursor.getColumnIndexOrThrow("audioid");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfSrcUrl = _cursor.getColumnIndexOrThrow("srcUrl");
            final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfSavePath = _cursor.getColumnIndexOrThrow("savePath");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfTypename = _cursor.getColumnIndexOrThrow("typename");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            final int _cursorIndexOfCompletedTime = _cursor.getColumnIndexOrThrow("completedTime");
            // Same row mapping as getByStatus, so a column change must be made in both loops and
            // in the insert binding.
            final DownloadMusic[] _result = new DownloadMusic[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final DownloadMusic _item;
                _item = new DownloadMusic();
                _item.id = _cursor.getLong(_cursorIndexOfAudioid);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.url = _cursor.getString(_cursorIndexOfSrcUrl);
                _item.path = _cursor.getString(_cursorIndexOfImgUrl);
                _item.message = _cursor.getString(_cursorIndexOfDescription);
                _item.md5 = _cursor.getString(_cursorIndexOfSavePath);
                _item.state = _cursor.getInt(_cursorIndexOfStatus);
                _item.coverUrl = _cursor.getString(_cursorIndexOfType);
                _item.lyric = _cursor.getString(_cursorIndexOfTypename);
                _item.letters = _cursor.getString(_cursorIndexOfCount);
                _item.createTime = _cursor.getLong(_cursorIndexOfCompletedTime);
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
