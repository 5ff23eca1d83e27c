package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.entity.VideoBriefEntity;

/**
 * Data access for the specialfavorite table, keyed by id.
 */
public interface SpecialFavoriteDao {
    // 插入
    long insert(VideoBriefEntity video);

    /**
     * Returns the number of rows removed, 0 when the id was not stored.
     */
    int delete(VideoBriefEntity video);

    VideoBriefEntity[] getAll();

    int count();

    // Returns the first column of the row with the given id, or 0 when there is none
    long findIdById(int id);
}
