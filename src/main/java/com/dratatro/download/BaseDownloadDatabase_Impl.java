/*
 * Implements the database for Room: the open helper built here creates the single task table with
 * columns id, name, url and pathName, plus room_master_table, and validateMigration compares the
 * table on disk with that expected shape. The invalidation tracker watches the same table,
 * clearAllTables empties it, and taskDao hands out one lazily built TaskDaoImpl that all callers
 * share.
 */
package com.dratatro.download;

import java.util.HashMap;
import java.util.HashSet;

public class BaseDownloadDatabase_Impl extends BaseDownloadDatabase {

    /**
     * Volatile so the unlocked read in taskDao sees a fully built instance once another thread has
     * stored it.
     */
    private volatile TaskDao taskDao;

    @Override
    public final android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration config) {
        // Delegate(1) sets schema version 1; RoomOpenHelper calls the methods below to create,
        // drop, open and validate the schema.
        android.arch.persistence.room.RoomOpenHelper openHelper = new android.arch.persistence.room.RoomOpenHelper(config, new android.arch.persistence.room.RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase db) {
                // These columns must match the expected table checked in validateMigration below. Change one and
                // you must change the other, or opening fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `task` (`id` INTEGER NOT NULL, `name` TEXT, `url` TEXT, `pathName` TEXT, PRIMARY KEY(`id`))");
                // INSERT OR REPLACE keeps room_master_table at a single row even if creation runs
                // again.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a20555779945f34b7e3925a8d442486f\")");
            }

            @Override
            public final void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase db) {
                // Only the task table is dropped; createAllTables re-creates it with IF NOT EXISTS
                // and rewrites the master row by replace.
                db.execSQL("DROP TABLE IF EXISTS `task`");
            }

            @Override
            public final void onCreate(android.arch.persistence.db.SupportSQLiteDatabase db) {
                if (BaseDownloadDatabase_Impl.this.mCallbacks != null) {
                    int mSize = BaseDownloadDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < mSize; i++)
                        BaseDownloadDatabase_Impl.this.mCallbacks.get(i);
                }
            }

            @Override
            public final void onOpen(android.arch.persistence.db.SupportSQLiteDatabase db) {
                // Stores the open connection as the current one, then sets up invalidation
                // tracking on it; this runs on every open, not only the first.
                BaseDownloadDatabase_Impl.this.mDatabase = db;
                BaseDownloadDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (BaseDownloadDatabase_Impl.this.mCallbacks != null) {
                    int mSize = BaseDownloadDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < mSize; i++)
                        BaseDownloadDatabase_Impl.this.mCallbacks.get(i);
                }
            }

            @Override
            public final void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase db) {
                // Each Column takes name, SQL type, not-null flag and primary-key position: id is
                // NOT NULL at key position 1, and the text columns are nullable with 0 meaning not
                // part of the key.
                HashMap hashMap = new HashMap(4);
                hashMap.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                hashMap.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
                hashMap.put("url", new android.arch.persistence.room.util.TableInfo.Column("url", "TEXT", false, 0));
                hashMap.put("pathName", new android.arch.persistence.room.util.TableInfo.Column("pathName", "TEXT", false, 0));
                // The two empty sets mean the table is expected to have no foreign keys and no
                // indices.
                android.arch.persistence.room.util.TableInfo expected = new android.arch.persistence.room.util.TableInfo("task", hashMap, new HashSet(0), new HashSet(0));
                android.arch.persistence.room.util.TableInfo found = android.arch.persistence.room.util.TableInfo.read(db, "task");
                // TableInfo.read reads the live table's schema from SQLite; any difference in
                // column name, type, nullability or key position throws, and the message prints
                // both shapes.
                if (!expected.equals(found))
                    throw new IllegalStateException("Migration didn't properly handle task(com.dratatro.download.TaskEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }, "a20555779945f34b7e3925a8d442486f");
        // RoomOpenHelper becomes the callback of an open helper named config.name; the factory
        // from the configuration decides which SQLite implementation backs it.
        android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.Builder builder = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        builder.callback(openHelper);
        android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration configuration = builder.build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
        // Only the task table is tracked, so observers hear of changes to that table alone.
        return new android.arch.persistence.room.InvalidationTracker(this, "task");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        final android.arch.persistence.db.SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete runs inside a transaction, so a failure leaves the rows as they were.
            db.execSQL("DELETE FROM `task`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // In finally so it runs even if the delete failed: a full WAL checkpoint folds the log
            // into the main file, and VACUUM then shrinks it, but only outside a transaction,
            // since SQLite refuses VACUUM inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final TaskDao taskDao() {
        // Double-checked locking: once set, the fast path skips the lock, and the second null
        // check inside the lock stops two threads from each building a TaskDaoImpl.
        if (taskDao != null) return taskDao;
        synchronized (this) {
            if (taskDao == null) taskDao = new TaskDaoImpl(this);
            return taskDao;
        }
    }
}
