/*
 * Stores VideoRecord objects in the `favorite` table of a RoomDatabase. The constructor builds an
 * insert, a delete and an update adapter, each pairing an SQL statement with a bind method, and
 * insert, delete and update run their adapter inside a transaction. The read methods acquire a
 * pooled RoomSQLiteQuery and run it on the same database. They either copy cursor rows into new
 * VideoRecord objects or read a single value, then close the cursor and release the query in a
 * finally block. Fields and columns are paired by position, not by name, and writes and reads use
 * the same pairing.
 */
package com.tormeren.dratatro.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.tormeren.dratatro.dao.entity.VideoRecord;

/**
 * Each method works on the single database given to the constructor, so all of them see and change
 * the same `favorite` table.
 */
@SuppressWarnings("unchecked")
public final class FavoriteDaoImpl implements FavoriteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfVideoRecord;

  /**
   * Used by delete. It binds only the record's id, so the other fields of the record passed in
   * play no part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVideoRecord;

  // update adapter, used by update
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVideoRecord;

  /**
   * Every adapter is given this same database, so inserts, deletes, updates and queries all target
   * it.
   */
  public FavoriteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoRecord = new EntityInsertionAdapter<VideoRecord>(__db) {
      @java.lang.Override
      public final java.lang.String createQuery() {
        // Columns are matched to bind positions in order, and the field bound at each position
        // does not share the column's name: title goes to `pic`, description to `isrecomm`, url to
        // `title`, path to `description`, savePath to `srcUrl`, coverUrl to `imgUrl`, status to
        // `videotype` and lastOpenTime to `lastFavorite`. getAll and getAllByType read with the
        // same pairing, and the update statement repeats it, so all of them must change together.
        // OR REPLACE lets a row that breaks a uniqueness constraint replace the old row instead of
        // failing.
        return "INSERT OR REPLACE INTO `favorite`(`videoid`,`pic`,`isFavorite`,`isrecomm`,`title`,`description`,`srcUrl`,`imgUrl`,`videotype`,`lastFavorite`,`views`,`shareTitle`,`sharePic`,`shareUrl`,`shareDesp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @java.lang.Override
      public final void bind(SupportSQLiteStatement stmt, VideoRecord value) {
        // Position 1 fills `videoid` from the record's id; the delete and update adapters key on
        // the same value.
        stmt.bindLong(1, value.id);
        // bindString does not accept null, so each nullable String field is checked and written as
        // SQL NULL instead; getString turns a stored NULL back into null.
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        final int _tmp;
        // The boolean is stored as 1 or 0; the readers turn any nonzero value back into true.
        _tmp = value.favorite ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
        if (value.url == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.url);
        }
        if (value.path == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.path);
        }
        if (value.savePath == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.savePath);
        }
        if (value.coverUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.coverUrl);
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
        if (value.views == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.views);
        }
        if (value.shareTitle == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.shareTitle);
        }
        if (value.sharePic == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.sharePic);
        }
        if (value.shareUrl == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.shareUrl);
        }
        if (value.shareDesp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.shareDesp);
        }
      }
    };
    this.__deletionAdapterOfVideoRecord = new EntityDeletionOrUpdateAdapter<VideoRecord>(__db) {
      @java.lang.Override
      public final java.lang.String createQuery() {
        return "DELETE FROM `favorite` WHERE `videoid` = ?";
      }

      @java.lang.Override
      public final void bind(SupportSQLiteStatement stmt, VideoRecord value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfVideoRecord = new EntityDeletionOrUpdateAdapter<VideoRecord>(__db) {
      @java.lang.Override
      public final java.lang.String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception, which leaves
        // update's transaction unmarked so it is rolled back.
        return "UPDATE OR ABORT `favorite` SET `videoid` = ?,`pic` = ?,`isFavorite` = ?,`isrecomm` = ?,`title` = ?,`description` = ?,`srcUrl` = ?,`imgUrl` = ?,`videotype` = ?,`lastFavorite` = ?,`views` = ?,`shareTitle` = ?,`sharePic` = ?,`shareUrl` = ?,`shareDesp` = ? WHERE `videoid` = ?";
      }

      @java.lang.Override
      public final void bind(SupportSQLiteStatement stmt, VideoRecord value) {
        // Position 1 rewrites `videoid` with the same id that position 16 uses to find the row, so
        // the key itself never changes through update.
        stmt.bindLong(1, value.id);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        final int _tmp;
        _tmp = value.favorite ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
        if (value.url == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.url);
        }
        if (value.path == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.path);
        }
        if (value.savePath == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.savePath);
        }
        if (value.coverUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.coverUrl);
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
        if (value.views == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.views);
        }
        if (value.shareTitle == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.shareTitle);
        }
        if (value.sharePic == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.sharePic);
        }
        if (value.shareUrl == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.shareUrl);
        }
        if (value.shareDesp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.shareDesp);
        }
        stmt.bindLong(16, value.id);
      }
    };
  }

  @Override
  public final long insert(VideoRecord videoRecord) {
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in the
    // finally block rolls the work back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfVideoRecord.insertAndReturnId(videoRecord);
      // Must run after the write and before endTransaction; without it endTransaction would roll
      // the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final int delete(VideoRecord record) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle reports how many rows the DELETE affected, so the method returns 0 when no row has
      // the record's id.
      _total += __deletionAdapterOfVideoRecord.handle(record);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final VideoRecord[] getAll() {
    // Rows come back with the largest `lastFavorite` values first; insert fills that column from
    // the record's lastOpenTime.
    final String _sql = "SELECT * FROM favorite ORDER BY lastFavorite DESC";
    // The 0 means there are no placeholders to bind; release in the finally block hands the pooled
    // query back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; a missing column makes
      // getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("videoid");
      // Variable names follow the fields, not the columns: `pic` feeds title here, mirroring how
      // insert wrote it.
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("pic");
      final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("isFavorite");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("isrecomm");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSavePath = _cursor.getColumnIndexOrThrow("srcUrl");
      final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("videotype");
      final int _cursorIndexOfLastOpenTime = _cursor.getColumnIndexOrThrow("lastFavorite");
      final int _cursorIndexOfViews = _cursor.getColumnIndexOrThrow("views");
      final int _cursorIndexOfShareTitle = _cursor.getColumnIndexOrThrow("shareTitle");
      final int _cursorIndexOfSharePic = _cursor.getColumnIndexOrThrow("sharePic");
      final int _cursorIndexOfShareUrl = _cursor.getColumnIndexOrThrow("shareUrl");
      final int _cursorIndexOfShareDesp = _cursor.getColumnIndexOrThrow("shareDesp");
      // The array is sized from the row count and filled as moveToNext walks from before the first
      // row to the end. An empty table gives a zero-length array, never null.
      final VideoRecord[] __result = new VideoRecord[_cursor.getCount()];
      int i = 0;
      while(_cursor.moveToNext()) {
        final VideoRecord _item;
        _item = new VideoRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        // Any nonzero stored value reads as true; for example, 1 gives true and 0 gives false.
        _item.favorite = _tmp != 0;
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.savePath = _cursor.getString(_cursorIndexOfSavePath);
        _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.lastOpenTime = _cursor.getString(_cursorIndexOfLastOpenTime);
        _item.shareTitle = _cursor.getString(_cursorIndexOfShareTitle);
        _item.sharePic = _cursor.getString(_cursorIndexOfSharePic);
        _item.shareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        _item.shareDesp = _cursor.getString(_cursorIndexOfShareDesp);
        _item.views = _cursor.getString(_cursorIndexOfViews);
        __result[i] = _item;
        i ++;
      }
      return __result;
    } finally {
      // The cursor is closed before the query is released, and both steps run even when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final long getVideoRowId(int videoId) {
    // SELECT * returns columns in table order, so getLong(0) below reads whatever column the table
    // defines first.
    final String _sql = "SELECT * FROM favorite WHERE videoid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, videoId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Stays 0 when no row matches; a matching row whose first column holds 0 gives the same
      // result.
      long result = 0;
      // Only the first matching row is read; any further rows with the same videoid are ignored.
      if(_cursor.moveToFirst()) {
        result = _cursor.getLong(0);
      }
      return result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final VideoRecord[] getAllByType(String type) {
    // Uses the same ordering as getAll, limited to rows whose `videotype` equals the given type;
    // insert fills that column from the record's status field.
    final String _sql = "SELECT * FROM favorite WHERE videotype = ? ORDER BY lastFavorite DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null type binds SQL NULL, and `videotype = NULL` is never true, so a null type returns an
    // empty array rather than the rows that have no type.
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("videoid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("pic");
      final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("isFavorite");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("isrecomm");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSavePath = _cursor.getColumnIndexOrThrow("srcUrl");
      final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("videotype");
      final int _cursorIndexOfLastOpenTime = _cursor.getColumnIndexOrThrow("lastFavorite");
      final int _cursorIndexOfViews = _cursor.getColumnIndexOrThrow("views");
      final int _cursorIndexOfShareTitle = _cursor.getColumnIndexOrThrow("shareTitle");
      final int _cursorIndexOfSharePic = _cursor.getColumnIndexOrThrow("sharePic");
      final int _cursorIndexOfShareUrl = _cursor.getColumnIndexOrThrow("shareUrl");
      final int _cursorIndexOfShareDesp = _cursor.getColumnIndexOrThrow("shareDesp");
      final VideoRecord[] __result = new VideoRecord[_cursor.getCount()];
      int i = 0;
      while(_cursor.moveToNext()) {
        final VideoRecord _item;
        _item = new VideoRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _item.favorite = _tmp != 0;
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.savePath = _cursor.getString(_cursorIndexOfSavePath);
        _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.lastOpenTime = _cursor.getString(_cursorIndexOfLastOpenTime);
        _item.shareTitle = _cursor.getString(_cursorIndexOfShareTitle);
        _item.sharePic = _cursor.getString(_cursorIndexOfSharePic);
        _item.shareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        _item.shareDesp = _cursor.getString(_cursorIndexOfShareDesp);
        _item.views = _cursor.getString(_cursorIndexOfViews);
        __result[i] = _item;
        i ++;
      }
      return __result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final int count() {
    // COUNT(*) yields exactly one row even for an empty table, so the 0 default below matters only
    // if the cursor has no row.
    final String _sql = "SELECT COUNT(*) FROM favorite ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      int result = 0;
      if(_cursor.moveToFirst()) {
        result = _cursor.getInt(0);
      }
      return result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final int update(VideoRecord record) {
    // _total starts at 0 and takes handle's row count, which is the number of rows the UPDATE
    // changed.
    int _total = 0;
    __db.beginTransaction();
    try {
      // Matches on the key; returns 0 when no row has it.
      _total += __updateAdapterOfVideoRecord.handle(record);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
