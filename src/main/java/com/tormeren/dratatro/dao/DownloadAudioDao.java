package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.dao.entity.DownloadMusic;

/**
 * 音频下载dao
 *
 */
public interface DownloadAudioDao {

    /**
     * Returns an array; it may be empty when nothing matches.
     */
    DownloadMusic[] getByUrlAndPath(String url, String path);

    DownloadMusic[] getByStatus(int state);

    /**
     * The result is boxed, so it may be null.
     */
    Integer findIdByAudioId(int id,String url);

    long insert(DownloadMusic music);

    int deleteById(int id);

    int countByStatus(int state);

    int deleteByTitle(String title);

    int countByTitle(String title);
}
