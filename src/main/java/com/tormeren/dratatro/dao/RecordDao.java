/*
 * Declares storage operations for video records: insert, positional insert, fetch all, count and
 * delete.
 */
package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.entity.VideoEntity;

public interface RecordDao {

    public long insertAt(int index);

    public long insert(VideoEntity record);

    public VideoEntity[] getAll();

    public int count();

    public int delete(VideoEntity video);

}
