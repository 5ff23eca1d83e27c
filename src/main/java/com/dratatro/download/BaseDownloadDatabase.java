/*
 * Gives the process one Room database, stored in download.db, and hands out its task data-access
 * object; getInstance checks and builds under the class lock, so concurrent first calls create
 * only one.
 */
package com.dratatro.download;

import android.content.Context;

public abstract class BaseDownloadDatabase extends android.arch.persistence.room.RoomDatabase {

    private static BaseDownloadDatabase instance;

    public static BaseDownloadDatabase getInstance(Context pContext) {
        synchronized (BaseDownloadDatabase.class) {
            if (instance == null) {
                // Room finds the implementation by appending _Impl to the class name, here
                // BaseDownloadDatabase_Impl; only the Context from the first call is used.
                instance = (BaseDownloadDatabase) android.arch.persistence.room.Room.databaseBuilder(pContext, BaseDownloadDatabase.class, "download.db").build();
                return instance;
            } else return instance;
        }
    }

    public abstract TaskDao taskDao();
}
