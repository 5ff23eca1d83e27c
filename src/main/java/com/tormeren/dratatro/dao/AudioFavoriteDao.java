/*
 * Declares storage operations on favorite MusicRecord entries: insert, delete, list all, look up
 * an id by audio id, and count.
 */
package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.dao.entity.MusicRecord;

public interface AudioFavoriteDao {

    long insert(MusicRecord musicRecord);

    int delete(MusicRecord musicRecord);

    MusicRecord[] getAll();

    long findIdByAudioId(int audioId);

    int count();
}
