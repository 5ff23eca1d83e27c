/*
 * Stores Item rows in the syn_audio_info SQLite table through Room. The constructor builds two
 * statement adapters once: one writes rows and one deletes them. The two query methods read rows
 * back into new Item objects. Writes run inside a transaction that commits only if the adapter
 * call returns without throwing; reads acquire a pooled query, walk a cursor, and release both in
 * a finally block. Every method works through the single RoomDatabase passed to the constructor,
 * so all calls share its connection and transaction state.
 */
package com.tormeren.dratatro.dao;

import android.database.Cursor;

import com.tormeren.dratatro.dao.entity.Item;

import java.util.ArrayList;
import java.util.List;

public final class AudioSynDaoImpl implements ItemDao {
  private final android.arch.persistence.room.RoomDatabase database;

  private final android.arch.persistence.room.EntityInsertionAdapter insertionAdapter;

  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter deletionAdapter;

  public AudioSynDaoImpl(android.arch.persistence.room.RoomDatabase database) {
    this.database = database;
    // Binds an Item to the five placeholders in column order. INSERT OR REPLACE means a row that
    // collides on a unique key is replaced rather than failing the insert.
    this.insertionAdapter = new android.arch.persistence.room.EntityInsertionAdapter(database) {
      @Override
      public final String createQuery() {
        return "INSERT OR REPLACE INTO `syn_audio_info`(`id`,`word`,`letters`,`pinyin`,`updateTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      public final void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Object entity) {
        // The cast assumes callers pass only Item instances; any other type throws
        // ClassCastException. id is always bound as a long, and each string field is bound as SQL
        // NULL when null and as text otherwise.
        Item value = (Item) entity;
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
    // Matches on id alone, so the other fields of the passed Item play no part in which row is
    // deleted.
    this.deletionAdapter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter(database) {
      @Override
      public final String createQuery() {
        return "DELETE FROM `syn_audio_info` WHERE `id` = ?";
      }

      @Override
      public final void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Object entity) {
        stmt.bindLong(1, ((Item) entity).id);
      }
    };
  }

  @Override
  public long[] insertAll(List<Item> items) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the whole
    // batch back, so no partial list is left stored.
    database.beginTransaction();
    try {
      // Returns one row id per list element, in list order; an empty list yields an empty array.
      long[] result = insertionAdapter.insertAndReturnIdsArray(items);
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int remove(Item item) {
    int total = 0;
    database.beginTransaction();
    try {
      // handle reports how many rows were deleted, so a caller gets 0 when no row carries that id.
      total += deletionAdapter.handle(item);
      database.setTransactionSuccessful();
      return total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Item> findByKey(String key) {
    // The key string fills the LIMIT placeholder, so it caps how many rows come back and does not
    // filter them. Rows arrive with the highest updateTime first.
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire("SELECT * FROM syn_audio_info ORDER BY updateTime DESC LIMIT ?",1);
    int _argIndex = 1;
    // Unlike findByTag there is no null branch, so the key goes straight to bindString.
    _statement.bindString(_argIndex,key);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are resolved once before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is absent, and the finally block still closes the
      // cursor.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final int _cursorIndexOfLetters = _cursor.getColumnIndexOrThrow("letters");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      // getCount presizes the list; no matching rows gives an empty list, never null.
      final List<Item> _result = new ArrayList<Item>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Item _item;
        _item = new Item();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpWord;
        // getString yields null for SQL NULL, so string fields stored as null by the insert
        // adapter read back as null.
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
      // Runs on every exit path. release returns the query object to Room's pool, so _statement
      // must not be touched afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Item> findByTag(String word) {
    // One term is bound to all three placeholders and tested against word, letters and pinyin.
    // Nothing adds wildcards, so the caller supplies them: "ni%" matches a pinyin of "nihao",
    // while plain "ni" matches only the exact value.
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire("SELECT * FROM syn_audio_info WHERE word LIKE ? OR letters LIKE ? OR pinyin LIKE ? COLLATE NOCASE",3);
    int _argIndex = 1;
    // A null term is bound as SQL NULL; LIKE NULL never evaluates true, so the result is an empty
    // list.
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
      // Cursor-to-Item mapping is identical to findByKey.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final int _cursorIndexOfLetters = _cursor.getColumnIndexOrThrow("letters");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final List<Item> _result = new ArrayList<Item>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Item _item;
        _item = new Item();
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
