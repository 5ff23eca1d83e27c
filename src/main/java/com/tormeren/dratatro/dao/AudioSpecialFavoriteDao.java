/*
 * Declares the operations on stored MusicSummary entries: insert with replace by id, delete, read
 * all, find an id and count. Each returns a plain value or array rather than an observable.
 */
package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.dao.entity.MusicSummary;

/**
 * 音频专辑收藏: data access for the audiospecialfavorite table, keyed by id.
 */
public interface AudioSpecialFavoriteDao {

    /**
     * Replaces a stored row with the same id.
     */
    long insert(MusicSummary musicSummary);

    /**
     * Returns the number of rows removed, 0 when the id was not stored.
     */
    int delete(MusicSummary musicSummary);

    MusicSummary[] getAll();

    /**
     * Returns the id when it is stored, else 0.
     */
    long findIdById(int id);

    int count();
}
