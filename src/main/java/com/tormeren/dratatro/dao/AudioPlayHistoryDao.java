package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.entity.AudioTaskEntity;

/**
 * Play history. Each insert replaces any row with the same key.
 */
public interface AudioPlayHistoryDao {
    long insert(AudioTaskEntity audioTask);

    /**
     * Returns at most limit rows, newest first.
     */
    AudioTaskEntity[] getRecent(int limit);

    int deleteAll();
}
