package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.dao.entity.VideoItem;

/**
 * Data access for the specialfavorite table, keyed by id.
 */
public interface SpecialFavoriteDao {
    // 插入
    long insert(VideoItem video);

    /**
     * Returns the number of rows removed, 0 when the id was not stored.
     */
    int delete(VideoItem video);

    VideoItem[] getAll();

    int count();

    // Returns the first column of the row with the given id, or 0 when there is none
    long findById(int id);

    /**
     * Rewrites the row with the item's id; returns 0 when there is none.
     */
    int update(VideoItem video);
}
