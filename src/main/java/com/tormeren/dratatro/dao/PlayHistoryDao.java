package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.dao.entity.HistoryEntity;

/**
 * 观看记录数据访问对象接口
 */
public interface PlayHistoryDao {
    /**
     * Removes every play history row and returns the number of rows deleted.
     */
    int clear();

    long insert(HistoryEntity historyEntity);

    /**
     * Returns at most limit rows, newest lastOpenTime first.
     */
    HistoryEntity[] getRecent(int limit);

    int count();
}
