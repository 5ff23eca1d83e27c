package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.dao.entity.AppUpdateEntity;

/**
 * 更新记录: the downloaded app update (table download_update).
 */
public interface DownloadUpdateDao {

    /**
     * Replaces the row whose id is the entity's versionCode; a versionCode of 0 adds a new row.
     */
    long insert(AppUpdateEntity info);
}
