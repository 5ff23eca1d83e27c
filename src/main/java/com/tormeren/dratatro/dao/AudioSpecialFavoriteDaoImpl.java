/*
 * Persists MusicSummary rows in the audiospecialfavorite table through Room's SQLite statement
 * adapters and raw cursor queries. The constructor builds an insertion, a deletion and an update
 * adapter on the given database. insert and delete run their adapter inside a transaction. getAll,
 * findIdById and count each take a pooled RoomSQLiteQuery, read the cursor, and close and release
 * both in a finally block. Entity fields are stored under differently named columns (artist in
 * count, coverUrl in coverPic, path in shareDesp, letters in sharePic, pinyin in shareTitle, word
 * in shareUrl), and getAll reads them back through the same pairing, so a change to one side must
 * be mirrored on the other.
 */
package com.tormeren.dratatro.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.tormeren.dratatro.dao.entity.MusicSummary;

public final class AudioSpecialFavoriteDaoImpl implements AudioSpecialFavoriteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMusicSummary;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMusicSummary;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMusicSummary;

  public AudioSpecialFavoriteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a summary whose id already exists replaces the stored row instead of
    // failing; bind fills the eight placeholders in the column order of createQuery.
    this.__insertionAdapterOfMusicSummary = new EntityInsertionAdapter<MusicSummary>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `audiospecialfavorite`(`id`,`title`,`count`,`coverPic`,`shareDesp`,`sharePic`,`shareTitle`,`shareUrl`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicSummary value) {
        // Placeholder indexes are 1-based. Each null string goes through bindNull, so it is stored
        // as SQL NULL.
        stmt.bindLong(1, value.id);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.artist == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.artist);
        }
        if (value.coverUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.coverUrl);
        }
        if (value.path == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.path);
        }
        if (value.letters == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.letters);
        }
        if (value.pinyin == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.pinyin);
        }
        if (value.word == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.word);
        }
      }
    };
    // Matches rows by id alone, so the other fields of the passed summary do not affect which row
    // is removed.
    this.__deletionAdapterOfMusicSummary = new EntityDeletionOrUpdateAdapter<MusicSummary>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `audiospecialfavorite` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicSummary value) {
        stmt.bindLong(1, value.id);
      }
    };
    // UPDATE OR ABORT aborts the statement on a constraint violation. There are nine placeholders:
    // the first eight set every column, id included, and the ninth repeats id for the WHERE
    // clause, so the row updated is the one whose id equals the summary's id.
    this.__updateAdapterOfMusicSummary = new EntityDeletionOrUpdateAdapter<MusicSummary>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `audiospecialfavorite` SET `id` = ?,`title` = ?,`count` = ?,`coverPic` = ?,`shareDesp` = ?,`sharePic` = ?,`shareTitle` = ?,`shareUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicSummary value) {
        stmt.bindLong(1, value.id);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.artist == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.artist);
        }
        if (value.coverUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.coverUrl);
        }
        if (value.path == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.path);
        }
        if (value.letters == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.letters);
        }
        if (value.pinyin == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.pinyin);
        }
        if (value.word == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.word);
        }
        stmt.bindLong(9, value.id);
      }
    };
  }

  @Override
  public long insert(MusicSummary musicSummary) {
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
    // finally rolls the write back; the value returned is the id reported for the inserted or
    // replacing row.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMusicSummary.insertAndReturnId(musicSummary);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(MusicSummary musicSummary) {
    // handle returns the number of rows it deleted, so the result is 0 when no stored row has this
    // summary's id.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfMusicSummary.handle(musicSummary);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MusicSummary[] getAll() {
    final String _sql = "SELECT * FROM audiospecialfavorite";
    // The query comes from Room's shared pool and has no bind arguments; the finally block
    // releases it after closing the cursor, even if a column lookup throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfArtist = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("coverPic");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("shareDesp");
      final int _cursorIndexOfLetters = _cursor.getColumnIndexOrThrow("sharePic");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("shareTitle");
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("shareUrl");
      // The array is sized from the row count before reading and filled in cursor order, so an
      // empty table yields a zero-length array, not null.
      final MusicSummary[] _result = new MusicSummary[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final MusicSummary _item;
        _item = new MusicSummary();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.artist = _cursor.getString(_cursorIndexOfArtist);
        _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.letters = _cursor.getString(_cursorIndexOfLetters);
        _item.pinyin = _cursor.getString(_cursorIndexOfPinyin);
        _item.word = _cursor.getString(_cursorIndexOfWord);
        _result[_index] = _item;
        ++_index;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long findIdById(int id) {
    final String _sql = "SELECT * FROM audiospecialfavorite WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // Returns column 0 of the first matching row as a long, which under SELECT * is whichever
      // column the table lists first. No match yields 0, so a stored 0 cannot be told apart from a
      // missing row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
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
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM audiospecialfavorite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) produces one row even for an empty table; the else branch only guards an empty
      // cursor and gives 0.
      if(_cursor.moveToFirst()) {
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
