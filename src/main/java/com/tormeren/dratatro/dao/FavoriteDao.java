package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.dao.entity.VideoRecord;

public interface FavoriteDao {

    /**
     * 按 videoId 查询收藏记录，返回该行第一列的值，没有记录时返回 0
     */
    long getVideoRowId(int videoId);

    /**
     * Uses INSERT OR REPLACE, so a second insert with the same videoid replaces the existing row
     * instead of failing.
     */
    long insert(VideoRecord videoRecord);

    VideoRecord[] getAll();

    VideoRecord[] getAllByType(String type);

    int count();

    int delete(VideoRecord record);

    /**
     * Rewrites the row with the record's videoid; returns 0 when there is none.
     */
    int update(VideoRecord record);
}
