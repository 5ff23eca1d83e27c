package com.dratatro.download;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class TaskDaoImpl implements TaskDao {
    private final android.arch.persistence.room.f_2 database;
    private final android.arch.persistence.room.c_2 insertAdapter;
    private final android.arch.persistence.room.b_2 deleteAdapter;

    public TaskDaoImpl(android.arch.persistence.room.f_2 pDatabase) {
        this.database = pDatabase;
        // REPLACE: inserting an entity whose id already exists overwrites that row instead of
        // failing.
        this.insertAdapter = new android.arch.persistence.room.c_2(pDatabase) {
            @Override
            public final String a() { return "INSERT OR REPLACE INTO `task`(`id`,`name`,`url`,`pathName`) VALUES (?,?,?,?)"; }

            @Override
            public final void a(android.arch.persistence.db.f_2 pF, Object pObject) {
                TaskEntity pTaskEntity = (TaskEntity) pObject;
                pF.a(1, pTaskEntity.id);
                // Null strings are bound as SQL NULL, which the nullable columns allow.
                if (pTaskEntity.name == null) { pF.a(2); } else { pF.a(2, pTaskEntity.name); }
                if (pTaskEntity.url == null) { pF.a(3); } else { pF.a(3, pTaskEntity.url); }
                if (pTaskEntity.pathName == null) { pF.a(4); } else { pF.a(4, pTaskEntity.pathName); }
            }
        };

        this.deleteAdapter = new android.arch.persistence.room.b_2(pDatabase) {
            @Override
            public final String a() { return "DELETE FROM `task` WHERE `id` = ?"; }

            // Rows are matched by id alone; the other fields are ignored.
            @Override
            public final void a(android.arch.persistence.db.f_2 pF, Object pObject) { pF.a(1, ((TaskEntity) pObject).id); }
        };
    }

    @Override
    public final List<TaskEntity> getAll() {
        // No bind arguments, so the argument count is 0.
        android.arch.persistence.room.i query = android.arch.persistence.room.i.a("select * from task", 0);
        Cursor cursor = this.database.a(query);
        try {
            // Looking up columns first makes a missing column throw before any row is read.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("name");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("url");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("pathName");
            // Pre-sized to the row count, so adding rows never reallocates.
            ArrayList<TaskEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                TaskEntity taskEntity = new TaskEntity();
                taskEntity.id = cursor.getInt(columnIndexOrThrow);
                taskEntity.name = cursor.getString(columnIndexOrThrow2);
                taskEntity.url = cursor.getString(columnIndexOrThrow3);
                taskEntity.pathName = cursor.getString(columnIndexOrThrow4);
                arrayList.add(taskEntity);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.b();
        }
    }
}
