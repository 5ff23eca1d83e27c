package com.dratatro.download;

import java.util.HashMap;
import java.util.HashSet;

public class BaseDownloadDatabase_Impl extends BaseDownloadDatabase {

    /**
     * Volatile so the unlocked fast path in taskDao sees a fully built instance.
     */
    private volatile TaskDao taskDao;

    @Override
    public final android.arch.persistence.db.c_2 b(android.arch.persistence.room.a_2 config) {
        android.arch.persistence.room.h openHelper = new android.arch.persistence.room.h(config, new android.arch.persistence.room.h.a_2(1) {
            @Override
            public final void b(android.arch.persistence.db.b_2 db) {
                // These columns must match the expected table checked in d below. Change one and
                // you must change the other, or opening fails.
                db.c("CREATE TABLE IF NOT EXISTS `task` (`id` INTEGER NOT NULL, `name` TEXT, `url` TEXT, `pathName` TEXT, PRIMARY KEY(`id`))");
                db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The same hash string is passed to the helper constructor below, and the two must
                // stay identical.
                db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a20555779945f34b7e3925a8d442486f\")");
            }

            @Override
            public final void a(android.arch.persistence.db.b_2 db) {
                db.c("DROP TABLE IF EXISTS `task`");
            }

            @Override
            public final void a() {
                if (BaseDownloadDatabase_Impl.this.d != null) {
                    int mSize = BaseDownloadDatabase_Impl.this.d.size();
                    for (int i = 0; i < mSize; i++)
                        BaseDownloadDatabase_Impl.this.d.get(i);
                }
            }

            @Override
            public final void c(android.arch.persistence.db.b_2 db) {
                // Stored before the next call so anything it runs can reach the open database.
                BaseDownloadDatabase_Impl.this.a = db;
                BaseDownloadDatabase_Impl.this.a(db);
                if (BaseDownloadDatabase_Impl.this.d != null) {
                    int mSize = BaseDownloadDatabase_Impl.this.d.size();
                    for (int i = 0; i < mSize; i++)
                        BaseDownloadDatabase_Impl.this.d.get(i);
                }
            }

            @Override
            public final void d(android.arch.persistence.db.b_2 db) {
                // One entry per column. Only id is non-null and sits at primary-key position 1;
                // position 0 marks a column outside the key.
                HashMap hashMap = new HashMap(4);
                hashMap.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", true, 1));
                hashMap.put("name", new android.arch.persistence.room.b.a_2.a_3("name", "TEXT", false, 0));
                hashMap.put("url", new android.arch.persistence.room.b.a_2.a_3("url", "TEXT", false, 0));
                hashMap.put("pathName", new android.arch.persistence.room.b.a_2.a_3("pathName", "TEXT", false, 0));
                android.arch.persistence.room.b.a_2 expected = new android.arch.persistence.room.b.a_2("task", hashMap, new HashSet(0), new HashSet(0));
                android.arch.persistence.room.b.a_2 found = android.arch.persistence.room.b.a_2.a(db, "task");
                // Any difference between the declared and the actual task table aborts the open,
                // with both shapes in the message.
                if (!expected.equals(found))
                    throw new IllegalStateException("Migration didn't properly handle task(com.dratatro.download.TaskEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }, "a20555779945f34b7e3925a8d442486f");
        android.arch.persistence.db.c_2.b_2.a_2 builder = android.arch.persistence.db.c_2.b_2.a(config.b);
        builder.b = config.c;
        builder.c = openHelper;
        android.arch.persistence.db.c_2.b_2 configuration = builder.a();
        return config.a.a(configuration);
    }

    @Override
    public final android.arch.persistence.room.d_2 a() {
        return new android.arch.persistence.room.d_2(this, "task");
    }

    /**
     * Double-checked locking: once the DAO exists, callers skip the lock entirely.
     */
    @Override
    public final TaskDao taskDao() {
        if (taskDao != null) return taskDao;
        synchronized (this) {
            if (taskDao == null) taskDao = new TaskDaoImpl(this);
            return taskDao;
        }
    }
}
