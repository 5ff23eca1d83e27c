/*
 * Declares inserting, clearing and counting MusicCache play-history entries, and fetching recent
 * ones capped by a limit.
 */
package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.dao.entity.MusicCache;

public interface AudioPlayHistoryDao {
    long insert(MusicCache audioTask);

    MusicCache[] getRecent(int limit);

    int deleteAll();

    int count();
}
