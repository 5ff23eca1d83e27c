package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.entity.VideoBean;

/**
 * 观看记录数据访问对象接口
 */
public interface PlayHistoryDao {
    /**
     * Removes every play history row and returns the number of rows deleted.
     */
    int clear();

    long insert(VideoBean videoBean);

    VideoBean[] getRecent(int limit);
}
