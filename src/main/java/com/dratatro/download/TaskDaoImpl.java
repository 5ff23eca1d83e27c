/*
 * Room data-access object for the task table: getAll runs a plain select and maps each cursor row
 * into a TaskEntity. The constructor prepares an insert-or-replace adapter and a delete-by-id
 * adapter bound to the same database.
 */
package com.dratatro.download;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class TaskDaoImpl implements TaskDao {
    private final android.arch.persistence.room.RoomDatabase database;
    private final android.arch.persistence.room.EntityInsertionAdapter insertAdapter;
    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter deleteAdapter;

    public TaskDaoImpl(android.arch.persistence.room.RoomDatabase pDatabase) {
        this.database = pDatabase;
        this.insertAdapter = new android.arch.persistence.room.EntityInsertionAdapter(pDatabase) {
            @Override
            public final String createQuery() { return "INSERT OR REPLACE INTO `task`(`id`,`name`,`url`,`pathName`) VALUES (?,?,?,?)"; }

            @Override
            public final void bind(android.arch.persistence.db.SupportSQLiteStatement pF, Object pObject) {
                TaskEntity pTaskEntity = (TaskEntity) pObject;
                // Placeholders are 1-based and follow the column order in the query; bindString
                // rejects null, hence the explicit bindNull branches.
                pF.bindLong(1, pTaskEntity.id);
                if (pTaskEntity.name == null) { pF.bindNull(2); } else { pF.bindString(2, pTaskEntity.name); }
                if (pTaskEntity.url == null) { pF.bindNull(3); } else { pF.bindString(3, pTaskEntity.url); }
                if (pTaskEntity.pathName == null) { pF.bindNull(4); } else { pF.bindString(4, pTaskEntity.pathName); }
            }
        };

        this.deleteAdapter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter(pDatabase) {
            @Override
            public final String createQuery() { return "DELETE FROM `task` WHERE `id` = ?"; }

            @Override
            public final void bind(android.arch.persistence.db.SupportSQLiteStatement pF, Object pObject) { pF.bindLong(1, ((TaskEntity) pObject).id); }
        };
    }

    @Override
    public final List<TaskEntity> getAll() {
        // acquire takes a query with 0 arguments from Room's pool; release in finally returns it.
        android.arch.persistence.room.RoomSQLiteQuery query = android.arch.persistence.room.RoomSQLiteQuery.acquire("select * from task", 0);
        Cursor cursor = this.database.query(query);
        try {
            // Column indexes are looked up once by name; a missing column throws
            // IllegalArgumentException before any row is read.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("name");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("url");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("pathName");
            // Sized to the row count; an empty table gives an empty list, not null.
            ArrayList<TaskEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                TaskEntity taskEntity = new TaskEntity();
                // The field is an int, matching the int ids that generateId produces.
                taskEntity.id = cursor.getInt(columnIndexOrThrow);
                taskEntity.name = cursor.getString(columnIndexOrThrow2);
                taskEntity.url = cursor.getString(columnIndexOrThrow3);
                taskEntity.pathName = cursor.getString(columnIndexOrThrow4);
                arrayList.add(taskEntity);
            }
            return arrayList;
        } finally {
            // In finally, so the cursor and the pooled query are freed even when mapping throws.
            cursor.close();
            query.release();
        }
    }
}
