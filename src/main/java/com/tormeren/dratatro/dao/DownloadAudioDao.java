/*
 * Declares the download-audio queries: fetching, counting and deleting DownloadMusic records by
 * status, by type id and name, or by audio id, plus an insert that returns a long.
 */
package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.dao.entity.DownloadMusic;

/**
 * 音频下载dao
 *
 */
public interface DownloadAudioDao {

    DownloadMusic[] getCompletedByTypes(String typeId, String typeName);

    DownloadMusic[] getByStatus(int state);

    Integer countCompletedByTypes(int typeId,String typeName);

    long insert(DownloadMusic music);

    int countByStatus(int state);

    int deleteByStatus(int state);

    int deleteByAudioId(String audioId);

    int countDownloaded(String audioId);
}
