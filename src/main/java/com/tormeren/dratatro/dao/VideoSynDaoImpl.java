/*
 * Persists WordRecord rows in the syn_video_info table using the same Room pattern as the audio
 * DAO. Insert and delete statements come from adapters created in the constructor and run inside
 * transactions that roll back on any exception. The two queries acquire a pooled statement, map
 * each cursor row into a fresh WordRecord, and close and release everything in finally. All state
 * lives in the shared RoomDatabase handed to the constructor.
 */
package com.tormeren.dratatro.dao;

import android.database.Cursor;

import com.tormeren.dratatro.dao.entity.WordRecord;

import java.util.ArrayList;
import java.util.List;

public final class VideoSynDaoImpl implements VideoSynDao {
  private final android.arch.persistence.room.RoomDatabase database;

  private final android.arch.persistence.room.EntityInsertionAdapter insertionAdapter;

  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter deletionAdapter;

  public VideoSynDaoImpl(android.arch.persistence.room.RoomDatabase database) {
    this.database = database;
    // Writes all five columns. An existing row that clashes on a unique key is replaced instead of
    // raising a constraint error, so inserting a record again acts as an update.
    this.insertionAdapter = new android.arch.persistence.room.EntityInsertionAdapter(database) {
      @Override
      public final String createQuery() {
        return "INSERT OR REPLACE INTO `syn_video_info`(`id`,`word`,`letters`,`pinyin`,`updateTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      public final void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Object entity) {
        // The cast expects WordRecord objects only. Null strings become SQL NULL, and id is bound
        // as a long in every case.
        WordRecord value = (WordRecord) entity;
        stmt.bindLong(1, value.id);
        if (value.word == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.word);
        }
        if (value.letters == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.letters);
        }
        if (value.pinyin == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pinyin);
        }
        if (value.updateTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.updateTime);
        }
      }
    };
    // Only the record's id is bound, so two records with equal ids delete the same row.
    this.deletionAdapter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter(database) {
      @Override
      public final String createQuery() {
        return "DELETE FROM `syn_video_info` WHERE `id` = ?";
      }

      @Override
      public final void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Object entity) {
        stmt.bindLong(1, ((WordRecord) entity).id);
      }
    };
  }

  @Override
  public long[] insertAll(List<WordRecord> videoCaches) {
    // A throw from the adapter skips setTransactionSuccessful, and endTransaction then discards
    // every row of the batch.
    database.beginTransaction();
    try {
      // Holds one new row id per input record, in the same order.
      long[] result = insertionAdapter.insertAndReturnIdsArray(videoCaches);
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int delete(WordRecord videoCache) {
    int total = 0;
    database.beginTransaction();
    try {
      // 0 when nothing with that id exists, otherwise the count of rows removed.
      int result = deletionAdapter.handle(videoCache);
      total += result;
      database.setTransactionSuccessful();
      return total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<WordRecord> loadRecent(String limit) {
    // The limit string is the only argument and feeds LIMIT, giving at most that many rows,
    // highest updateTime first.
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire("SELECT * FROM syn_video_info ORDER BY updateTime Desc LIMIT ?",1);
    int _argIndex = 1;
    // No null check precedes this bind, unlike the three binds in search.
    _statement.bindString(_argIndex,limit);
    final Cursor _cursor = database.query(_statement);
    try {
      // Indexes are fetched once; a missing column throws IllegalArgumentException before any row
      // is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final int _cursorIndexOfLetters = _cursor.getColumnIndexOrThrow("letters");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      // Sized from getCount, so an empty table gives an empty list rather than null.
      final List<WordRecord> _result = new ArrayList<WordRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WordRecord _item;
        _item = new WordRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpWord;
        // SQL NULL comes back as a null String, mirroring how the insert adapter stores nulls.
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _item.word = _tmpWord;
        final String _tmpLetters;
        _tmpLetters = _cursor.getString(_cursorIndexOfLetters);
        _item.letters = _tmpLetters;
        final String _tmpPinyin;
        _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        _item.pinyin = _tmpPinyin;
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.updateTime = _tmpUpdateTime;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both resources are freed even when mapping throws; the released statement belongs to
      // Room's pool again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WordRecord> search(String word) {
    // word fills all three LIKE placeholders, so a single pattern is checked against word, letters
    // and pinyin. The caller must include % or _ to get anything other than a whole-value match.
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire("SELECT * FROM syn_video_info WHERE word LIKE ? OR letters LIKE ? OR pinyin LIKE ? COLLATE NOCASE",3);
    int _argIndex = 1;
    // Null binds SQL NULL; a LIKE against NULL is never true, so null input returns an empty list.
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    _argIndex = 2;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    _argIndex = 3;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      // Same column lookup and row mapping as loadRecent.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final int _cursorIndexOfLetters = _cursor.getColumnIndexOrThrow("letters");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final List<WordRecord> _result = new ArrayList<WordRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WordRecord _item;
        _item = new WordRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _item.word = _tmpWord;
        final String _tmpLetters;
        _tmpLetters = _cursor.getString(_cursorIndexOfLetters);
        _item.letters = _tmpLetters;
        final String _tmpPinyin;
        _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        _item.pinyin = _tmpPinyin;
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.updateTime = _tmpUpdateTime;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
