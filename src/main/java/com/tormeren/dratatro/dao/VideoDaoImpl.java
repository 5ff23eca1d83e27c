/*
 * Stores and loads DownloadVideo records in the download_video SQLite table through Room. The
 * constructor compiles the insert adapter and the shared delete statements once. insert and
 * insertAll run the adapter inside a transaction, and the delete methods acquire a shared
 * statement, bind, execute and release it. The queries bind a pooled RoomSQLiteQuery and release
 * it with the cursor in finally. The row key column id is written from and read back into the
 * entity's updateTime field, while videoid is a separate column that per-video lookups and deletes
 * match on.
 */
package com.tormeren.dratatro.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.tormeren.dratatro.dao.entity.DownloadVideo;

import java.util.List;

/**
 * Every statement and query here runs against the one RoomDatabase passed to the constructor.
 */
public final class VideoDaoImpl implements VideoDao {


    private final RoomDatabase __db;

    /**
     * Shared by insert and insertAll; it binds fifteen placeholders in the order of its INSERT
     * column list.
     */
    private final EntityInsertionAdapter<DownloadVideo> __insertionAdapterOfDownloadVideo;
    private final EntityDeletionOrUpdateAdapter<DownloadVideo> __deletionAdapterOfDownloadVideo;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllVideo;
    /**
     * Used by deleteByVideoId; each acquire is matched by a release in finally so the compiled
     * statement can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteVideoById;
    /**
     * Used by deleteByStatus with the same acquire and release pattern.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteVideoByStatus;

    public VideoDaoImpl(RoomDatabase _db) {
        this.__db = _db;
        this.__insertionAdapterOfDownloadVideo = new EntityInsertionAdapter<DownloadVideo>(__db) {
            // an id of 0 is stored as NULL so that SQLite assigns a new row id
            @Override
            public String createQuery() {
                // With OR REPLACE, a nonzero id that already exists makes SQLite delete that row
                // and insert this one, so saving an object read back from a query overwrites its
                // stored row.
                return "INSERT OR REPLACE INTO `download_video`(`id`,`videoid`,`title`,`description`,`srcUrl`,`imgUrl`,`savePath`,`status`,`type`,`views`,`shareTitle`,`sharePic`,`shareUrl`,`shareDesp`,`completedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadVideo value) {
                // updateTime holds the row id and fills the nullif slot, so a value of 0 here gets
                // a fresh row id rather than a row keyed 0.
                stmt.bindLong(1, value.updateTime);
                // Placeholders 2 to 15 follow the column list; each nullable field is checked so
                // that a null goes through bindNull rather than bindString.
                stmt.bindLong(2, value.videoId);
                if (value.title == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.title);
                }
                if (value.description == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.description);
                }
                if (value.srcUrl == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.srcUrl);
                }
                if (value.imgUrl == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.imgUrl);
                }
                if (value.savePath == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.savePath);
                }
                // status is a primitive and always bound; the completed queries and
                // countDownloaded select rows whose status is 1.
                stmt.bindLong(8, value.status);
                if (value.type == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.type);
                }
                if (value.views == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.views);
                }
                if (value.shareTitle == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.shareTitle);
                }
                if (value.sharePic == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.sharePic);
                }
                if (value.shareUrl == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.shareUrl);
                }
                if (value.shareDesp == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.shareDesp);
                }
                // lastPlayTime fills completedTime, the column both list queries sort on.
                stmt.bindLong(15, value.lastPlayTime);
            }
        };
        this.__deletionAdapterOfDownloadVideo = new EntityDeletionOrUpdateAdapter<DownloadVideo>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `download_video` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadVideo value) {
                stmt.bindLong(1, value.updateTime);
            }
        };
        this.__preparedStmtOfDeleteAllVideo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM download_video";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteVideoById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches the videoid column, not the id row key, so every row sharing that video
                // id is removed.
                final String _query = "DELETE FROM download_video WHERE videoid=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteVideoByStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM download_video WHERE status=?";
                return _query;
            }
        };
    }

    @Override
    public long insert(DownloadVideo video) {
        // endTransaction in finally commits only if setTransactionSuccessful ran, so a failed
        // insert rolls back and the exception reaches the caller.
        __db.beginTransaction();
        try {
            // The row id comes back; for an entity whose updateTime was 0, this is the new id
            // SQLite assigned rather than 0.
            long _result = __insertionAdapterOfDownloadVideo.insertAndReturnId(video);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(List<DownloadVideo> videos) {
        // All inserts share one transaction, so an exception on any element rolls back every
        // earlier insert in the list and nothing is kept.
        __db.beginTransaction();
        try {
            // One row id per entity, in the same order as the input list.
            List<Long> _result = __insertionAdapterOfDownloadVideo.insertAndReturnIdsList(videos);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteByVideoId(String videoId) {
        // The statement is taken before the transaction and handed back after endTransaction, so
        // it is released even if execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVideoById.acquire();
        __db.beginTransaction();
        try {
            // A null id binds NULL, which equals no value in SQL, so nothing is deleted and 0 is
            // returned.
            if (videoId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, videoId);
            }
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteVideoById.release(_stmt);
        }
    }

    @Override
    public int deleteByStatus(int status) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVideoByStatus.acquire();
        __db.beginTransaction();
        try {
            // Deletes every row with this status and returns the number removed, which is 0 when
            // none match.
            _stmt.bindLong(1, status);
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteVideoByStatus.release(_stmt);
        }
    }


    @Override
    public DownloadVideo[] findByStatus(int st) {
        final String _sql = "SELECT * FROM download_video WHERE status=? ORDER BY completedTime DESC";
        // The 1 is the placeholder count of the SQL; release in finally returns the query to its
        // pool, after which it must not be used.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, st);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved by name once before the loop; getColumnIndexOrThrow
            // throws if the result lacks a column.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfVideoid = _cursor.getColumnIndexOrThrow("videoid");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfSrcUrl = _cursor.getColumnIndexOrThrow("srcUrl");
            final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
            final int _cursorIndexOfSavePath = _cursor.getColumnIndexOrThrow("savePath");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfViews = _cursor.getColumnIndexOrThrow("views");
            final int _cursorIndexOfShareTitle = _cursor.getColumnIndexOrThrow("shareTitle");
            final int _cursorIndexOfSharePic = _cursor.getColumnIndexOrThrow("sharePic");
            final int _cursorIndexOfShareUrl = _cursor.getColumnIndexOrThrow("shareUrl");
            final int _cursorIndexOfShareDesp = _cursor.getColumnIndexOrThrow("shareDesp");
            final int _cursorIndexOfCompletedTime = _cursor.getColumnIndexOrThrow("completedTime");
            // The array is sized from getCount, so it is filled in cursor order, and a status with
            // no rows yields an empty array, never null.
            final DownloadVideo[] _result = new DownloadVideo[_cursor.getCount()];
            int _index = 0;
            // moveToNext starts before the first row, so the first call lands on row one and the
            // loop stops after the last.
            while (_cursor.moveToNext()) {
                final DownloadVideo _item;
                _item = new DownloadVideo();
                // id goes back into updateTime and completedTime into lastPlayTime, mirroring the
                // insert binding, so an object read here and passed to insert replaces the same
                // row instead of adding one.
                _item.updateTime = _cursor.getLong(_cursorIndexOfId);
                _item.videoId = _cursor.getLong(_cursorIndexOfVideoid);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.description = _cursor.getString(_cursorIndexOfDescription);
                _item.srcUrl = _cursor.getString(_cursorIndexOfSrcUrl);
                _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                _item.savePath = _cursor.getString(_cursorIndexOfSavePath);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.type = _cursor.getString(_cursorIndexOfType);
                _item.views = _cursor.getString(_cursorIndexOfViews);
                _item.shareTitle = _cursor.getString(_cursorIndexOfShareTitle);
                _item.sharePic = _cursor.getString(_cursorIndexOfSharePic);
                _item.shareUrl = _cursor.getString(_cursorIndexOfShareUrl);
                _item.shareDesp = _cursor.getString(_cursorIndexOfShareDesp);
                _item.lastPlayTime = _cursor.getLong(_cursorIndexOfCompletedTime);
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
    public DownloadVideo[] getCompletedByTypes(String typeId, String typeName) {
        // Unlike findByStatus, rows here come oldest first, because ORDER BY has no DESC.
        final String _sql = "SELECT * FROM download_video WHERE status=? AND (type=? or type=? ) ORDER BY completedTime";
        // Three placeholders: the fixed status, then the two type values.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Status is bound to the literal 1, not to a caller value.
        _statement.bindLong(_argIndex, 1);
        _argIndex = 2;
        // A null typeId or typeName binds NULL and matches no row; the other argument can still
        // match.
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
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfVideoid = _cursor.getColumnIndexOrThrow("videoid");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfSrcUrl = _cursor.getColumnIndexOrThrow("srcUrl");
            final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
            final int _cursorIndexOfSavePath = _cursor.getColumnIndexOrThrow("savePath");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfViews = _cursor.getColumnIndexOrThrow("views");
            final int _cursorIndexOfShareTitle = _cursor.getColumnIndexOrThrow("shareTitle");
            final int _cursorIndexOfSharePic = _cursor.getColumnIndexOrThrow("sharePic");
            final int _cursorIndexOfShareUrl = _cursor.getColumnIndexOrThrow("shareUrl");
            final int _cursorIndexOfShareDesp = _cursor.getColumnIndexOrThrow("shareDesp");
            final int _cursorIndexOfCompletedTime = _cursor.getColumnIndexOrThrow("completedTime");
            // Same row mapping as findByStatus; a column change must be made in both loops and in
            // the insert binding.
            final DownloadVideo[] _result = new DownloadVideo[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final DownloadVideo _item;
                _item = new DownloadVideo();
                _item.updateTime = _cursor.getLong(_cursorIndexOfId);
                _item.videoId = _cursor.getLong(_cursorIndexOfVideoid);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.description = _cursor.getString(_cursorIndexOfDescription);
                _item.srcUrl = _cursor.getString(_cursorIndexOfSrcUrl);
                _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                _item.savePath = _cursor.getString(_cursorIndexOfSavePath);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.type = _cursor.getString(_cursorIndexOfType);
                _item.views = _cursor.getString(_cursorIndexOfViews);
                _item.shareTitle = _cursor.getString(_cursorIndexOfShareTitle);
                _item.sharePic = _cursor.getString(_cursorIndexOfSharePic);
                _item.shareUrl = _cursor.getString(_cursorIndexOfShareUrl);
                _item.shareDesp = _cursor.getString(_cursorIndexOfShareDesp);
                _item.lastPlayTime = _cursor.getLong(_cursorIndexOfCompletedTime);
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
    public int countDownloaded(String videoId) {
        // LIMIT 1 caps output rows, and COUNT(*) yields exactly one row, so the result is the full
        // number of completed rows with that videoid; for example, it is 3 when three rows share
        // it.
        final String _sql = "SELECT COUNT(*) FROM download_video where videoid=? AND status=1 LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, which matches no row, so the count is 0.
        if (videoId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, videoId);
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
    public int countByStatus(int st) {
        // COUNT(*) without GROUP BY returns one row even when nothing matches, so a status with no
        // rows reads 0 from that row.
        final String _sql = "SELECT COUNT(*) FROM download_video WHERE status=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, st);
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
    public int countCompletedByTypes(int typeId, String typeName) {
        // A row counts when its type equals either the numeric typeId or the string typeName and
        // its status is 1; for example, typeId 3 and typeName "x" count rows typed 3 or "x".
        final String _sql = "SELECT COUNT(*) FROM download_video WHERE (type=? or type=? ) AND status=1";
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
            final int _result;
            // The result is a primitive int, so unlike AudioDaoImpl.countCompletedByTypes, a
            // missing row gives 0 rather than null.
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
