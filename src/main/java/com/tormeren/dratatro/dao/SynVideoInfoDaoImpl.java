/*
 * Implements the word-entity DAO against a Room database. The constructor builds an insertion
 * adapter and a deletion adapter, both tied to the same database, and the write methods run them
 * inside a transaction. The search method binds one keyword into three placeholders, maps each
 * cursor row back into a WordEntity, and closes the cursor and releases the pooled query when it
 * is done.
 */
package com.tormeren.dratatro.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.tormeren.dratatro.entity.WordEntity;

import java.util.ArrayList;
import java.util.List;

public final class SynVideoInfoDaoImpl implements SynVideoInfoDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter<WordEntity> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<WordEntity> deleteAdapter;

    public SynVideoInfoDaoImpl(RoomDatabase database) {
        this.db = database;
        // 插入
        this.insertionAdapter = new EntityInsertionAdapter<WordEntity>(database) {
            @Override
            public final String createQuery() {
                // INSERT OR REPLACE overwrites a row whose id already exists instead of failing.
                // The five columns match bind indexes 1 to 5 in order.
                return "INSERT OR REPLACE INTO `syn_video_info`(`id`,`word`,`letters`,`pinyin`,`updateTime`) VALUES (?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, WordEntity value) {
                statement.bindLong(1, value.wordId);
                // Each text field binds SQL NULL when it is null, because bindString does not
                // accept null.
                if (value.word == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.word);
                }
                if (value.letters == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.letters);
                }
                if (value.pinyin == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.pinyin);
                }
                if (value.updateTime == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.updateTime);
                }
            }
        };
        // 删除
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<WordEntity>(database) {
            @Override
            public final String createQuery() {
                // Deletion matches on id only, so the other fields of the passed entity are
                // ignored.
                return "DELETE FROM `syn_video_info` WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, WordEntity value) {
                statement.bindLong(1, value.wordId);
            }
        };
    }

    // 插入
    @Override
    public final long[] insertAll(final List<WordEntity> videoInfoEntity) {
        // If an insert throws, setTransactionSuccessful is skipped and endTransaction rolls back,
        // so no row of the batch is kept and the exception propagates.
        this.db.beginTransaction();
        long[] result;
        try {
            // Returns one row id per list element, in list order.
            result = insertionAdapter.insertAndReturnIdsArray(videoInfoEntity);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        return result;
    }

    @Override
    public final int delete(WordEntity word) {
        this.db.beginTransaction();
        int i = 0;
        try {
            // handle yields the number of rows removed, which is 0 when no row has that id.
            int handle = deleteAdapter.handle(word) + 0;
            this.db.setTransactionSuccessful();
            i = handle;
        } finally {
            this.db.endTransaction();
        }
        return i;
    }

    @Override
    public final List<WordEntity> search(String keyword) {
        // The keyword goes to LIKE unchanged, so callers add their own wildcards. For example,
        // "ni%" matches any word, letters or pinyin value starting with "ni".
        String query = "SELECT * FROM syn_video_info WHERE word LIKE ? OR letters LIKE ? OR pinyin LIKE ? COLLATE NOCASE";
        // The 3 is the placeholder count. The pooled query is returned with release() in the
        // finally block.
        final RoomSQLiteQuery query1 = RoomSQLiteQuery.acquire(query, 3);
        // A null keyword binds NULL to all three terms. Since x LIKE NULL is NULL, no row matches
        // and an empty list comes back.
        if (keyword == null) {
            query1.bindNull(1);
        } else {
            query1.bindString(1, keyword);
        }
        if (keyword == null) {
            query1.bindNull(2);
        } else {
            query1.bindString(2, keyword);
        }
        if (keyword == null) {
            query1.bindNull(3);
        } else {
            query1.bindString(3, keyword);
        }
        Cursor query2 = this.db.query(query1);
        try {
            // Throws IllegalArgumentException if the result set lacks a named column.
            int columnIndexOrThrow = query2.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query2.getColumnIndexOrThrow("word");
            int columnIndexOrThrow3 = query2.getColumnIndexOrThrow("letters");
            int columnIndexOrThrow4 = query2.getColumnIndexOrThrow("pinyin");
            int columnIndexOrThrow5 = query2.getColumnIndexOrThrow("updateTime");
            // Presizing to the row count avoids regrowing the list during the loop.
            List<WordEntity> arrayList = new ArrayList<>(query2.getCount());
            while (query2.moveToNext()) {
                WordEntity wordEntity = new WordEntity();
                wordEntity.wordId = query2.getLong(columnIndexOrThrow);
                // getString returns null for NULL cells, which mirrors how the insert binds null
                // fields.
                wordEntity.word = query2.getString(columnIndexOrThrow2);
                wordEntity.letters = query2.getString(columnIndexOrThrow3);
                wordEntity.pinyin = query2.getString(columnIndexOrThrow4);
                wordEntity.updateTime = query2.getString(columnIndexOrThrow5);
                arrayList.add(wordEntity);
            }
            return arrayList;
        } finally {
            // Runs even when mapping throws, so the cursor is always closed and the query is
            // released.
            query2.close();
            query1.release();
        }
    }
}
