package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.entity.AudioEntity;

/**
 * Favorite audio items, keyed by audio id.
 */
public interface AudioFavoriteDao {

    long insert(AudioEntity audioEntity);

    int delete(AudioEntity audioEntity);

    AudioEntity[] getAll();

    /**
     * Returns 0 when the id is not stored.
     */
    long findIdByAudioId(int audioId);

    int count();
}
