/*
 * Stores VideoItem objects in the `specialfavorite` table with the same pattern as
 * FavoriteDaoImpl. Three adapters built in the constructor drive insert, delete and update inside
 * transactions. getAll, findById and count run pooled queries, then close the cursor and release
 * the query in a finally block. Fields are paired with columns by position, and the writers and
 * getAll use the same pairing.
 */
package com.tormeren.dratatro.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.tormeren.dratatro.dao.entity.VideoItem;

@SuppressWarnings("unchecked")
public final class SpecialFavoriteDaoImpl implements SpecialFavoriteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfVideoItem;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVideoItem;

  // update adapter, used by update
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVideoItem;

  public SpecialFavoriteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoItem = new EntityInsertionAdapter<VideoItem>(__db) {
      @java.lang.Override
      public final java.lang.String createQuery() {
        // Fields land in columns by position, not by name: url goes to `count`, author to
        // `coverPic`, cover to `shareDesp`, duration to `sharePic`, category to `shareTitle` and
        // summary to `shareUrl`. getAll reads back with the same pairing, and the update statement
        // repeats it, so all three must change together. OR REPLACE lets an insert that breaks a
        // uniqueness constraint replace the existing row.
        return "INSERT OR REPLACE INTO `specialfavorite`(`id`,`title`,`count`,`coverPic`,`shareDesp`,`sharePic`,`shareTitle`,`shareUrl`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @java.lang.Override
      public final void bind(SupportSQLiteStatement stmt, VideoItem value) {
        // Position 1 holds `id`, the key that the delete and update adapters also bind.
        stmt.bindLong(1, value.id);
        // bindString does not take null, so each nullable String is written as SQL NULL when it is
        // null.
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
        if (value.author == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.author);
        }
        if (value.cover == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cover);
        }
        if (value.duration == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.duration);
        }
        if (value.category == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.category);
        }
        if (value.summary == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.summary);
        }
      }
    };
    this.__deletionAdapterOfVideoItem = new EntityDeletionOrUpdateAdapter<VideoItem>(__db) {
      @java.lang.Override
      public final java.lang.String createQuery() {
        // Deletes by `id` alone; the rest of the item is not consulted.
        return "DELETE FROM `specialfavorite` WHERE `id` = ?";
      }

      @java.lang.Override
      public final void bind(SupportSQLiteStatement stmt, VideoItem value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfVideoItem = new EntityDeletionOrUpdateAdapter<VideoItem>(__db) {
      @java.lang.Override
      public final java.lang.String createQuery() {
        // A constraint violation aborts the statement with an exception, so update's transaction
        // ends unmarked and rolls back.
        return "UPDATE OR ABORT `specialfavorite` SET `id` = ?,`title` = ?,`count` = ?,`coverPic` = ?,`shareDesp` = ?,`sharePic` = ?,`shareTitle` = ?,`shareUrl` = ? WHERE `id` = ?";
      }

      @java.lang.Override
      public final void bind(SupportSQLiteStatement stmt, VideoItem value) {
        // Position 1 writes back the same id that position 9 matches in the WHERE clause, so
        // update cannot change an item's key.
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
        if (value.author == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.author);
        }
        if (value.cover == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cover);
        }
        if (value.duration == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.duration);
        }
        if (value.category == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.category);
        }
        if (value.summary == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.summary);
        }
        stmt.bindLong(9, value.id);
      }
    };
  }

  @Override
  public final long insert(VideoItem item) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls back; otherwise the new SQLite row ID is returned.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfVideoItem.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final int delete(VideoItem item) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is 0 when no row has the item's id.
      _total += __deletionAdapterOfVideoItem.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final VideoItem[] getAll() {
    // With no ORDER BY clause, SQL leaves the row order unspecified.
    final String _sql = "SELECT * FROM specialfavorite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      // Variable names follow the fields: `count` is read into url, matching how insert wrote it.
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("coverPic");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("shareDesp");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("sharePic");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("shareTitle");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("shareUrl");
      // The array is sized from the row count and filled as the cursor walks every row; an empty
      // table gives a zero-length array.
      final VideoItem[] __result = new VideoItem[_cursor.getCount()];
      int i = 0;
      while(_cursor.moveToNext()) {
        final VideoItem _item;
        _item = new VideoItem();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.author = _cursor.getString(_cursorIndexOfAuthor);
        _item.cover = _cursor.getString(_cursorIndexOfCover);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _item.summary = _cursor.getString(_cursorIndexOfSummary);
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
  public final long findById(int id) {
    // SELECT * puts the table's first column at index 0, and findById returns that column's value
    // from the first matching row.
    final String _sql = "SELECT * FROM specialfavorite WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Stays 0 when no item has this id; a match whose first column holds 0 returns the same
      // value.
      long result = 0;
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
  public final int count() {
    // COUNT(*) always produces one row, so the 0 default applies only if the cursor is empty.
    final String _sql = "SELECT COUNT(*) FROM specialfavorite";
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
  public final int update(VideoItem item) {
    // _total takes handle's count of the rows the UPDATE changed.
    int _total = 0;
    __db.beginTransaction();
    try {
      // Matches on the key; returns 0 when no row has it.
      _total += __updateAdapterOfVideoItem.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
