/*
 * Writes AppUpdateEntity records into the download_update table through Room's adapter classes
 * over one shared RoomDatabase. The constructor compiles an insert adapter, a delete-by-entity
 * adapter and two shared DELETE statements once, and each later call binds values into one of
 * them. insert runs the insert adapter inside a transaction that it opens and closes itself, and
 * returns the row id SQLite reports. Entity fields do not map to columns by name: the insert binds
 * versionCode, url, title, description, md5, name and size into id, url, version, force, intro,
 * savePath and status, in that order.
 */
package com.tormeren.dratatro.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.SharedSQLiteStatement;

import com.tormeren.dratatro.dao.entity.AppUpdateEntity;

/**
 * Room-style DAO over the download_update table; every statement and adapter is built once here
 * and bound per call.
 */
public final class DownloadUpdateDao_Impl implements DownloadUpdateDao {
    /**
     * Every adapter and statement below is created against this handle, and insert uses it to open
     * and close its transaction.
     */
    private final android.arch.persistence.room.RoomDatabase __db;

    /**
     * Assigned once in the constructor and reused by every insert call; insertAndReturnId acquires
     * its compiled statement, binds the entity and executes it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfAppUpdateEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAppUpdateEntity;

    private final android.arch.persistence.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final android.arch.persistence.room.SharedSQLiteStatement __preparedStmtOfDeleteById;

    public DownloadUpdateDao_Impl(android.arch.persistence.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppUpdateEntity = new EntityInsertionAdapter<AppUpdateEntity>(__db) {
            @Override
            public String createQuery() {
                // With REPLACE, a row whose id matches an existing one overwrites it; nullif turns
                // a bound 0 into NULL so SQLite assigns a fresh rowid instead.
                return "INSERT OR REPLACE INTO `download_update`(`id`,`url`,`version`,`force`,`intro`,`savePath`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, AppUpdateEntity value) {
                // The id placeholder takes versionCode, so a versionCode of 0 inserts a new row
                // and any other value replaces the row with that id.
                stmt.bindLong(1, value.versionCode);
                // A null field is bound with bindNull, so the column receives SQL NULL rather than
                // a string.
                if (value.url == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.url);
                }
                // title goes into the version column and description into force, because
                // placeholders 3 and 4 follow the column list, not the field names.
                if (value.title == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.title);
                }
                if (value.description == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.description);
                }
                // md5 fills the intro column and name fills savePath, at positions 5 and 6.
                if (value.md5 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.md5);
                }
                if (value.name == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.name);
                }
                // The status column receives size; bind order here must follow the column
                // list above position by position.
                stmt.bindLong(7, value.size);
            }
        };
        this.__deletionAdapterOfAppUpdateEntity = new EntityDeletionOrUpdateAdapter<AppUpdateEntity>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by id, which this adapter fills from versionCode, the same
                // field insert uses.
                return "DELETE FROM `download_update` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppUpdateEntity value) {
                stmt.bindLong(1, value.versionCode);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM download_update";
            }
        };
        // Deletes by raw id through one placeholder; a caller binds index 1 between acquire and
        // release.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM download_update WHERE id=?";
            }
        };
    }

    @Override
    public long insert(AppUpdateEntity info) {
        // The insert commits only once setTransactionSuccessful has run; if insertAndReturnId
        // throws, that call is skipped and endTransaction in finally rolls the write back before
        // the exception propagates.
        __db.beginTransaction();
        try {
            // With versionCode 7, id 7 is bound and any existing row with id 7 is replaced; with
            // versionCode 0 the id becomes NULL and SQLite chooses one.
            long _result = __insertionAdapterOfAppUpdateEntity.insertAndReturnId(info);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }
}
